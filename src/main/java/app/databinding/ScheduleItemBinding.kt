/*
 * Binds a schedule row to a ScheduleDetailModel using the same dirty-flag cycle: setters and
 * LiveData callbacks OR bits into mDirtyFlags under a lock, and executeBindings takes the bits,
 * clears them and updates only the matching views. It observes the model's loading and title, plus
 * playbackState and isPlaying on the model's items. It reads show and schedule as plain values,
 * and only when the model changes or everything is invalid. Two ClickListeners feed onClick: id 1
 * from the root layout opens the schedule in the model's view, and id 2 from the action button
 * calls loadItems on the items.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import adapters.BindingAdapters
import utils.ContextUtils
import utils.DrawableUtils
import listeners.ClickListener
import logging.Logger
import app.player.PlaybackViewModel
import app.queue.ScheduleDetailModel
import com.nornevan.c98fm.R
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.mvvvm.view.AimTextView

/**
 * Indexes 0 and 4 are layouts kept here, and indexes 1, 2, 3, 5 and 6 are handed to the parent;
 * index 6 is found through sViewsWithIds.
 */
class ScheduleItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ControlsBinding(
    bindingComponent,
    root,
    bindings[5] as ImageButton,
    bindings[1] as ImageView,
    bindings[6] as FrameLayout,
    bindings[3] as AimTextView,
    bindings[2] as AimTextView
), ClickListener.Listener {

    /**
     * Passing sViewsWithIds lets mapBindings place the views known only by id at their fixed
     * indexes.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds)
    )

    /**
     * Bits 0x1 to 0x8 are isPlaying, loading, title and playbackState; 0x10 is the model and 0x20
     * a full rebind. 0x40 and 0x80 are not set by callers but derived inside executeBindings from
     * the playback state.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: RelativeLayout
    val showContainer: RelativeLayout

    val rootClickListener: ClickListener

    val playClickListener: ClickListener

    init {
        actionButton.tag = null
        iconView.tag = null
        rootLayout = bindings[0] as RelativeLayout
        rootLayout.tag = null
        showContainer = bindings[4] as RelativeLayout
        showContainer.tag = null
        titleText.tag = null
        subtitleText.tag = null
        root.setTag(R.id.dataBinding, this)
        rootClickListener = ClickListener(this, 1)
        // Ids 1 and 2 let onClick tell a row tap from an action-button tap.
        playClickListener = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Any other id does nothing, as does a missing model, view or items.
     */
    override fun onClick(id: Int) {
        if (id == 1) {
            val model = mViewModel
            if (model != null) {
                Logger.log(model, "onClick()")
                val view = model.view
                if (view != null) {
                    val scheduleItem = model.schedule
                    view.showSchedule(scheduleItem)
                }
            }
        } else if (id == 2) {
            val model = mViewModel
            if (model != null) {
                val items = model.items
                items?.loadItems()
            }
        }
    }

    /**
     * Bit 0x10 is in every field mask (0x32, 0x39, 0x34, 0x30), so a new model makes the next pass
     * reload every field.
     */
    override fun setViewModel(vm: ScheduleDetailModel?) {
        this.mViewModel = vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * 0x20 is in every mask, and the two click listeners are attached only on a pass that has it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    /**
     * The ids match the updateLiveDataRegistration calls: isPlaying 0 sets 0x1, loading 1 sets
     * 0x2, title 2 sets 0x4 and playbackState 3 sets 0x8.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelItemsIsPlaying(`object` as LiveData<Boolean>?, fieldId)

            1 -> return onChangeViewModelLoading(`object` as LiveData<Boolean>?, fieldId)

            2 -> return onChangeViewModelTitle(`object` as LiveData<String>?, fieldId)

            3 -> return onChangeViewModelItemsPlaybackState(`object` as LiveData<AIMPlayerEvent.PlaybackState>?, fieldId)

            else -> return false
        }
    }

    private fun onChangeViewModelItemsIsPlaying(viewModelItemsIsPlaying: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLoading(viewModelLoading: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTitle(viewModelTitle: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelItemsPlaybackState(viewModelItemsPlaybackState: LiveData<AIMPlayerEvent.PlaybackState>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Takes and clears the flags under the lock, so bits set during the pass survive for the next
     * one.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.mViewModel
        var viewModelLoadingViewVISIBLEViewGONE = 0
        var viewModelItems: PlaybackViewModel? = null
        var viewModelItemsPlaybackStatePLAYING = false
        var viewModelTitleGetValue: String? = null
        var viewModelShowTitle: String? = null
        var viewModelScheduleTime: String? = null

        // Each low bit marks one view-model field; 0x10 the view model itself, 0x20 a full rebind
        if (dirtyFlags and 0x3fL != 0L) {

            // 0x32 is the loading bit 0x2 plus the model and full-rebind bits.
            if (dirtyFlags and 0x32L != 0L) {
                val viewModelLoading = viewModel?.loading
                updateLiveDataRegistration(1, viewModelLoading)

                val viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading?.value)
                if (dirtyFlags and 0x32L != 0L) {
                    dirtyFlags = if (viewModelLoadingGetValue) {
                        dirtyFlags or 0x800L
                    } else {
                        dirtyFlags or 0x400L
                    }
                }

                // Loading true gives VISIBLE and false gives GONE; a null value counts as false
                // through safeUnbox. The result is applied to both actionButton and showContainer.
                viewModelLoadingViewVISIBLEViewGONE = if (!viewModelLoadingGetValue) View.GONE else View.VISIBLE
            }
            // 0x39 also holds isPlaying's 0x1, so an isPlaying change re-reads the playback state
            // and derives 0x40 or 0x80 again. viewModelItems lives outside this block because the
            // isPlaying step below reads it.
            if (dirtyFlags and 0x39L != 0L) {
                viewModelItems = viewModel?.items
                val viewModelItemsPlaybackState = viewModelItems?.playbackState
                updateLiveDataRegistration(3, viewModelItemsPlaybackState)

                // Compares by identity against PLAYING, so a null state or any other state counts
                // as not playing.
                viewModelItemsPlaybackStatePLAYING = viewModelItemsPlaybackState?.value === AIMPlayerEvent.PlaybackState.PLAYING
                if (dirtyFlags and 0x39L != 0L) {
                    // 0x80 selects the pause/stop icon, 0x40 the play icon
                    dirtyFlags = if (viewModelItemsPlaybackStatePLAYING) {
                        dirtyFlags or 0x80L
                    } else {
                        dirtyFlags or 0x40L
                    }
                }
            }
            if (dirtyFlags and 0x34L != 0L) {
                val viewModelTitle = viewModel?.title
                updateLiveDataRegistration(2, viewModelTitle)

                viewModelTitleGetValue = viewModelTitle?.value
            }
            // show and schedule are not LiveData, so changes inside them show up only when the
            // model is replaced or everything is invalidated (0x30).
            if (dirtyFlags and 0x30L != 0L) {
                val viewModelShow = viewModel?.show
                val viewModelSchedule = viewModel?.schedule

                viewModelShowTitle = viewModelShow?.title

                // A null schedule leaves the time text null; otherwise the local start and end
                // times are joined with " - ".
                viewModelScheduleTime = viewModelSchedule?.let { "${it.getLocalStartTime()} - ${it.getLocalEndTime()}" }
            }
        }
        var actionButtonDrawable: Drawable? = null
        // Runs only when PLAYING set 0x80, and isPlaying is registered only here. Trace: PLAYING
        // with isPlaying true gives ic_pause_stack, and PLAYING with false gives ic_stop_stack.
        if (dirtyFlags and 0x80L != 0L) {
            val viewModelItemsIsPlaying = viewModelItems?.isPlaying
            updateLiveDataRegistration(0, viewModelItemsIsPlaying)

            val viewModelItemsIsPlayingGetValue = ViewDataBinding.safeUnbox(viewModelItemsIsPlaying?.value)
            if (dirtyFlags and 0x80L != 0L) {
                dirtyFlags = if (viewModelItemsIsPlayingGetValue) {
                    dirtyFlags or 0x200L
                } else {
                    dirtyFlags or 0x100L
                }
            }
            actionButtonDrawable = if (viewModelItemsIsPlayingGetValue) {
                DrawableUtils.getDrawable(actionButton.context, R.drawable.ic_pause_stack)
            } else {
                DrawableUtils.getDrawable(actionButton.context, R.drawable.ic_stop_stack)
            }
        }
        // When not playing, the play icon overrides any earlier choice; the null in the else
        // branch is never shown, because the drawable is applied only under this same 0x39 mask.
        if (dirtyFlags and 0x39L != 0L) {
            if (!viewModelItemsPlaybackStatePLAYING) {
                actionButtonDrawable = DrawableUtils.getDrawable(actionButton.context, R.drawable.ic_play_stack)
            }
        } else {
            actionButtonDrawable = null
        }
        // Both click listeners are attached only on a full rebind, not when only the model
        // changes.
        if (dirtyFlags and 0x20L != 0L) {
            actionButton.setOnClickListener(playClickListener)
            rootLayout.setOnClickListener(rootClickListener)
        }
        if (dirtyFlags and 0x39L != 0L) {
            actionButton.setImageDrawable(actionButtonDrawable)
        }
        if (dirtyFlags and 0x32L != 0L) {
            actionButton.visibility = viewModelLoadingViewVISIBLEViewGONE
            showContainer.visibility = viewModelLoadingViewVISIBLEViewGONE
        }
        if (dirtyFlags and 0x34L != 0L) {
            // The image loaded into iconView comes from the title LiveData's value.
            ContextUtils.loadImage(iconView, viewModelTitleGetValue)
        }
        if (dirtyFlags and 0x30L != 0L) {
            // The schedule time goes to titleText and the show title to subtitleText.
            BindingAdapters.setText(titleText, viewModelScheduleTime)
            BindingAdapters.setText(subtitleText, viewModelShowTitle)
        }
    }

    companion object {
        /**
         * Maps two layout ids to binding indexes 6 and 7 for mapBindings; index 6 becomes the
         * FrameLayout handed to the parent.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.lytThumbnail, 6)
            sViewsWithIds.put(R.id.lytText, 7)
        }
    }

    /**
     * Only variable id 51 is accepted and routed to setViewModel; other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as ScheduleDetailModel?)
            return true
        }
        return false
    }
}
