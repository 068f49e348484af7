package app.queue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.media2.PlayableSource
import app.media2.PlayerEventListener
import app.player.PlaybackViewModel
import com.renvolia.framework.base.player.AIMPlayerEvent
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

    /** The item the bar shows. */
    private var shown: PlayableSource? = null

    /** Shows [player]'s current item on the bar and follows its play state, and what it plays next. */
    fun attachPlayer(player: PlaybackController) {
        show(player)
        player.addListener(object : PlayerEventListener {
            override fun playerEventReceived(event: AIMPlayerEvent) {
                if (event.event != AIMPlayerEvent.PlayerEvent.PROGRESS && player.currentMedia !== shown) show(player)
            }
        })
    }

    private fun show(player: PlaybackController) {
        val item = player.currentMedia
        shown = item
        if (item != null) {
            title.value = item.title
            subtitle.value = item.description
            iconUrl.value = item.imageUrl
        }
        player.removeListener(playback)
        playback.bind(item, null, player, playback.liveTimeFormatter, playback.odTimeFormatter)
        actionListener?.onRefresh()
    }

    interface PlayerActionListener {
        fun onPlaybarClick()

        /** The bar now shows another item. */
        fun onRefresh()
    }
}
