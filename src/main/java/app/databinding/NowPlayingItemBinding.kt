/*
 * Binds one now-playing queue row to an ItemViewModel. Each observed LiveData change or new view
 * model sets a bit in dirtyFlags and schedules a rebind, and executeBindings then recomputes and
 * writes only the values whose masks hit those bits. Bits 0x1 to 0x100 follow the LiveData indices
 * (bit = 1 shl index), 0x200 marks a new view model and 0x400 a full invalidate, so every value
 * mask also contains 0x600. Taps on four views come back through onClickListener, which forwards
 * them to the view model, its content view model or its callback.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.nornevan.c98fm.R
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel
import com.renvolia.framework.mvvvm.view.AimTextView
import adapters.BindingAdapters as TextAdapters
import adapters.BindingAdapters
import listeners.ClickListener
import app.player.PlaybackViewModel
import app.queue.ItemViewModel
import utils.DrawableUtils

/**
 * The views that mapBindings found are passed in os: nine go to ToolbarButtonsBinding by array
 * index and five are kept here in init. As a ClickListener.ClickHandler, it receives the ids of
 * the four ClickListeners created below.
 */
class NowPlayingItemBinding private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) : ToolbarButtonsBinding(bindingComponent, view, os[7] as ImageButton?, os[2] as ImageView?, os[13] as FrameLayout?, os[11] as FrameLayout?, os[5] as FrameLayout?, os[1] as FrameLayout?, os[9] as AimTextView?, os[10] as AimTextView?, os[8] as AimTextView?), ClickListener.ClickHandler {

    /**
     * Pending work as bits, always read and written under synchronized(this). It starts at -1, but
     * invalidateAll in init replaces that with 0x400 before any binding pass runs.
     */
    var dirtyFlags: Long = -1

    val rootLayout: RelativeLayout
    val progressPanel: AIMHorizontalProgressPanel
    val playPauseImage: ImageView
    val progressBar: ProgressBar
    val selectedImage: ImageView
    /**
     * Each listener carries one fixed id. They are attached to views only on a full invalidate
     * (0x400), because they never change.
     */
    val rootClickListener: ClickListener
    val favoriteClickListener: ClickListener
    val selectClickListener: ClickListener
    val controllerClickListener: ClickListener

    init {
        // The views were located by their binding tags in mapBindings. The tags are then cleared
        // so View.tag is free for other uses.
        this.backButton.tag = null
        this.logo.tag = null
        this.frameTwo.tag = null
        this.frameThree.tag = null
        this.frameFour.tag = null
        this.rootLayout = os[0] as RelativeLayout
        this.rootLayout.tag = null
        this.progressPanel = os[12] as AIMHorizontalProgressPanel
        this.progressPanel.tag = null
        this.playPauseImage = os[3] as ImageView
        this.playPauseImage.tag = null
        this.progressBar = os[4] as ProgressBar
        this.progressBar.tag = null
        this.selectedImage = os[6] as ImageView
        this.selectedImage.tag = null
        this.labelOne.tag = null
        this.labelTwo.tag = null
        this.labelThree.tag = null
        // Storing the binding on its root view lets the binding be found again from that view.
        view.setTag(R.id.dataBinding, this)
        this.rootClickListener = ClickListener(this, LISTENER_ROOT_CLICK)
        this.favoriteClickListener = ClickListener(this, LISTENER_FAVORITE_CLICK)
        this.selectClickListener = ClickListener(this, LISTENER_SELECT_CLICK)
        this.controllerClickListener = ClickListener(this, LISTENER_CONTROLLER_CLICK)
        // Marks everything dirty and schedules the first executeBindings. That first pass is where
        // the four click listeners get attached.
        invalidateAll()
    }

