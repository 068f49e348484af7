/*
 * Binds one button row. The button's text comes from the label LiveData of a ButtonModel, and a
 * tap goes to the model's listener. setViewModel, onFieldChange and invalidateAll each only OR a
 * bit into dirtyFlags and, except onFieldChange, request a rebind. executeBindings then reads and
 * clears those bits in one locked step and updates only the views whose bits were set.
 */
package app.databinding

import adapters.BindingAdapters
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.queue.ButtonModel
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimButton
import listeners.ClickListener
import logging.Logger

class ButtonItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<out Any?>
) : FlagBinding(view, bindingComponent), ClickListener.ClickHandler {

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null)
    )

    /**
     * Bit 1 means the label LiveData emitted, bit 2 means a new view model, and bit 4 means a full
     * invalidate. The starting -1 is replaced with 4 by the invalidateAll call in init.
     */
    var dirtyFlags: Long = -1L

    val button: AimButton

    val clickListener: ClickListener

    init {
        val tmp = os[0] as RelativeLayout
        tmp.setTag(null)
        button = os[1] as AimButton
        button.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // onClick is handed source id 1 but does not read it, because this row has only one
        // clickable view.
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setViewModel(viewModel: ButtonModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * Does nothing without a view model. Otherwise it asks the model's listener, if there is one,
     * to select the model's button.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            Logger.debug(viewModel, "onClick()")
            viewModel.listener?.selectButton(viewModel.button)
        }
    }

    override fun executeBindings() {
        var viewModelLabelGetValue: String? = null
        var flags = 0L
        synchronized(this) {
            // Copying and clearing under the same lock means a bit set by onFieldChange either
            // lands in this pass or stays for the next one.
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = this.viewModel
        // Mask 7 covers every bit, so any change re-reads the label. Registering slot 0 routes
        // later label emissions to onFieldChange with localFieldId 0, and passing a null LiveData
        // drops the previous observer.
        if (flags.and(7L) != 0L) {
            val viewModelLabel = viewModel?.label
            updateLiveDataRegistration(0, viewModelLabel)
            if (viewModelLabel != null) {
                viewModelLabelGetValue = viewModelLabel.value
            }
        }
        // Only the invalidate bit installs the click listener. After init dirtyFlags is 4, so the
        // first pass sets both the listener and the text. A later label emission sets only bit 1,
        // so it refreshes the text alone.
        if (flags.and(4L) != 0L) {
            button.setOnClickListener(clickListener)
        }
        if (flags.and(7L) != 0L) {
            BindingAdapters.setText(this.button, viewModelLabelGetValue)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Assigns rather than ORs, so pending bits 1 and 2 are replaced. Bit 4 still matches mask 7,
     * so the label is re-read anyway.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4
        }
        requestRebind()
    }

    /**
     * Slot 0 is the only registration made in executeBindings, and only fieldId 0 from it sets a
     * bit. Everything else returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelLabel(`object` as MutableLiveData<*>?, fieldId)
            else -> false
        }
    }

    private fun onChangeViewModelLabel(localViewModelLabel: MutableLiveData<*>?, fieldId: Int): Boolean {
        return when(fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as ButtonModel?)
            return true
        }
        return false
    }
}
