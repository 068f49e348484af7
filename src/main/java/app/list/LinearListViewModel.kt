package app.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.media2.PlayerEventListener
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.player.Player

/**
 * The "listen live" button: plays the station's live [stream] (the selected station's stream unless one
 * is given), or stops it while it plays. Its [player] state tells the button whether the stream plays.
 */
class LinearListViewModel : ViewModel(), PlayerEventListener {

    /** Whether the stream plays, and whether the button shows its play icon. */
    class PlayerState {
        @JvmField
        val playbackState = w_2<AIMPlayerEvent.PlaybackState>(AIMPlayerEvent.PlaybackState.STOPPED)

        @JvmField
        val showPlayIcon = w_2(true)
    }

    /** The button's view of the player. */
    class ListenPlayer {
        @JvmField
        val state = PlayerState()

        /** The state, under the name the live player's binding reads it by. */
        @JvmField
        val playerState = state
    }

    @JvmField
    val player = ListenPlayer()

    /** The live stream the button plays; the selected station's stream when none is set. */
    var stream: StreamItem? = null

    private val liveStream: StreamItem? get() = stream ?: StreamRepo.selectedStream.value

    init {
        Player.addListener(this)
        refresh()
    }

    private fun isOwnStreamCurrent(): Boolean {
        val live = liveStream ?: return false
        return Player.currentService == live
    }

    /** Takes the player's state for the button's stream. */
    fun refresh() {
        val state = if (isOwnStreamCurrent()) Player.getPlaybackState() else AIMPlayerEvent.PlaybackState.STOPPED
        player.state.playbackState.value = state
        player.state.showPlayIcon.value = state != AIMPlayerEvent.PlaybackState.PLAYING
    }

    /** Plays the live stream, unless it plays already. */
    fun onPlayClick() {
        val live = liveStream ?: return
        if (isOwnStreamCurrent() && Player.getPlaybackState() == AIMPlayerEvent.PlaybackState.PLAYING) return
        Player.playService(live)
    }

    /** Stops the live stream while it plays, else plays it. */
    fun onPlayStopClicked() {
        if (isOwnStreamCurrent() && Player.getPlaybackState() == AIMPlayerEvent.PlaybackState.PLAYING) {
            Player.stop()
        } else {
            onPlayClick()
        }
    }

    override fun playerEventReceived(event: AIMPlayerEvent) {
        if (event.playerEvent != AIMPlayerEvent.PlayerEvent.PLAYBACK) return
        refresh()
    }

    override fun onCleared() {
        Player.removeListener(this)
        super.onCleared()
    }
}
