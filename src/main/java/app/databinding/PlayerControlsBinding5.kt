/*
 * Binds a StreamPlayerModel to a player control: the artwork image, a play, pause or stop icon, a
 * buffering progress bar, and two click targets. It uses a dirty-bit scheme in which setViewModel
 * and LiveData changes set bits, and executeBindings takes and clears them under the lock. While
 * evaluating playback state, executeBindings ORs further bits (0x20 and up) into its local copy. A
 * tap on the root starts or stops the model's stream on the shared Player. A tap on the stop area
 * either stops the playback's current item or clears its failure and replays it. init must end
 * with invalidateAll so that the first pass registers the LiveData and attaches both listeners.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding.loadImageDirect
import utils.DrawableUtils
import app.player.PlaybackViewModel
import app.queue.StreamPlayerModel
import com.nornevan.c98fm.R
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.player.Player
import listeners.ClickListener

/**
 * os order from mapBindings: 0 is the root ConstraintLayout, 1 the artwork image handed to the
 * superclass, 2 the stop area, 3 the icon and 4 the progress bar.
 */
class PlayerControlsBinding5 private constructor(bindingComponent: DataBindingComponent?, root: View,
                                                 os: Array<Any>)
    : ImageBinding(bindingComponent, root, os[1] as ImageView
), ClickListener.ClickHandler {

    val rootLayout: ConstraintLayout
    val stopLayout: RelativeLayout
    val playPauseIcon: ImageView
    val progressBar: ProgressBar
    val rootClickListener: ClickListener
    val stopClickListener: ClickListener
    /**
     * Bit 0x1 means isPlaying changed, 0x2 title, 0x4 playbackState, 0x8 the model was replaced
     * and 0x10 a full rebind. Bits from 0x20 to 0x1000 are only ever set on the local copy in
     * executeBindings.
     */
    var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View)
            : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null)) {
    }

    init {
        this.imageView.tag = null
        this.rootLayout = os[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.stopLayout = os[2] as RelativeLayout
        this.stopLayout.tag = null
        this.playPauseIcon = os[3] as ImageView
        this.playPauseIcon.tag = null
        this.progressBar = os[4] as ProgressBar
        this.progressBar.tag = null
        root.setTag(R.id.dataBinding, this)
        // Ids 1 and 2 tell onClickCallback which view was tapped.
        rootClickListener = ClickListener(this, 1)
        stopClickListener = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Bit 0x8 is in both 0x1d and 0x1a, so a new model re-reads the playback state and the title,
     * and also isPlaying when the state is PLAYING.
     */
    override fun setViewModel(viewModel: StreamPlayerModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    // sourceId 1 comes from the root layout, 2 from the stop layout
    override fun onClickCallback(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    // Plain equality with the model's stream. A null service always takes the else
                    // branch.
                    val currentSource = Player.currentService
                    if (currentSource != null && currentSource == viewModel.stream) {
                        val playback = viewModel.playback
                        // Same stream: PLAYING or BUFFERING stops it, STOPPED or PAUSED starts it
                        // again, and any other state leaves it alone.
                        if ((playback.playbackState.value == AIMPlayerEvent.PlaybackState.PLAYING) || (playback.playbackState.value
                                        == AIMPlayerEvent.PlaybackState.BUFFERING)) {
                            Player.stop()
                        } else {
                            if (((playback.playbackState.value == AIMPlayerEvent.PlaybackState.STOPPED)
                                            || (playback.playbackState.value == AIMPlayerEvent.PlaybackState.PAUSED))) {
                                viewModel.stream?.play(Player)
                            }
                        }
                    } else {
                        // Another stream or none is current, so whatever plays is stopped first.
                        // The model's stream then starts, unless it is null, in which case the tap
                        // only stops playback.
                        Player.stop()
                        viewModel.stream?.play(Player)
                    }
                }
            }
            2 -> {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    val playback = viewModel.playback
                    if (playback != null) {
                        // If the current item is current and is null or has not failed, the tap
                        // just stops the player.
                        if (playback.isCurrentItem(playback.currentItem)) {
                            val currentItem = playback.currentItem
                            if (currentItem == null || !currentItem.hasFailed()) {
                                playback.player?.stop()
                                return
                            }
                        }
                        // Otherwise the failed flag is cleared first, so the replay below can try
                        // the item's sources again.
                        playback.currentItem?.setAllSourcesFailedSate(false)
                        val items = playback.playlist
                        if (items != null) {
                            // The current item is located in the playlist and played from there;
                            // if it is not found (index -1), nothing plays. Without a playlist the
                            // current item is played directly, and a null player skips both paths.
                            val index = items.indexOf(playback.currentItem)
                            if (index >= 0) {
                                playback.player?.let { items[index].play(it) }
                            }
                        } else {
                            playback.player?.let { playback.currentItem?.play(it) }
                        }
                    }
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        var isPlaying: Boolean = false
        var isBuffering: Boolean
        var title: String? = null
        var playIcon: Drawable? = null
        var progressVisibility: Int = 0
        var playIconVisibility: Int = 0
        val viewModel = this.mViewModel
        var iisAudioPlaying: PlaybackViewModel? = null
        var mIsAudioPlayingjavaLangObjectLiveDataJavaLangBoolean: LiveData<Boolean>? = null
        var pplaybackStateMutableLiveDataEAIMPlayerEventPlaybackState: LiveData<AIMPlayerEvent.PlaybackState>? = null
        var ttitleLiveDataJavaLangStringLiveData: LiveData<String>? = null
        var mIsAudioPlaying: Boolean
        synchronized(this) {
            // Taken and cleared together under the lock, so changes during this pass set bits for
            // the next pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlags and 0x1fL != 0L) {
            // 0x1d = 0x10 | 0x8 | 0x4 | 0x1, so the playback state is read again on a full rebind,
            // a new model, a state change or an isPlaying change.
            if (dirtyFlags and 0x1dL != 0L) {
                if (viewModel != null) {
                    iisAudioPlaying = viewModel.playback
                }
                if (iisAudioPlaying != null) {
                    pplaybackStateMutableLiveDataEAIMPlayerEventPlaybackState = iisAudioPlaying.playbackState
                }
                updateLiveDataRegistration(2, pplaybackStateMutableLiveDataEAIMPlayerEventPlaybackState)
                var pplaybackStatePlaybackState: AIMPlayerEvent.PlaybackState? = null
                if (pplaybackStateMutableLiveDataEAIMPlayerEventPlaybackState != null) {
                    pplaybackStatePlaybackState = pplaybackStateMutableLiveDataEAIMPlayerEventPlaybackState.value
                }
                isBuffering = pplaybackStatePlaybackState === AIMPlayerEvent.PlaybackState.BUFFERING
                if (dirtyFlags and 0x1cL != 0L) {
                    if (isBuffering) {
                        dirtyFlags = dirtyFlags or 0x40L or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20L or 0x200L
                    }
                }
                // Example: BUFFERING shows the progress bar and hides the icon. Every other state,
                // including a null value, does the reverse.
                progressVisibility = if (isBuffering) View.VISIBLE else View.GONE
                playIconVisibility = if (isBuffering) View.GONE else View.VISIBLE
                isPlaying = pplaybackStatePlaybackState === AIMPlayerEvent.PlaybackState.PLAYING
                if (dirtyFlags and 0x1dL != 0L) {
                    // Setting 0x100 is the only way the block below runs. When the state is not
                    // PLAYING, the isPlaying LiveData is neither read nor registered again in this
                    // pass.
                    if (isPlaying) {
                        dirtyFlags = dirtyFlags or 0x100L
                    } else {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                }
            } else {
                // Reached when only the title changed. The icon masks 0x1d then fail, so the icon
                // is not touched.
                isPlaying = false
            }
            if (dirtyFlags and 0x1aL != 0L) {
                if (viewModel != null) {
                    ttitleLiveDataJavaLangStringLiveData = viewModel.title
                }
                updateLiveDataRegistration(1, ttitleLiveDataJavaLangStringLiveData)
                if (ttitleLiveDataJavaLangStringLiveData != null) {
                    title = ttitleLiveDataJavaLangStringLiveData.value
                }
            }
            if (dirtyFlags and 0x100L != 0L) {
                mIsAudioPlayingjavaLangObjectLiveDataJavaLangBoolean = if (iisAudioPlaying != null) iisAudioPlaying.isPlaying else null
                updateLiveDataRegistration(0, mIsAudioPlayingjavaLangObjectLiveDataJavaLangBoolean)
                // safeUnbox turns a null value or a missing LiveData into false, which picks the
                // stop drawable.
                mIsAudioPlaying = ViewDataBinding.safeUnbox(mIsAudioPlayingjavaLangObjectLiveDataJavaLangBoolean?.value)
                if (dirtyFlags and 0x100L != 0L) {
                    if (mIsAudioPlaying) {
                        dirtyFlags = dirtyFlags or 0x1000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x800L
                    }
                }
                // Example: PLAYING with isPlaying true shows the pause icon, and PLAYING with
                // isPlaying false shows the stop drawable.
                playIcon = DrawableUtils.getDrawable(playPauseIcon.context, if (mIsAudioPlaying) R.drawable.ic_button_pause else R.drawable.stop_button)
            }
        }
        if (dirtyFlags and 0x1dL != 0L) {
            // Any state other than PLAYING, null included, gets the play icon. During BUFFERING it
            // is set but hidden by the visibility step below.
            if (!isPlaying) {
                playIcon = DrawableUtils.getDrawable(playPauseIcon.context, R.drawable.ic_button_play)
            }
        }
        if (dirtyFlags and 0x1aL != 0L) {
            // The title value is what is passed to loadImageDirect for the artwork.
            imageView.loadImageDirect(title)
        }
        // Only a full rebind (0x10) attaches the listeners, so they are set once by init and again
        // on each invalidateAll.
        if (dirtyFlags and 0x10L != 0L) {
            rootLayout.setOnClickListener(rootClickListener)
            stopLayout.setOnClickListener(stopClickListener)
        }
        if (dirtyFlags and 0x1dL != 0L) {
            playPauseIcon.setImageDrawable(playIcon)
        }
        // Visibility uses 0x1c and not 0x1d, so a change of isPlaying alone (0x1) can swap the
        // icon image but never the visibilities.
        if (dirtyFlags and 0x1cL != 0L) {
            playPauseIcon.setVisibility(playIconVisibility)
            progressBar.setVisibility(progressVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // These ids match updateLiveDataRegistration in executeBindings: 0 is isPlaying, 1
                // title and 2 playbackState.
                return onChangeIsPlaying(obj as LiveData<Boolean>?, fieldId)
            }
            1 -> {
                return onChangeTitle(obj as LiveData<String>?, fieldId)
            }
            2 -> {
                return onChangePlaybackState(obj as LiveData<AIMPlayerEvent.PlaybackState>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeIsPlaying(IsPlaying: LiveData<Boolean>?, fieldId: Int): Boolean {
        // Only fieldId 0, a change of the whole value, sets the bit. Returning true lets the base
        // class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeTitle(Title: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangePlaybackState(PlaybackState: LiveData<AIMPlayerEvent.PlaybackState>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Any other id returns false and leaves the model unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as StreamPlayerModel?)
            return true
        }
        return false
    }
}
