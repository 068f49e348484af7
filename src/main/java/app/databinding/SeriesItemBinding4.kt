/*
 * Binds a SeriesPageModel to a series row. The left icon is loaded from the model's title
 * LiveData, the right icon is shown only while the following LiveData is true, and the root frame
 * gets a click listener that opens the series. Setters and LiveData callbacks OR bits into
 * dirtyFlags under the object lock and request a rebind. executeBindings then takes those flags,
 * clears them, and updates only the views whose bits are set.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import listeners.ClickListener
import logging.Logger
import app.queue.SeriesPageModel
import utils.ContextUtils
import com.nornevan.c98fm.R

class SeriesItemBinding4 private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : IconPairBaseBinding(bindingComponent, root, bindings[1] as ImageView, bindings[2] as ImageView), ClickListener.ClickHandler {
    // Bits: 1 title, 2 following, 4 view model, 8 root click listener
    var dirtyFlags: Long = -1
    val rootView: FrameLayout
    val clickListener: ClickListener

    /**
     * mapBindings collects three views: index 0 is the root frame, and 1 and 2 are the two icons.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    override fun setViewModel(viewModel: SeriesPageModel?) {
        this.viewModel = viewModel
        // Locked because LiveData change callbacks also write dirtyFlags.
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x4
        }
        // 51 is the same variable id that setVariable accepts.
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    /**
     * The index is ignored, so the id given when the listener was built does not matter here.
     */
    override fun onClick(index: Int) {
        val vm = viewModel
        if (vm != null) {
            Logger.log(vm, "onClick()")
            vm.view?.showSeries(vm.series)
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Clearing while locked means a change that arrives during binding sets fresh bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelFollowingValueViewVISIBLEViewGONE = 0
        var title: String? = null
        if (dirtyFlags and 0xfL != 0L) {
            // 0xd covers title, view model or click. If only following changed (0x2), the title
            // lookup and the image load at the title check are both skipped.
            if (dirtyFlags and 0xdL != 0L) {
                val viewModelTitle = viewModel?.title
                // Slot 0 must match case 0 in onFieldChange.
                updateLiveDataRegistration(0, viewModelTitle)
                title = viewModelTitle?.value
            }
            val followingFlags = dirtyFlags and 0xeL
            if (followingFlags != 0L) {
                val viewModelFollowing = viewModel?.following
                updateLiveDataRegistration(1, viewModelFollowing)
                // safeUnbox turns a null value, or a missing model, into false, which hides the
                // right icon.
                val following = ViewDataBinding.safeUnbox(viewModelFollowing?.value)
                if (followingFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (following) 32L else 16L
                }
                // The default 0 equals View.VISIBLE.
                if (!following) {
                    viewModelFollowingValueViewVISIBLEViewGONE = View.GONE
                }
            }
        }
        if (dirtyFlags and 0xdL != 0L) {
            ContextUtils.bindImage(this.leftIcon, title)
        }
        if (dirtyFlags and 0xeL != 0L) {
            this.rightIcon.setVisibility(viewModelFollowingValueViewVISIBLEViewGONE)
        }
        // Only invalidateAll sets bit 8.
        if (dirtyFlags and 0x8L != 0L) {
            rootView.setOnClickListener(clickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits rather than adding to them.
            dirtyFlags = 0x8L
        }
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelTitle(`object` as LiveData<String?>?, fieldId)
            1 -> return onChangeViewModelFollowing(`object` as LiveData<Boolean?>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelTitle(ViewModelTitle: LiveData<String?>?, fieldId: Int): Boolean {
        // Only field id 0 marks the title dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelFollowing(ViewModelFollowing: LiveData<Boolean?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    /**
     * After this block dirtyFlags holds only 0x8, so the title and following bits first come from
     * setViewModel.
     */
    init {
        this.leftIcon.setTag(null)
        this.rightIcon.setTag(null)
        this.rootView = bindings[0] as FrameLayout
        rootView.setTag(null)
        root.setTag(R.id.dataBinding, this)
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as SeriesPageModel?)
            return true
        }
        return false
    }
}
