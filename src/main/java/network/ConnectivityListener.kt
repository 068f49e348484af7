package network

import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.util.connectivity.NetworkType
import com.renvolia.framework.player.Player
import logging.Logger
import monitor.MonitorCallback

/**
 * Watches the network while the player plays: when the connection drops during playback and comes back,
 * the current service is played again (if the [config] asks for it).
 */
class ConnectivityListener(private val config: Config) : MonitorCallback {

    /** Whether to resume playback once the network is back. */
    data class Config(val resumeOnReconnect: Boolean = true)

    private var lostWhilePlaying = false

    override fun onNetworkConnectionLost() {
        val state = Player.getPlaybackState()
        lostWhilePlaying = state == AIMPlayerEvent.PlaybackState.PLAYING || state == AIMPlayerEvent.PlaybackState.BUFFERING
        Logger.d(this, "network lost, was playing: $lostWhilePlaying")
    }

    override fun onNetworkConnectionGained(networkType: NetworkType) {
        if (!lostWhilePlaying) return
        lostWhilePlaying = false
        if (!config.resumeOnReconnect) return
        val service = Player.currentService ?: return
        Logger.d(this, "network back ($networkType), resuming $service")
        Player.playService(service)
    }
}
