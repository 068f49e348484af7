/*
 * Binds a mood row: its title LiveData fills the title text, its subtitle LiveData supplies an
 * image URL that Glide loads into the icon, and a click on the container asks the view model's
 * listener to show the mood. Dirty bits are 0x1 subtitle changed, 0x2 title changed, 0x4 view
 * model replaced and 0x8 full invalidation. executeBindings tests them through masks so each view
 * is touched only when one of its inputs changed. Both LiveData are registered during
 * executeBindings, and their changes return through onFieldChange as bits 0x1 and 0x2.
 */
package app.databinding

import adapters.BindingAdapters
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.queue.MoodDetailModel
import com.bumptech.glide.Glide
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import images.ImageRequestOptions
import listeners.ClickListener
import logging.Logger

class MoodItemBinding private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) :
    IconItemBinding(
        component, view,
        os[1] as ImageView?
    ), ClickListener.ClickHandler {

    var mDirtyFlags: Long = -1

    val container: ConstraintLayout
    val title: AimTextView
    val mCallback2: ClickListener

    /**
     * With no include or id tables, all three slots come from views carrying binding tags; slot 1
     * becomes the superclass icon.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 3, null, null)
    )

    init {
        this.icon.tag = null
        this.container = os[0] as ConstraintLayout
        this.container.tag = null
        this.title = os[2] as AimTextView
        this.title.tag = null
        view.setTag(R.id.dataBinding, this)
        mCallback2 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    // Sets the dirty bit of the observed field that reported a change.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    override fun setViewModel(viewModel: MoodDetailModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags =
                    mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    override fun executeBindings() {
        var viewModelSubtitleGetValue: String? = null
        var viewModelTitleGetValue: String? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModel: MoodDetailModel? = null
        // 0xf holds every bit, so any pending change reads the view model; with no bits set it
        // stays null and no branch below runs.
        if (dirtyFlags and 0xfL != 0L) {
            viewModel = this.mViewModel
        }
        // 0xd is 0x8, 0x4 and 0x1. Example: a title-only change gives 0x2; ANDed with 0xd it is 0,
        // so the icon is neither re-registered nor reloaded, while ANDed with 0xe it is nonzero,
        // so the title is rebound.
        if (dirtyFlags and 0xdL != 0L) {
            val viewModelSubtitle = if (viewModel != null) viewModel.subtitle else null
            // Moves the slot-0 observer onto the current subtitle; without a view model it gets
            // null and stops observing the previous subtitle.
            updateLiveDataRegistration(0, viewModelSubtitle)

            viewModelSubtitleGetValue = if (viewModelSubtitle != null) viewModelSubtitle.getValue() else null
        }
        if (dirtyFlags and 0xeL != 0L) {
            val viewModelTitle = if (viewModel != null) viewModel.title else null
            updateLiveDataRegistration(1, viewModelTitle)

            viewModelTitleGetValue = if (viewModelTitle != null) viewModelTitle.getValue() else null
        }
        if (dirtyFlags and 0xdL != 0L) {
            val icon = this.icon
            // A null subtitle skips the load, so the icon keeps whatever image it showed before.
            if (viewModelSubtitleGetValue != null) {
                Glide.with(icon.context).load(viewModelSubtitleGetValue).apply(ImageRequestOptions.defaults()).into(icon)
            }
        }
        if (dirtyFlags and 0x8L != 0L) {
            this.container.setOnClickListener(mCallback2)
        }
        if (dirtyFlags and 0xeL != 0L) {
            // Called even when the title is null, leaving that case to setTitle.
            BindingAdapters.setTitle(this.title, viewModelTitleGetValue)
        }
    }

    /**
     * Logs the click, then passes the view model's mood to showMood; without a view model or a
     * listener nothing is shown.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = this.mViewModel
        if (viewModel != null) {
            Logger.log(viewModel, "onClick()")
            val listener = viewModel.listener
            if (listener != null) {
                listener.showMood(viewModel.mood)
            }
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as MoodDetailModel?)
            return true
        }
        return false
    }
}
