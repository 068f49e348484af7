/*
 * Binds a status model's title, edit-visible and edit-mode values onto a title text and an action
 * text view, and flips edit mode when the action view is clicked. A bitmask in dirtyFlags records
 * what changed. Field-change callbacks and setValueModel set bits under the object lock.
 * executeBindings then takes and clears the mask and refreshes only the views whose masks overlap
 * it. Construction maps the views before invalidateAll requests the first pass, and that first
 * pass also attaches the click listener.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.w_2
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import app.queue.StatusModel
import adapters.BindingAdapters
import listeners.ClickListener
import logging.Logger

class EditToggleBinding(bindingComponent: DataBindingComponent?, view: View) : ValueBinding(view, bindingComponent), ClickListener.ClickHandler {
    val rootLayout: FrameLayout
    val titleView: AimTextView
    val actionView: AimTextView

    /**
     * Bit 0x1 means title changed, 0x2 editVisible, 0x4 editMode, 0x8 a new model, and 0x10 a full
     * invalidation; the -1 start value is replaced by invalidateAll in init.
     */
    var dirtyFlags: Long = -1L
    val clickListener: ClickListener

    init {
        // Maps the three layout views into an array in a fixed index order, and the casts below
        // rely on that order.
        val objs = ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null)
        rootLayout = objs[0] as FrameLayout
        rootLayout.tag = null
        titleView = objs[1] as AimTextView
        titleView.tag = null
        actionView = objs[2] as AimTextView
        actionView.tag = null
        view.setTag(R.id.dataBinding, this)
        // Created once so every full pass attaches this same listener instance to the action view.
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setValueModel(valueModel: StatusModel?) {
        this.mValueModel = valueModel
        // Bit 0x8 is part of every update mask, so the next pass re-reads title, visibility and
        // text from the new model.
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun onClick(position: Int) {
        mValueModel?.let {
            Logger.debug(it, "onClick()")
            // A null edit mode counts as false, so a model whose edit mode was never set switches
            // to true on the first click.
            val status = it.editMode.value != true
            it.editMode.setValue(status)
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive while the views
            // update; they set bits in the cleared field for the next pass.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }

        val valueModel = this.mValueModel
        var titleTextJava: String? = null
        var actionViewVisibility = 0
        var actionViewText: String? = null

        // 0x1f covers the five input bits; if none is set, every view keeps its current value.
        if ((dirtyFlags and 0x1fL) != 0L) {

            // Example: if only editMode changed, the mask is 0x4; 0x4 and 0x19 is 0, so the title
            // is skipped, while 0x4 and 0x1c selects the text branch.
            if ((dirtyFlags and 0x19L) != 0L) {
                // Observation of the current model's title is registered at slot 0, the slot
                // onFieldChange routes to onChangeTitle.
                updateLiveDataRegistration(0, valueModel?.title)

                titleTextJava = valueModel?.title?.value
            }
            if ((dirtyFlags and 0x1aL) != 0L) {
                updateLiveDataRegistration(1, valueModel?.editVisible)

                // safeUnbox turns a null into false, so a missing model or value hides the action
                // view.
                val statusShow = ViewDataBinding.safeUnbox(valueModel?.editVisible?.value)
                if ((dirtyFlags and 0x1aL) != 0L) {
                    if (statusShow) {
                        dirtyFlags = dirtyFlags or 0x40L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20L
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                actionViewVisibility = if (statusShow) 0 else 8
            }
            if ((dirtyFlags and 0x1cL) != 0L) {
                updateLiveDataRegistration(2, valueModel?.editMode)

                val actionViewToggle = ViewDataBinding.safeUnbox(valueModel?.editMode?.value)
                if ((dirtyFlags and 0x1cL) != 0L) {
                    if (actionViewToggle) {
                        dirtyFlags = dirtyFlags or 0x100L
                    } else {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                }
                // While editing, the action reads as cancel; otherwise it reads as edit.
                if (actionViewToggle) {
                    actionViewText = actionView.resources.getString(R.string.misc_cancel)
                } else {
                    actionViewText = actionView.resources.getString(R.string.misc_edit)
                }
            }
        }

        if ((dirtyFlags and 0x19L) != 0L) {
            BindingAdapters.setText(titleView, titleTextJava)
        }
        // Only a full invalidation (0x10) attaches the listener; model or field changes leave the
        // existing one in place.
        if ((dirtyFlags and 0x10L) != 0L) {
            actionView.setOnClickListener(clickListener)
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            BindingAdapters.setText(actionView, actionViewText)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            actionView.visibility = actionViewVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops pending bits; 0x10 alone suffices because it lies
            // in every update mask.
            dirtyFlags = 0x10L
        }
        requestRebind()
    }

    // Only a value change (fieldId 0) marks the bit of the changed LiveData dirty
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // The slots match the updateLiveDataRegistration indices in executeBindings; unknown slots
        // return false.
        when (localFieldId) {
            0 -> {
                return onChangeTitle(`object` as w_2<*>?, fieldId)
            }
            1 -> {
                return onChangeEditVisible(`object` as w_2<*>?, fieldId)
            }
            2 -> {
                return onChangeEditMode(`object` as w_2<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeTitle(liveData: w_2<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeEditVisible(liveData: w_2<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeEditMode(liveData: w_2<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    override fun element_click(i: Int) {
        onClick(i)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any other variable id is refused with false.
        if (variableId == 51) {
            setValueModel(variable as StatusModel?)
            return true
        }
        return false
    }
}
