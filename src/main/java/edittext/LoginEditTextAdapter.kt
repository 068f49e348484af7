package edittext

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.bellavex.view.view.LoginEditText
import forms.SubmitListener

/** Binding adapter of the log-in e-mail field: the keyboard's done (or go, or enter) submits the form. */
object LoginEditTextAdapter {

    @JvmStatic
    fun setPresenter(view: LoginEditText, presenter: SubmitListener?) {
        if (presenter == null) {
            view.setOnEditorActionListener(null)
            return
        }
        view.setOnEditorActionListener { _, actionId, event ->
            val submit = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (submit) presenter.onSubmit()
            submit
        }
    }
}
