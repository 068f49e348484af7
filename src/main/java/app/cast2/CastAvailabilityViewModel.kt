/*
 * Turns cast-device presence events from the player into a boolean held by castDevicesAvailable:
 * true on CAST_DEVICES_PRESENT, false on NO_CAST_DEVICES_PRESENT, and unchanged for any other
 * event. When cleared, it removes itself from player and drops the reference.
 */
package app.cast2

import androidx.lifecycle.w_2
import app.media2.PlayerEventListener
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.PlaybackController
import app.base.BaseViewModel

class CastAvailabilityViewModel : BaseViewModel<BaseViewModel.ViewModelListener<CastAvailabilityViewModel>>(), PlayerEventListener {

    var player: PlaybackController? = null
    val castDevicesAvailable = w_2<Boolean>()

    override fun playerEventReceived(evt: AIMPlayerEvent) {
        when (evt.event) {
            AIMPlayerEvent.PlayerEvent.CAST_DEVICES_PRESENT -> castDevicesAvailable.l(true)
            AIMPlayerEvent.PlayerEvent.NO_CAST_DEVICES_PRESENT -> castDevicesAvailable.l(false)
            else -> {
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        player?.removeListener(this)
        player = null
    }

}
