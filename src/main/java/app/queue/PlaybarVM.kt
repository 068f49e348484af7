package app.queue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.player.PlaybackViewModel
import com.renvolia.framework.base.player.PlaybackController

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

    /** The view model of the screen the bar is on. */
    var parentViewModel: ViewModel? = null

    /** Shows [player]'s current item on the bar and follows its play state. */
    fun attachPlayer(player: PlaybackController) {
        val item = player.currentMedia
        if (item != null) {
            title.value = item.title
            subtitle.value = item.description
            iconUrl.value = item.imageUrl
        }
        playback.bind(item, null, player, playback.liveTimeFormatter, playback.odTimeFormatter)
        actionListener?.onRefresh()
    }

    interface PlayerActionListener {
        fun onPlaybarClick()

        /** The bar now shows another item. */
        fun onRefresh()
    }
}
