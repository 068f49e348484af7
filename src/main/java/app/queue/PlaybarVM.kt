package app.queue

import androidx.lifecycle.w_2
import app.player.PlaybackViewModel

/**
 * The player bar: what is playing (title, subtitle, icon and its tint), its play/pause state, and the
 * listener that opens the full player when the bar is tapped.
 */
class PlaybarVM {

    @JvmField
    val title = w_2<String>()

    @JvmField
    val subtitle = w_2<String>()

    @JvmField
    val iconUrl = w_2<String>()

    @JvmField
    val tint = w_2<Int>()

    /** Play state and the play/pause toggle of the bar's button. */
    @JvmField
    val playback = PlaybackViewModel()

    @JvmField
    var actionListener: PlayerActionListener? = null

    interface PlayerActionListener {
        fun onPlaybarClick()
    }
}
