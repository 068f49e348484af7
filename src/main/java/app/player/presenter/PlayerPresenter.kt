/*
 * Feeds a player screen with title, subtitle, artwork URL, fallback image data and next/previous
 * flags, each kept in its own w_2 holder. applyState must be called first. It stores the
 * controller, registers this presenter as its position listener, seeds the holders and binds the
 * PlaybackViewModel with both formatters. onServiceChanged then refills every holder from the new
 * item, while onSourceChanged only updates the view model's current item. release unregisters the
 * listener and drops the controller.
 */
package app.player.presenter

import androidx.lifecycle.w_2
import presenter.BasePresenter
import utils.ContextUtils
import app.media2.ChangeListener
import app.media2.Playable
import app.media2.PlayableSource
import app.player.PlaybackViewModel
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.player.Player

class PlayerPresenter : BasePresenter<Any>(), ChangeListener {
    private var player: PlaybackController? = null

    val liveTimeFormatter = ContextUtils()
    val odTimeFormatter = ContextUtils()

    val title: w_2<String> = w_2()
    val subTitle: w_2<String> = w_2()

    val artImageUrl : w_2<String> = w_2()
    val imageErrorUrl : w_2<String?> = w_2()
    val imageErrorRes : w_2<Int?> = w_2()

    // playback viewmodel
    val playbackController = PlaybackViewModel()
    val hasNext: w_2<Boolean> = w_2()
    val hasPrevious: w_2<Boolean> = w_2()

    fun applyState(
        title: String = "",
        subtitle: String = "",
        imageUrl : String = "",
        controller: Player
    ) {
        player = controller
        controller.addPositionListener(this)
        this.title.l(title)
        subTitle.l(subtitle)
        artImageUrl.l(imageUrl)
        // The fallbacks are set to null here, while onServiceChanged uses "" and -1 when there is
        // nothing to show.
        imageErrorUrl.l(null)
        imageErrorRes.l(null)
        // The media bound here comes from Player.instance. onSourceChanged instead reads it from
        // the stored controller.
        playbackController.bind(
            Player.instance.currentMedia,
            null,
            controller,
            liveTimeFormatter,
            odTimeFormatter
        )
        updateNavigationState()
    }

    override fun onServiceChanged(playable : PlayableSource?) {
        playbackController.currentItem = playable
        if (playable != null) {
            playbackController.updateFromPosition(playable, playable.player)
        }
        val title = playable?.title ?: ""
        val subTitle = playable?.description ?: ""
        this.title.l(title)
        this.subTitle.l(subTitle)
        val artImageUrl = playable?.imageUrl ?: ""
        val artErrorImageUrl = playable?.imageErrorUrl ?: ""
        // -1 stands for no fallback drawable, either because there is no playable or because it
        // has none.
        val artErrorDrawableId = playable?.imageErrorRes ?: -1
        this.artImageUrl.l(artImageUrl)
        this.imageErrorUrl.l(artErrorImageUrl)
        this.imageErrorRes.l(artErrorDrawableId)
        updateNavigationState()
    }

    override fun onSourceChanged(source: Playable?) {
        // The item is read from the controller stored by applyState. Before that call or after
        // release it is null, and the view model then gets null.
        val current = player?.currentMedia
        playbackController.currentItem = current
        if (current != null) {
            playbackController.updateFromPosition(current, current.player)
        }
    }

    override fun release() {
        super.release()
        // The listener is removed before the reference is dropped, so that the controller stops
        // calling back into this presenter.
        player?.removePositionListener(this)
        player = null
        playbackController.release()
    }

    private fun updateNavigationState() {
        // With no controller both flags are false.
        hasNext.l(player?.hasNext() ?: false)
        hasPrevious.l(player?.hasPrevious() ?: false)
    }
}
