package validation

import android.widget.EditText
import androidx.databinding.BindingAdapter
import app.auth.model.BaseFormModel

/** Binding adapters that tie a form's text fields to the validation of the form they belong to. */
object ValidationBindingAdapters {

    /**
     * Has the form check its fields (setting their error texts) when the user leaves [view]; a form without
     * checks of its own ([BaseFormModel] has them) is checked when it is submitted.
     */
    @JvmStatic
    @BindingAdapter("validation")
    fun bindValidation(view: EditText, model: Any?) {
        view.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                (model as? BaseFormModel<*>)?.validate()
            }
        }
    }

    /** [bindValidation] under the name the forgot-password form uses. */
    @JvmStatic
    fun validate(view: EditText, model: Any?) = bindValidation(view, model)
}
