package app.queue

import androidx.lifecycle.MutableLiveData
import app.player.PlaybackViewModel

/**
 * The player bar: what is playing (title, subtitle, icon and its tint), its play/pause state, and the
 * listener that opens the full player when the bar is tapped.
 */
class PlaybarVM {

    @JvmField
    val title = MutableLiveData<String>()

    @JvmField
    val subtitle = MutableLiveData<String>()

    @JvmField
    val iconUrl = MutableLiveData<String>()

    @JvmField
    val tint = MutableLiveData<Int>()

    /** Play state and the play/pause toggle of the bar's button. */
    @JvmField
    val playback = PlaybackViewModel()

    @JvmField
    var actionListener: PlayerActionListener? = null

    interface PlayerActionListener {
        fun onPlaybarClick()
    }
}