    /**
     * mapBindings walks the layout and fills a 15-slot array. Tagged views go to their tag index,
     * and lytLeft and lytInfo go to 13 and 14 via sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            // Only 0x400 is set. Every mask in executeBindings contains it, so the next pass
            // re-reads every input and rewrites every view.
            dirtyFlags = 1024
        }
        this.requestRebind()
    }

    /**
     * Bits that executeBindings has not yet consumed, of any kind, count as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
        }
        return false
    }

    /**
     * localFieldId is the index that executeBindings passed to updateLiveDataRegistration, and
     * each handler turns it into dirty bit 1 shl index. An unknown index returns false, so no
     * rebind is requested.
     */
    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            INDEX_TITLE -> return onChangeTitle(o as MutableLiveData<String>?, fieldId)
            INDEX_SUBTITLE -> return onChangeSubtitle(o as MutableLiveData<String>?, fieldId)
            INDEX_DESCRIPTION -> return onChangeDescription(o as MutableLiveData<String>?, fieldId)
            INDEX_IS_PLAYING -> return onChangeIsPlaying(o as MutableLiveData<Boolean>?, fieldId)
            INDEX_SELECTED -> return onChangeSelected(o as MutableLiveData<Boolean>?, fieldId)
            INDEX_CONTENT_VIEW_MODEL_PROGRESS -> return onChangeContentViewModelProgress(o as MutableLiveData<Int>?, fieldId)
            INDEX_IMAGE_URL -> return onChangeImageUrl(o as MutableLiveData<String>?, fieldId)
            INDEX_CONTENT_VIEW_MODEL_PLAYBACK_STATE -> return onChangeContentViewModelPlaybackState(o as MutableLiveData<AIMPlayerEvent.PlaybackState>?, fieldId)
            INDEX_EDIT_MODE -> return onChangeEditMode(o as MutableLiveData<Boolean>?, fieldId)
        }
        return false
    }

    // Field id 0 stands for a change of the whole observable.
    private fun onChangeTitle(title: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Title is index 0, so bit 0x1. Returning true makes the base class request a
                    // rebind, and mask 0x601 then rewrites labelTwo.
                    this.dirtyFlags = this.dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeSubtitle(subtitle: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x2 is tested by mask 0x602, which rewrites the text of labelOne.
                    this.dirtyFlags = this.dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeDescription(description: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x4 is tested by mask 0x604, which rewrites the text of labelThree.
                    this.dirtyFlags = this.dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeIsPlaying(isPlaying: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x8 lies inside 0x688, so an isPlaying change recomputes the play button
                    // drawable.
                    this.dirtyFlags = this.dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeSelected(selected: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x10 is tested by mask 0x610, which sets or clears the selectedImage
                    // icon.
                    this.dirtyFlags = this.dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeContentViewModelProgress(progress: MutableLiveData<Int>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x20 is tested by mask 0x620, which updates frameTwo visibility and the
                    // progress panel.
                    this.dirtyFlags = this.dirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeImageUrl(imageUrl: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x40 is tested by mask 0x640, which reloads the logo image.
                    this.dirtyFlags = this.dirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeContentViewModelPlaybackState(playbackState: MutableLiveData<AIMPlayerEvent.PlaybackState>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x80 lies in both 0x688 and 0x680. A state change therefore redoes the
                    // play button drawable and the buffering swap between playPauseImage and
                    // progressBar.
                    this.dirtyFlags = this.dirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeEditMode(editMode: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x100 is tested by mask 0x700, which toggles frameThree and frameFour.
                    this.dirtyFlags = this.dirtyFlags or 0x100L
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x200 is in every value mask, so all fields are re-read from the new model and their
     * LiveData registrations move to it. Only the listener-only 0x400 check ignores this bit.
     */
    override fun setViewModel(ViewModel: ItemViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x200L
        }
        // 51 is the binding id of the view model variable
        this.notifyPropertyChanged(51)
        this.requestRebind()
    }

    /**
     * Bits 0x800 and above are ORed into the local dt only, to record which branch was taken. Of
     * them, only 0x1000 (state is PLAYING) is read again later, and it decides whether the
     * isPlaying LiveData is observed.
     */
    override fun executeBindings() {
        var dt: Long
        // The dirty bits are copied and zeroed under the lock. A change that arrives mid-pass then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dt = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.mViewModel
        var contentViewModel: PlaybackViewModel?
        var contentViewModelProgress: Int
        var contentViewModelProgressVisibility: Int
        var isPlaying: Boolean
        var stateBufferingVisibility: Int
        var stateBufferingProgressVisibility: Int
        val title: String?
        val subtitle: String?
        val description: String?
        val selectedIcon: Drawable?
        val imageUrl: String?
        val podcastVisibility: Int
        val editModeVisibility: Int
        val editModeOffVisibility: Int

        // 0x7ff covers every input bit. If none is set, all locals take defaults and no view is
        // written, because every later mask test fails.
        if (dt and 0x7ffL != 0L) {
            // 0x6a8 combines invalidate, view model, playback state, progress and isPlaying, which
            // are all the inputs that need contentViewModel.
            if (dt and 0x6a8L != 0L) {
                contentViewModel = viewModel?.contentViewModel

                if (dt and 0x620L != 0L) {
                    val progress = contentViewModel?.progress
                    updateLiveDataRegistration(INDEX_CONTENT_VIEW_MODEL_PROGRESS, progress)
                    // safeUnbox turns a null value into 0. Example: progress 35 shows frameTwo (0
                    // is VISIBLE) and sets the panel to 35; progress 0 or null hides frameTwo with
                    // GONE.
                    contentViewModelProgress = ViewDataBinding.safeUnbox(progress?.value)
                    val hasProgress = contentViewModelProgress > 0
                    if (dt and 0x620L != 0L) {
                        dt = if (hasProgress)
                            dt or 0x400000L
                        else dt or 0x200000L
                    }
                    contentViewModelProgressVisibility = if (hasProgress) 0 else View.GONE
                } else {
                    contentViewModelProgress = 0
                    contentViewModelProgressVisibility = 0
                }

                // An isPlaying change (0x8) also enters here, so the PLAYING check is redone
                // before the drawable is chosen.
                if (dt and 0x688L != 0L) {
                    val playbackStateData = contentViewModel?.playbackState
                    updateLiveDataRegistration(INDEX_CONTENT_VIEW_MODEL_PLAYBACK_STATE, playbackStateData)
                    val playbackState = playbackStateData?.value
                    if (dt and 0x680L != 0L) {
                        // Only BUFFERING hides playPauseImage and shows progressBar. Any other
                        // state, including null, shows the image and hides the spinner.
                        val isBuffering = playbackState == AIMPlayerEvent.PlaybackState.BUFFERING
                        if (dt and 0x680L != 0L) {
                            dt = if (isBuffering) dt or 0x4000000L or 0x10000000L else dt or 0x2000000L or 0x8000000L
                        }
                        stateBufferingProgressVisibility = if (isBuffering) 0 else View.GONE
                        stateBufferingVisibility = if (isBuffering) View.GONE else 0
                    } else {
                        stateBufferingProgressVisibility = 0
                        stateBufferingVisibility = 0
                    }
                    // PLAYING sets 0x1000, which enables the isPlaying LiveData read further down.
                    // Any other state sets 0x800 and leaves that LiveData unregistered on this
                    // pass.
                    isPlaying = playbackState == AIMPlayerEvent.PlaybackState.PLAYING
                    if (dt and 0x688L != 0L) {
                        dt = if (isPlaying) dt or 0x1000L else dt or 0x800L
                    }
                } else {
                    isPlaying = false
                    stateBufferingProgressVisibility = 0
                    stateBufferingVisibility = 0
                }
            } else {
                // No content-related bit is set, so none of these values is applied below. They
                // exist only so that every local has a value.
                contentViewModelProgress = 0
                contentViewModelProgressVisibility = 0
                isPlaying = false
                stateBufferingProgressVisibility = 0
                stateBufferingVisibility = 0
                contentViewModel = null
            }

            // Title, subtitle and description are each re-read on their own bit or on a model
            // change. A null view model or a null value gives null text.
            if (dt and 0x601L != 0L) {
                val titleData = viewModel?.title
                updateLiveDataRegistration(INDEX_TITLE, titleData)
                title = titleData?.value
            } else {
                title = null
            }
            if (dt and 0x602L != 0L) {
                val subtitleData = viewModel?.subtitle
                updateLiveDataRegistration(INDEX_SUBTITLE, subtitleData)
                subtitle = subtitleData?.value
            } else {
                subtitle = null
            }
            if (dt and 0x604L != 0L) {
                val descriptionData = viewModel?.description
                updateLiveDataRegistration(INDEX_DESCRIPTION, descriptionData)
                description = descriptionData?.value
            } else {
                description = null
            }
            if (dt and 0x610L != 0L) {
                val selectedData = viewModel?.selected
                updateLiveDataRegistration(INDEX_SELECTED, selectedData)
                // A null selected value unboxes to false, which clears selectedImage.
                val selected = ViewDataBinding.safeUnbox(selectedData?.value)
                if ((dt and 0x610L) != 0L) {
                    dt = if (selected) dt or 0x4000L else dt or 0x2000L
                }
                selectedIcon = if (selected) DrawableUtils.drawableFor(this.selectedImage.context, R.drawable.ic_selected) else null
            } else {
                selectedIcon = null
            }
            if (dt and 0x640L != 0L) {
                val imageUrlData = viewModel?.imageUrl
                updateLiveDataRegistration(INDEX_IMAGE_URL, imageUrlData)
                imageUrl = imageUrlData?.value
            } else {
                imageUrl = null
            }
            if (dt and 0x600L != 0L) {
                // isPodcast is read directly rather than from LiveData, so it refreshes only on a
                // full invalidate or a new view model. A null view model counts as not a podcast
                // and hides labelOne.
                val isContentPodcast = viewModel?.item()?.isPodcast ?: false
                if ((dt and 0x600L) != 0L) {
                    dt = if (isContentPodcast) dt or 0x10000L else dt or 0x8000L
                }
                podcastVisibility = if (!isContentPodcast) View.GONE else 0
            } else {
                podcastVisibility = 0
            }
            // Edit mode true shows frameThree and hides frameFour; false or null does the reverse.
            // Either way, exactly one of the two is visible.
            if (dt and 0x700L != 0L) {
                val editModeData = viewModel?.editMode
                updateLiveDataRegistration(INDEX_EDIT_MODE, editModeData)
                val isEditMode = ViewDataBinding.safeUnbox(editModeData?.value)
                if ((dt and 0x700L) != 0L) {
                    dt = if (isEditMode) dt or 0x100000L or 0x1000000L else dt or 0x80000L or 0x800000L
                }
                editModeVisibility = if (isEditMode) 0 else View.GONE
                editModeOffVisibility = if (isEditMode) View.GONE else 0
            } else {
                editModeVisibility = 0
                editModeOffVisibility = 0
            }
        } else {
            editModeVisibility = 0
            selectedIcon = null
            imageUrl = null
            contentViewModel = null
            contentViewModelProgress = 0
            editModeOffVisibility = 0
            contentViewModelProgressVisibility = 0
            title = null
            isPlaying = false
            stateBufferingProgressVisibility = 0
            subtitle = null
            podcastVisibility = 0
            stateBufferingVisibility = 0
            description = null
        }

        var imagePlayButtonDrawable: Drawable?
        if (dt and 0x1000L != 0L) {
            val isPlayingData = contentViewModel?.isPlaying
            updateLiveDataRegistration(INDEX_IS_PLAYING, isPlayingData)
            val isContentPlaying = ViewDataBinding.safeUnbox(isPlayingData?.value)
            if (dt and 0x1000L != 0L) {
                dt = if (isContentPlaying) dt or 0x40000L else dt or 0x20000L
            }

            if (isContentPlaying)
                imagePlayButtonDrawable = DrawableUtils.drawableFor(playPauseImage.context, R.drawable.pause_button)
            else
                imagePlayButtonDrawable = DrawableUtils.drawableFor(playPauseImage.context, R.drawable.stop_button)
        } else {
            imagePlayButtonDrawable = null
        }
        // Any state other than PLAYING overrides the choice with play_button. Example: PLAYING
        // with isPlaying true gives pause_button, PLAYING with false gives stop_button, and null
        // state gives play_button.
        if (dt and 0x688L != 0L) {
            if (!isPlaying) {
                imagePlayButtonDrawable = DrawableUtils.drawableFor(playPauseImage.context, R.drawable.play_button)
            }
        } else {
            // The setImageDrawable below uses this same mask, so this null is never written to the
            // view.
            imagePlayButtonDrawable = null
        }

        // favoriteClickListener goes on backButton, selectClickListener on frameThree,
        // controllerClickListener on frameFour and rootClickListener on the whole row.
        if (dt and 0x400L != 0L) {
            this.backButton.setOnClickListener(this.favoriteClickListener)
            this.frameThree.setOnClickListener(this.selectClickListener)
            this.frameFour.setOnClickListener(this.controllerClickListener)
            this.rootLayout.setOnClickListener(this.rootClickListener)
        }
        if (dt and 0x640L != 0L) {
            BindingAdapters.loadImageDirect(this.logo, imageUrl)
        }
        if (dt and 0x620L != 0L) {
            this.frameTwo.visibility = contentViewModelProgressVisibility
            DrawableUtils.setProgress(this.progressPanel, contentViewModelProgress)
        }
        if (dt and 0x700L != 0L) {
            this.frameThree.visibility = editModeVisibility
            this.frameFour.visibility = editModeOffVisibility
        }
        if (dt and 0x688L != 0L) {
            this.playPauseImage.setImageDrawable(imagePlayButtonDrawable)
        }
        if (dt and 0x680L != 0L) {
            this.playPauseImage.visibility = stateBufferingVisibility
            this.progressBar.visibility = stateBufferingProgressVisibility
        }
        if (dt and 0x610L != 0L) {
            this.selectedImage.setImageDrawable(selectedIcon)
        }
        if (dt and 0x602L != 0L) {
            TextAdapters.setText(this.labelOne, subtitle)
        }
        // labelOne takes its text from subtitle but its visibility from isPodcast, under separate
        // masks, so one can change without the other.
        if (dt and 0x600L != 0L) {
            this.labelOne.visibility = podcastVisibility
        }
        if (dt and 0x601L != 0L) {
            TextAdapters.setText(this.labelTwo, title)
        }
        if (dt and 0x604L != 0L) {
            TextAdapters.setText(this.labelThree, description)
        }
    }

    /**
     * Each case returns early when no view model is set, so taps before setViewModel do nothing.
     */
    override fun onClickListener(id: Int) {
        when (id) {
            CLICK_ROOT -> {
                val contentViewModel = mViewModel ?: return
                // A row tap first triggers the content click, then notifies the callback. A null
                // callback skips only the second step.
                contentViewModel.contentViewModel.onContentClick()
                contentViewModel.callback?.onItemTapped()
            }

            CLICK_FAVORITE -> {
                val contentViewModel = mViewModel ?: return
                // Reports the row's item to the callback as selected. No local state or view is
                // changed here.
                contentViewModel.callback?.onItemSelected(contentViewModel.item())
            }

            CLICK_SELECT -> {
                val contentViewModel = mViewModel ?: return
                // Flips the item's flag, then pushes it into the selected LiveData. That change
                // sets bit 0x10, and the next pass shows or clears the selected icon.
                contentViewModel.item().isSelected = !contentViewModel.item().isSelected
                contentViewModel.selected.value = contentViewModel.item().isSelected
            }
            CLICK_CONTROLLER -> {
                val contentViewModel = mViewModel ?: return
                // This triggers the content click only, without notifying the callback as a row
                // tap does.
                contentViewModel.contentViewModel?.onContentClick()
            }
        }
    }

    companion object {

        /**
         * mapBindings reads this to place views that have ids but no binding tag, at the array
         * slot given as the value.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Slot 13 is passed to the parent constructor as a FrameLayout.
            sViewsWithIds.put(R.id.lytLeft, 13)
            sViewsWithIds.put(R.id.lytInfo, 14)
        }

        /**
         * These are the local LiveData indices used by onFieldChange. Each equals the bit position
         * of its dirty flag; for example, index 5 gives 0x20.
         */
        private val INDEX_TITLE = 0
        private val INDEX_SUBTITLE = 1
        private val INDEX_DESCRIPTION = 2
        private val INDEX_IS_PLAYING = 3
        private val INDEX_SELECTED = 4
        private val INDEX_CONTENT_VIEW_MODEL_PROGRESS = 5
        private val INDEX_IMAGE_URL = 6
        private val INDEX_CONTENT_VIEW_MODEL_PLAYBACK_STATE = 7
        private val INDEX_EDIT_MODE = 8

        /**
         * Each LISTENER_ id equals the CLICK_ id that onClickListener matches, which ties each
         * listener to its action.
         */
        private val LISTENER_ROOT_CLICK = 1
        private val LISTENER_FAVORITE_CLICK = 4
        private val LISTENER_SELECT_CLICK = 3
        private val LISTENER_CONTROLLER_CLICK = 2

        private val CLICK_ROOT = 1
        private val CLICK_FAVORITE = 4
        private val CLICK_SELECT = 3
        private val CLICK_CONTROLLER = 2
    }

    /**
     * Id 51 is the view model variable. Any other id returns false, telling the caller the
     * variable was not consumed.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as ItemViewModel?)
            return true
        }
        return false
    }
}
