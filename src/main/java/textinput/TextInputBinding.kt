/*
 * Binds a text input to a login view model's text in both directions. mDirtyFlags records what
 * changed: 0x1 for the text value, 0x2 for a new view model and 0x4 for a full invalidation, and
 * every access to it holds synchronized(this). setViewModel, onFieldChange and invalidateAll set
 * bits and request a rebind. executeBindings takes and clears those bits, pushes the current text
 * into the edit text and, on a full invalidation only, attaches the done-button listener and the
 * text watcher. Edits flow back through textWatcherListener into the view model's text.
 */
package textinput

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.w_2
import bo.LoginViewModel
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AIMEditText
import com.renvolia.framework.mvvvm.view.EditTextActionListener
import adapters.BindingAdapters
import app.debug.PinCheckAction

class TextInputBinding(bindingComponent: DataBindingComponent?, root: View) :
    DialogLoginBinding(root, bindingComponent), PinCheckAction.PinHost {
 
    val textWatcherListener: InverseBindingListener

    /**
     * Starts with every bit set; invalidateAll in init then replaces the value with 0x4.
     */
    var mDirtyFlags = -1L

    val editText: AIMEditText

    val listener: PinCheckAction


    init {
        // Copies the edit text's current string into viewModel.text; nothing happens if the view
        // model or its text is null.
        this.textWatcherListener = object : InverseBindingListener {
            override fun onChange() {
                val callbackArg_0 = BindingAdapters.getTextString(editText)
                // localize variables for thread safety
                // viewModelText
                val viewModelText = if (viewModel != null) viewModel.text else null

                // viewModel.text != null
                if (viewModelText != null) {
                    viewModelText.setValue(callbackArg_0)
                }
            }
        }
        // With a count of 2, index 0 is the root LinearLayout and index 1 is the edit text.
        val bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null)
        (bindings[0] as LinearLayout).setTag(null)
        this.editText = bindings[1] as AIMEditText
        this.editText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Created before invalidateAll so the first binding pass can attach it.
        listener = PinCheckAction(this)
        invalidateAll()
    }

    override fun setViewModel(viewModel: LoginViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // Sets only the view model bit; the text bit comes through onFieldChange.
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets new bits for the next pass instead of being lost.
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
            // Registers the text as observed field 0, which is the localFieldId that onFieldChange
            // handles.
            updateLiveDataRegistration(0, viewModelText)

            if (viewModelText != null) {
                // read viewModel.text.get()
                viewModelTextGet = viewModelText.value
            }
        }
        // batch finished
        if ( ((dirtyFlags and 0x7L) != 0L)) {
            BindingAdapters.setText(this.editText, viewModelTextGet)
        }
        // The listener and watcher are attached only on the 0x4 pass, so a text update alone does
        // not re-add them.
        if ( ((dirtyFlags and 0x4L) != 0L)) {
            val editText = this.editText
            val listener: PinCheckAction? = this.listener
            if (listener == null) {
                editText.setOnEditorActionListener(null)
            } else {
                editText.onDoneButtonListener = EditTextActionListener(listener)
            }
            BindingAdapters.setTextWatcher(this.editText, null, this.textWatcherListener)
        }
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * Only slot 0 with fieldId 0 sets the text bit and returns true, which signals that a rebind
     * is needed; anything else returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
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
