/*
 * Mirrors a PlaybackController's state into LiveData for a player screen: play and seekable flags,
 * playback state, percent progress, buffer progress, and elapsed and remaining time text. bind
 * must run first; it stores the item, a copy of the list, the controller, its progress observer
 * and both formatters, registers for player events and applies the initial state. Player events
 * then update the values, progress callbacks arrive only while the state is PLAYING, and release
 * undoes both registrations. With isTrackingEnabled false, progress and buffer progress stay
 * unchanged while the time texts still update.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.media.StringUtils
import app.media2.PlayableSource
import app.media2.duration
import app.media2.PlayerEventListener
import app.media2.ProgressListener
import app.media2.ProgressObserver
import app.util.MathUtils
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.AIMPlayerEvent.PlaybackState
import com.renvolia.framework.base.player.AIMPlayerEvent.PlayerEvent
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.mvvvm.view.AIMSeekBar.SeekBarListener
import java.util.Calendar
import java.util.TimeZone
import utils.ContextUtils
import app.base.BaseViewModel

open class PlaybackViewModel : BaseViewModel<BaseViewModel.ViewModelListener<PlaybackViewModel>>(), PlayerEventListener, SeekBarListener,
    ProgressListener {

    override var player: PlaybackController? = null
    var currentItem: PlayableSource? = null
    var playlist: MutableList<PlayableSource>? = null
    var playbackListener: ProgressObserver? = null

    /**
     * Both formatters are replaced in bind; odTimeFormatter serves positions and durations,
     * liveTimeFormatter the time of day for IP streams.
     */
    var liveTimeFormatter: TimeStringFormatter = ContextUtils()
    var odTimeFormatter: TimeStringFormatter = ContextUtils()

    val playbackState = MutableLiveData<PlaybackState>()
    val isPlaying = MutableLiveData<Boolean>()
    val isSeekable = MutableLiveData<Boolean>()
    override val progress = MutableLiveData<Int>()
    val bufferProgress = MutableLiveData<Int>()
    val timeElapsedText = MutableLiveData<String>()
    val timeRemainingText = MutableLiveData<String>()
    override var isTrackingEnabled: Boolean = true

    fun applyPlayerState(item: PlayableSource?, controller: PlaybackController) {

        // The current item is read live from the controller; any other item is shown from its
        // stored position.
        if (isCurrentItem(item)) {
            // update to current player state

            isPlaying.setValue(controller.queue?.isPlaying == true)
            isSeekable.setValue(controller.queue?.isReady == true)

            updateTimeTexts(controller.currentPosition, controller.duration)

            setPlaybackState(controller.playbackState)
            setProgress(controller.queueSize)
            val index = controller.currentIndex
            if (isTrackingEnabled) bufferProgress.setValue(index)

        } else {
            // update from current playback position
            updateFromPosition(item, controller)
        }
    }

    fun updateFromPosition(item: PlayableSource?, controller: PlaybackController) {
        val duration = item?.duration ?: -1L
        val position = controller.getItemPosition(item)
        updateTimeTexts(position, duration)

        // Example: position 30_000 and duration 120_000 give 25f and progress 25; a negative
        // position gives 0, and 0 over a duration of 0 gives NaN, which leaves progress unchanged.
        val percentComplete =
            if (position < 0L) 0f
            else position.toFloat() / duration * 100f
        if (percentComplete.isNaN().not()) setProgress(MathUtils.roundToInt(percentComplete))
    }

    open fun isCurrentItem(item: PlayableSource?): Boolean {
        // Compares against the item's own player rather than the bound controller; a null item is
        // never current.
        return item != null && item.player.currentMedia == item
    }

    private fun updateTimeTexts(position: Long, duration: Long) {
        timeElapsedText.setValue(odTimeFormatter.format(position))
        // (position - duration) * -1 is the time left: position 30_000 of 120_000 formats 90_000
        // behind a minus; an unknown, negative duration shows just "-".
        timeRemainingText.setValue(
            if (duration >= 0L) StringUtils.concat("-", odTimeFormatter.format((position - duration) * -1))
            else "-"
        )
    }

    fun setPlaybackState(state: PlaybackState?) {
        playbackState.setValue(state)

        // Other states such as BUFFERING keep whatever subscription already exists.
        if (state === PlaybackState.PLAYING) playbackListener?.addProgressListener(this)
        else if (state === PlaybackState.STOPPED || state === PlaybackState.PAUSED)
            playbackListener?.removeProgressListener(this)
    }

    override fun onProgress(base: Long, offset: Long, duration: Long, itemCount: Int) {
        val sourceType = player?.queue?.sourceType
        if (sourceType === SourceType.IP && base != -1L) {

            // get current time from 'base' & 'offset'
            val c = Calendar.getInstance()
            c.setTimeInMillis(base + offset)

            // copy the time of day into a cleared UTC calendar
            val normalized = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Clearing resets to the epoch in UTC, so the result is only the time of day in
            // milliseconds: 14:05:09 local becomes 50_709_000, with milliseconds dropped.
            normalized.clear()
            normalized.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY))
            normalized.set(Calendar.MINUTE, c.get(Calendar.MINUTE))
            normalized.set(Calendar.SECOND, c.get(Calendar.SECOND))

            timeElapsedText.setValue(liveTimeFormatter.format(normalized.getTimeInMillis()))
            timeRemainingText.setValue("-")
        } else {
            updateTimeTexts(offset, duration)
        }
    }

    fun setProgress(value: Int) {
        if (isTrackingEnabled.not()) return
        progress.setValue(value)
    }

    fun togglePlayPause() {
        // Decides from the last published state, not from the controller; a null or any other
        // state does nothing.
        when (playbackState.getValue()) {
            PlaybackState.BUFFERING, PlaybackState.PLAYING -> {
                val isPlaying = player?.queue?.isPlaying == true
                if (isPlaying) player?.pause()
                else player?.stop()
            }

            PlaybackState.PAUSED, PlaybackState.STOPPED ->
                player?.play()

            else -> Unit
        }
    }

    override fun playerEventReceived(evt: AIMPlayerEvent) {
        if (evt.event == PlayerEvent.PLAYBACK) {
            if (isCurrentItem(currentItem)) {
                isPlaying.setValue(player?.queue?.isPlaying == true)
                isSeekable.setValue(player?.queue?.isReady == true)
                setPlaybackState(evt.state)
            } else {
                // clear if not current media item
                isPlaying.setValue(false)
                setPlaybackState(PlaybackState.STOPPED)
            }

        } else if (evt.event == PlayerEvent.PROGRESS) {
            if (isCurrentItem(currentItem)) {
                // Values come from the event's extras under "progress" and "buffer_progress";
                // missing extras count as 0.
                setProgress(evt.extras?.getInt("progress", 0) ?: 0)
                if (isTrackingEnabled) bufferProgress.setValue(
                    evt.extras?.getInt("buffer_progress", 0) ?: 0
                )
            }
        } else if (evt.event == PlayerEvent.COMPLETE) {
            if (isCurrentItem(currentItem)) {
                // Completion forces both bars to 100 regardless of the last reported values.
                setProgress(100)
                if (isTrackingEnabled) bufferProgress.setValue(100)
            }
        }
    }

    override fun release() {
        super.release()
        // Listeners are removed before player is nulled, since the first removal goes through it;
        // clearing playlist touches only the copy made in bind.
        player?.removeListener(this)
        playbackListener?.removeProgressListener(this)
        player = null
        playlist?.clear()
    }

    fun bind(
        item: PlayableSource?,
        list: List<PlayableSource>?,
        player: PlaybackController,
        liveTimeStringFormatter: TimeStringFormatter,
        odTimeStringFormatter: TimeStringFormatter
    ) {

        this.currentItem = item
        this.playlist = list?.toMutableList()
        this.player = player
        // The progress observer is the controller's currentItem; setPlaybackState subscribes to it
        // later.
        this.playbackListener = player.currentItem
        this.liveTimeFormatter = liveTimeStringFormatter
        this.odTimeFormatter = odTimeStringFormatter

        player.addListener(this)

        if (item != null) applyPlayerState(item, player)
    }

}
