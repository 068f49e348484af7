/*
 * Binds one podcast episode row's player controls to a ProgressItemViewModel and its
 * ContentViewModel, pushing LiveData values into buttons, text views, an image and a progress
 * panel. Each observed LiveData has a slot number, and a change to it sets one bit in mDirtyFlags
 * through onFieldChange. setViewModel and invalidateAll set higher bits and ask for a rebind.
 * executeBindings then takes and clears the flags under the lock, reads only the values whose
 * masks match, re-registers those LiveData slots, and writes only the views those masks cover.
 * Clicks come back through ClickListener instances tagged 1 to 4 into onClick, which calls into
 * the view model.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import adapters.BindingAdapters
import app.binding.loadImageDirect
import app.items.viewmodel.ProgressItemViewModel
import app.queue.ContentViewModel
import utils.DrawableUtils
import com.nornevan.c98fm.R
import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel
import com.renvolia.framework.mvvvm.view.AimTextView
import listeners.ClickListener

/**
 * Receives the 11-element array from mapBindings and hands the typed views to
 * PlayerControlsBinding2 by index. Indices 0 and 10 are kept here as rootLayout and progressPanel,
 * so every index depends on the order mapBindings assigns to the layout's views.
 */
class PodcastControlsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : PlayerControlsBinding2(
    bindingComponent,
    view,
    os[4] as ImageButton,
    os[3] as ImageButton,
    os[2] as ImageView,
    os[9] as FrameLayout,
    os[1] as FrameLayout,
    os[7] as AimTextView,
    os[6] as AimTextView,
    os[8] as AimTextView,
    os[5] as AimTextView
), ClickListener.ClickHandler {

    /**
     * Both are declared before the init block, so they are already assigned when init clears their
     * tags.
     */
    private val rootLayout: RelativeLayout = os[0] as RelativeLayout
    private val progressPanel: AIMHorizontalProgressPanel = os[10] as AIMHorizontalProgressPanel

    // Bits 0-11: observed LiveData fields, bit 12: view model, bit 13: full rebind.
    private var mDirtyFlags: Long = -1L

    /**
     * onClick and executeBindings each read this once into a local, so one pass works with a
     * single view model.
     */
    val viewModel: ProgressItemViewModel? get() = mViewModel

    /**
     * Sets bit 12 (0x1000), which every value mask in executeBindings includes, so the next pass
     * re-reads and re-registers all LiveData from the new model. The flag write is locked because
     * executeBindings swaps the flags under the same monitor.
     */
    override fun setViewModel(viewModel: ProgressItemViewModel?) {
            mViewModel = viewModel

            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1000L
            }
            notifyPropertyChanged(51)

            requestRebind()
        }

    /**
     * Each listener carries the id that onClick switches on. In executeBindings, 2 goes on
     * bufferIndicator, 3 on play, 4 on skip and 1 on rootLayout. They are declared above init so
     * they exist before invalidateAll schedules the first pass.
     */
    private val actionContainerClickListener: ClickListener = ClickListener(this, 2)
    private val playPauseClickListener: ClickListener = ClickListener(this, 3)
    private val downloadClickListener: ClickListener = ClickListener(this, 4)
    private val rootClickListener: ClickListener = ClickListener(this, 1)

    /**
     * Public entry point: mapBindings scans the view for 11 bound views with no include or id map,
     * and the private constructor unpacks the result.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 11, null, null)
    )

    /**
     * Clears the tags mapBindings used to locate the views and registers this binding on the root
     * under R.id.dataBinding. It then flags a full rebind, so the first pass attaches the
     * listeners and fills every view.
     */
    init {

        this.skip.setTag(null)
        this.play.setTag(null)
        this.episodeIcon.setTag(null)
        this.lytVideoProgress.setTag(null)
        this.bufferIndicator.setTag(null)
        this.rootLayout.setTag(null)
        this.progressPanel.setTag(null)
        this.subTitle.setTag(null)
        this.lytCurrentTime.setTag(null)
        this.expiryDate.setTag(null)
        this.episodeSummary.setTag(null)

        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Ids 1 and 2 (the row and bufferIndicator) try playItem on a PodcastItem. When playItem
     * returns false, they toggle playback on the ContentViewModel instead. Non-podcast items and a
     * null view model do nothing.
     */
    override fun onClick(i: Int) {
        when (i) {
            1, 2 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    val item = viewModel.baseItem as? PodcastItem
                    if (item != null && !viewModel.playItem(item)) {
                        viewModel.contentViewModel.togglePlayback()
                    }
                }
            }
            // The play button acts by mode. While isEditing is true it behaves like the row click;
            // otherwise it opens the item's more menu through listener, which matches the
            // more-menu icon executeBindings shows when not editing. A null isEditing counts as
            // not editing.
            3 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    val baseItem = viewModel.baseItem
                    val item = baseItem as? PodcastItem
                    if (item != null) {
                        if (viewModel.isEditing.value == true) {
                            if (!viewModel.playItem(item)) {
                                viewModel.contentViewModel.togglePlayback()
                            }
                        } else {
                            viewModel.listener?.onMoreClicked(baseItem as PodcastItem)
                        }
                    }
                }
            }
            // If viewModel or downloadListener is null, the click is dropped.
            4 -> viewModel?.downloadListener?.onDownloadClicked()
        }
    }

    /**
     * True while any dirty bit is set, including the initial -1 before init runs.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags rather than ORing into them, leaving bit 13 alone. Every mask that writes
     * a view in executeBindings includes 0x2000, so this forces every value and listener to be
     * rebound.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2000L
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings (0 is
     * isDownloaded through 11 is isPaused). Each handler ORs in the bit 1 shl slot. Unknown slots
     * return false, so no rebind follows.
     */
    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelContentViewModelIsDownloaded(o as MutableLiveData<Boolean>?, fieldId)
            1 -> return onChangeViewModelTitleText(o as MutableLiveData<String>?, fieldId)
            2 -> return onChangeViewModelSubtitleText(o as MutableLiveData<String>?, fieldId)
            3 -> return onChangeViewModelIsEditing(o as MutableLiveData<Boolean>?, fieldId)
            4 -> return onChangeViewModelIsBuffering(o as MutableLiveData<Boolean>?, fieldId)
            5 -> return onChangeViewModelContentViewModelIsPlayingItem(o as MutableLiveData<Boolean>?, fieldId)
            6 -> return onChangeViewModelIsPlaying(o as MutableLiveData<Boolean>?, fieldId)
            7 -> return onChangeViewModelContentViewModelDownloadProgress(o as MutableLiveData<Float>?, fieldId)
            8 -> return onChangeViewModelImageText(o as MutableLiveData<String>?, fieldId)
            9 -> return onChangeViewModelContentViewModelPlaybackState(o as MutableLiveData<AIMPlayerEvent.PlaybackState>?, fieldId)
            10 -> return onChangeViewModelDateText(o as MutableLiveData<String>?, fieldId)
            11 -> return onChangeViewModelIsPaused(o as MutableLiveData<Boolean>?, fieldId)
        }
        return false
    }

    /**
     * LiveData changes arrive with fieldId 0; only then is the bit set and true returned, which
     * lets the base class schedule a rebind. The other eleven handlers follow the same pattern
     * with bits 0x2 through 0x800.
     */
    private fun onChangeViewModelContentViewModelIsDownloaded(
        ViewModelContentViewModelIsDownloaded: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTitleText(
        ViewModelTitleText: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSubtitleText(
        ViewModelSubtitleText: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsEditing(
        ViewModelIsEditing: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsBuffering(
        ViewModelIsBuffering: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelContentViewModelIsPlayingItem(
        ViewModelContentViewModelIsPlayingItem: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsPlaying(
        ViewModelIsPlaying: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelContentViewModelDownloadProgress(
        ViewModelContentViewModelDownloadProgress: MutableLiveData<Float>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelImageText(
        ViewModelImageText: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelContentViewModelPlaybackState(
        ViewModelContentViewModelPlaybackState: MutableLiveData<AIMPlayerEvent.PlaybackState>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDateText(
        ViewModelDateText: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsPaused(
        ViewModelIsPaused: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x800L
            }
            return true
        }
        return false
    }

    /**
     * Takes and clears the dirty flags atomically, so changes arriving during the pass set fresh
     * bits for the next one. Bits 0-13 come from outside. Bits 14 and above are set only in this
     * local copy, recording branch outcomes that drive later steps: 0x80000 means editing,
     * 0x800000 means progress above 0, and 0x8000000 means PLAYING.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        var contentViewModel: ContentViewModel? = null
        var downloadButtonAndroidGraphicsDrawableDrawable: Drawable? = null
        var viewModelContentViewModelDownloadProgressGet: Int = 0
        var viewModelDownloadProgressGetInt0: Boolean = false
        var viewModelTitleTextGet: String? = null
        var viewModelSubtitleTextGet: String? = null
        var viewModelIsEditingGet: Boolean = false
        var bufferingTextViewJavaLangObjectNull: Int = 0
        var viewModelImageTextGet: String? = null
        var viewModelDateTextGet: String? = null
        var viewModelIsPausedGetJavaLangObjectNull: Int = 0

        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        // 0x3fff covers bits 0-13. A pass started with no bits set reads nothing, and every later
        // check then fails, so no view is written.
        if (dirtyFlags and 0x3fffL != 0L) {

            // 0x30c1 joins isDownloaded (bit 0), isPlaying (bit 6) and download progress (bit 7)
            // with the view-model and full-rebind bits; these are the values that need
            // contentViewModel. With a null viewModel, contentViewModel stays null, so
            // registrations are cleared and default values are shown.
            if (dirtyFlags and 0x30c1L != 0L) {
                if (viewModel != null) {
                    contentViewModel = viewModel.contentViewModel
                }
                if (dirtyFlags and 0x3001L != 0L) {
                    var viewModelContentViewModelIsDownloaded: MutableLiveData<Boolean>? = null
                    if (contentViewModel != null) {
                        viewModelContentViewModelIsDownloaded = contentViewModel.isDownloaded
                    }
                    // Re-registering slot 0 on each pass moves observation to the current model's
                    // LiveData, and null removes it. A null value unboxes to false, which gives
                    // the inactive icon.
                    updateLiveDataRegistration(0, viewModelContentViewModelIsDownloaded)

                    val viewModelIsDownloadedGet =
                            ViewDataBinding.safeUnbox(viewModelContentViewModelIsDownloaded?.value)
                    if (viewModelIsDownloadedGet) {
                        dirtyFlags = dirtyFlags or 0x20000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x10000L
                    }
                    if (viewModelIsDownloadedGet) {
                        downloadButtonAndroidGraphicsDrawableDrawable = DrawableUtils.getDrawable(
                            this.skip.context,
                            R.drawable.ic_download_active
                        )
                    } else {
                        downloadButtonAndroidGraphicsDrawableDrawable = DrawableUtils.getDrawable(
                            this.skip.context,
                            R.drawable.ic_download_inactive
                        )
                    }
                }
                // This mask includes isPlaying (bit 6) as well as progress, because the download
                // container's visibility below depends on both. Progress is truncated to Int: 0.7
                // becomes 0 and counts as no progress, while 42.9 becomes 42 and sets 0x800000.
                if (dirtyFlags and 0x30c0L != 0L) {
                    var viewModelDownloadProgress: MutableLiveData<Float>? = null
                    if (contentViewModel != null) {
                        viewModelDownloadProgress = contentViewModel.downloadProgress
                    }
                    updateLiveDataRegistration(7, viewModelDownloadProgress)

                    viewModelContentViewModelDownloadProgressGet =
                            ViewDataBinding.safeUnbox(viewModelDownloadProgress?.value).toInt()
                    viewModelDownloadProgressGetInt0 = viewModelContentViewModelDownloadProgressGet > 0
                    if (viewModelDownloadProgressGetInt0) {
                        dirtyFlags = dirtyFlags or 0x800000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x400000L
                    }
                }
            }
            if (dirtyFlags and 0x3002L != 0L) {
                var viewModelTitleText: MutableLiveData<String>? = null
                if (viewModel != null) {
                    viewModelTitleText = viewModel.titleText
                }
                updateLiveDataRegistration(1, viewModelTitleText)

                if (viewModelTitleText != null) {
                    viewModelTitleTextGet = viewModelTitleText.value
                }
            }
            if (dirtyFlags and 0x3004L != 0L) {
                var viewModelSubtitleText: MutableLiveData<String>? = null
                if (viewModel != null) {
                    viewModelSubtitleText = viewModel.subtitleText
                }
                updateLiveDataRegistration(2, viewModelSubtitleText)

                if (viewModelSubtitleText != null) {
                    viewModelSubtitleTextGet = viewModelSubtitleText.value
                }
            }
            // 0x3228 groups isEditing with isPlayingItem (bit 5) and playbackState (bit 9), since
            // all three choose the play button's icon. isEditing is re-read whenever any of them
            // changes because it decides which of the other two matter.
            if (dirtyFlags and 0x3228L != 0L) {
                var viewModelIsEditing: MutableLiveData<Boolean>? = null
                if (viewModel != null) {
                    viewModelIsEditing = viewModel.isEditing
                }
                updateLiveDataRegistration(3, viewModelIsEditing)

                viewModelIsEditingGet = ViewDataBinding.safeUnbox(viewModelIsEditing?.value)
                if (viewModelIsEditingGet) {
                    dirtyFlags = dirtyFlags or 0x80000L
                } else {
                    dirtyFlags = dirtyFlags or 0x40000L
                }
            }
            if (dirtyFlags and 0x3010L != 0L) {
                var viewModelIsBuffering: MutableLiveData<Boolean>? = null
                if (viewModel != null) {
                    viewModelIsBuffering = viewModel.isBuffering
                }
                updateLiveDataRegistration(4, viewModelIsBuffering)

                val viewModelIsBufferingGetBooleanJavaLangObjectNull =
                        ViewDataBinding.safeUnbox(viewModelIsBuffering?.value)
                if (viewModelIsBufferingGetBooleanJavaLangObjectNull) {
                    dirtyFlags = dirtyFlags or 0x8000L
                } else {
                    dirtyFlags = dirtyFlags or 0x4000L
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so lytCurrentTime is visible only while
                // buffering; a null value counts as false.
                bufferingTextViewJavaLangObjectNull = if (viewModelIsBufferingGetBooleanJavaLangObjectNull) 0 else 8
            }
            if (dirtyFlags and 0x3100L != 0L) {
                var viewModelImageText: MutableLiveData<String>? = null
                if (viewModel != null) {
                    viewModelImageText = viewModel.imageText
                }
                updateLiveDataRegistration(8, viewModelImageText)

                if (viewModelImageText != null) {
                    viewModelImageTextGet = viewModelImageText.value
                }
            }
            if (dirtyFlags and 0x3400L != 0L) {
                var viewModelDateText: MutableLiveData<String>? = null
                if (viewModel != null) {
                    viewModelDateText = viewModel.dateText
                }
                updateLiveDataRegistration(10, viewModelDateText)

                if (viewModelDateText != null) {
                    viewModelDateTextGet = viewModelDateText.value
                }
            }
            if (dirtyFlags and 0x3800L != 0L) {
                var viewModelIsPaused: MutableLiveData<Boolean>? = null
                if (viewModel != null) {
                    viewModelIsPaused = viewModel.isPaused
                }
                updateLiveDataRegistration(11, viewModelIsPaused)

                val viewModelIsPausedGetBooleanJavaLangObjectNull1 =
                        ViewDataBinding.safeUnbox(viewModelIsPaused?.value)
                if (viewModelIsPausedGetBooleanJavaLangObjectNull1) {
                    dirtyFlags = dirtyFlags or 0x20000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x10000000L
                }
                // This is the inverse of the buffering rule: play is hidden (8) while isPaused is
                // true and visible (0) otherwise.
                viewModelIsPausedGetJavaLangObjectNull = if (viewModelIsPausedGetBooleanJavaLangObjectNull1) 8 else 0
            }
        }

        var viewModelContentViewModelIsPlayingState = false
        var viewModelIsPlayingGet = false
        // This second stage runs only when the first stage set 0x80000 (editing) or 0x800000
        // (progress above 0).
        if (dirtyFlags and 0x880000L != 0L) {
            // The playback state is looked up, and slot 9 re-registered, only while editing.
            // 0x8000000 records that the state equals PLAYING; a null value counts as not playing.
            if (dirtyFlags and 0x80000L != 0L) {
                if (viewModel != null) {
                    contentViewModel = viewModel.contentViewModel
                }
                var viewModelContentViewModelPlaybackState: MutableLiveData<AIMPlayerEvent.PlaybackState>? = null
                if (contentViewModel != null) {
                    viewModelContentViewModelPlaybackState = contentViewModel.playbackState
                }
                updateLiveDataRegistration(9, viewModelContentViewModelPlaybackState)

                viewModelContentViewModelIsPlayingState =
                        viewModelContentViewModelPlaybackState?.value == AIMPlayerEvent.PlaybackState.PLAYING
                if (viewModelContentViewModelIsPlayingState) {
                    dirtyFlags = dirtyFlags or 0x8000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x4000000L
                }
            }
            // isPlaying is read, and slot 6 registered, only when progress is above 0; otherwise
            // viewModelIsPlayingGet stays false.
            if (dirtyFlags and 0x800000L != 0L) {
                var viewModelIsPlaying: MutableLiveData<Boolean>? = null
                if (viewModel != null) {
                    viewModelIsPlaying = viewModel.isPlaying
                }
                updateLiveDataRegistration(6, viewModelIsPlaying)

                viewModelIsPlayingGet = ViewDataBinding.safeUnbox(viewModelIsPlaying?.value)
            }
        }

        // The download container is only shown while a download is in progress.
        var downloadContainerJavaLangObjectNull = 0
        // For example, progress 42 with isPlaying true gives 0 (visible), while progress 0 forces
        // false and gives 8 (gone) whatever isPlaying holds.
        if (dirtyFlags and 0x30c0L != 0L) {
            if (!viewModelDownloadProgressGetInt0) {
                viewModelIsPlayingGet = false
            }
            if (viewModelIsPlayingGet) {
                dirtyFlags = dirtyFlags or 0x2000000L
            } else {
                dirtyFlags = dirtyFlags or 0x1000000L
            }
            downloadContainerJavaLangObjectNull = if (viewModelIsPlayingGet) 0 else 8
        }

        var sPlayerControlsPauseDrawable: Drawable? = null
        // Reached only when editing and PLAYING: isPlayingItem (slot 5) picks the pause icon when
        // true and the stop icon otherwise.
        if (dirtyFlags and 0x8000000L != 0L) {
            var viewModelContentViewModelIsPlayingItem: MutableLiveData<Boolean>? = null
            if (contentViewModel != null) {
                viewModelContentViewModelIsPlayingItem = contentViewModel.isPlayingItem
            }
            updateLiveDataRegistration(5, viewModelContentViewModelIsPlayingItem)

            val viewModelContentViewModelIsPlayingItemGet =
                    ViewDataBinding.safeUnbox(viewModelContentViewModelIsPlayingItem?.value)
            if (viewModelContentViewModelIsPlayingItemGet) {
                dirtyFlags = dirtyFlags or 0x200000L
            } else {
                dirtyFlags = dirtyFlags or 0x100000L
            }
            if (viewModelContentViewModelIsPlayingItemGet) {
                sPlayerControlsPauseDrawable = DrawableUtils.getDrawable(
                    this.play.context,
                    R.drawable.ic_pause_stack
                )
            } else {
                sPlayerControlsPauseDrawable = DrawableUtils.getDrawable(
                    this.play.context,
                    R.drawable.ic_stop_stack
                )
            }
        }
        // While editing and not PLAYING, the play icon replaces the choice above. When not
        // editing, the drawable is cleared here and decided in the next step.
        if (dirtyFlags and 0x80000L != 0L) {
            if (!viewModelContentViewModelIsPlayingState) {
                sPlayerControlsPauseDrawable = DrawableUtils.getDrawable(
                    this.play.context,
                    R.drawable.ic_play_stack
                )
            }
        } else {
            sPlayerControlsPauseDrawable = null
        }
        // When this mask matches, the outcome is: not editing shows the more-menu icon; editing
        // and PLAYING shows pause or stop depending on isPlayingItem; any other editing state
        // shows the play icon. A zero mask leaves play's image untouched.
        val playPauseDirtyFlags = dirtyFlags and 0x3228L
        if (playPauseDirtyFlags != 0L) {
            if (!viewModelIsEditingGet) {
                sPlayerControlsPauseDrawable = DrawableUtils.getDrawable(
                    this.play.context,
                    R.drawable.button_moremenu_shadow
                )
            }
        } else {
            sPlayerControlsPauseDrawable = null
        }

        // Listeners are attached only on a full rebind (bit 13), which init triggers; setViewModel
        // does not reattach them.
        if (dirtyFlags and 0x2000L != 0L) {
            this.skip.setOnClickListener(downloadClickListener)
            this.play.setOnClickListener(playPauseClickListener)
            this.bufferIndicator.setOnClickListener(actionContainerClickListener)
            this.rootLayout.setOnClickListener(rootClickListener)
        }
        if (dirtyFlags and 0x3001L != 0L) {
            this.skip.setImageDrawable(downloadButtonAndroidGraphicsDrawableDrawable)
        }
        if (playPauseDirtyFlags != 0L) {
            this.play.setImageDrawable(sPlayerControlsPauseDrawable)
        }
        if (dirtyFlags and 0x3800L != 0L) {
            this.play.setVisibility(viewModelIsPausedGetJavaLangObjectNull)
        }
        if (dirtyFlags and 0x3100L != 0L) {
            // episodeIcon receives imageText's value as its image source through loadImageDirect,
            // and a null value is passed through as it is.
            this.episodeIcon.loadImageDirect(viewModelImageTextGet)
        }
        if (dirtyFlags and 0x30c0L != 0L) {
            this.lytVideoProgress.setVisibility(downloadContainerJavaLangObjectNull)
        }
        // The progress panel's mask 0x3080 leaves out isPlaying, so the panel updates only on
        // progress, view-model or full-rebind changes, using the truncated Int value.
        if (dirtyFlags and 0x3080L != 0L) {
            DrawableUtils.setProgress(this.progressPanel, viewModelContentViewModelDownloadProgressGet)
        }
        if (dirtyFlags and 0x3004L != 0L) {
            BindingAdapters.setText(this.subTitle, viewModelSubtitleTextGet)
        }
        if (dirtyFlags and 0x3010L != 0L) {
            this.lytCurrentTime.setVisibility(bufferingTextViewJavaLangObjectNull)
        }
        if (dirtyFlags and 0x3400L != 0L) {
            BindingAdapters.setText(this.expiryDate, viewModelDateTextGet)
        }
        if (dirtyFlags and 0x3002L != 0L) {
            BindingAdapters.setText(this.episodeSummary, viewModelTitleTextGet)
        }
    }

    /**
     * No variable ids are accepted; the view model is supplied only through setViewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }
}
