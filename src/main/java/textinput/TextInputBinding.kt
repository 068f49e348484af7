package textinput

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.f_2
import androidx.databinding.h_2
import androidx.lifecycle.w_2
import bo.LoginViewModel
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AIMEditText
import com.renvolia.framework.mvvvm.view.EditTextActionListener
import adapters.BindingAdapters
import app.debug.PinCheckAction

class TextInputBinding(bindingComponent: f_2, root: View) :
    TextInputBindingBase(root, bindingComponent), PinCheckAction.PinHost {
 
    val textWatcherListener: h_2

    var mDirtyFlags = -1L

    val editText: AIMEditText

    val listener: PinCheckAction


    init {
        this.textWatcherListener = object : h_2 {
            override fun a() {
                val callbackArg_0 = BindingAdapters.getTextString(editText)
                // localize variables for thread safety
                // viewModelText
                val viewModelText = if (viewModel != null) viewModel.text else null

                // viewModel.text != null
                if (viewModelText != null) {
                    viewModelText.l(callbackArg_0)
                }
            }
        }
        val bindings = ViewDataBinding.n(bindingComponent, root, 2, null, null)
        (bindings[0] as LinearLayout).setTag(null)
        this.editText = bindings[1] as AIMEditText
        this.editText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        listener = PinCheckAction(this)
        l()
    }

    override fun setViewModel(viewModel: LoginViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(51)
        t()
    }

    override fun f() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelTextGet: String? = null
        var viewModelText: w_2<String>? = null
        // localize variables for thread safety

        // viewModel
        val viewModel = this.viewModel
        // viewModel.text
        if ( ((dirtyFlags and 0x7L) != 0L)) {

            if (viewModel != null) {
                // read viewModel.text
                viewModelText = viewModel.text
            }
            y(0, viewModelText)

            if (viewModelText != null) {
                // read viewModel.text.get()
                viewModelTextGet = viewModelText.d()
            }
        }
        // batch finished
        if ( ((dirtyFlags and 0x7L) != 0L)) {
            BindingAdapters.setText(this.editText, viewModelTextGet)
        }
        if ( ((dirtyFlags and 0x4L) != 0L)) {
            val editText = this.editText
            val listener: PinCheckAction? = this.listener
            if (listener == null) {
                editText.setOnEditorActionListener(null)
            } else {
                editText.setOnDoneButtonListener(EditTextActionListener(listener))
            }
            BindingAdapters.setTextWatcher(this.editText, null, this.textWatcherListener)
        }
    }
    override fun j(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun l() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        t()
    }

    override fun p(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as w_2<*>?
                // 0 is the id for a change of all properties
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
            }
        }
        return false
    }

}
