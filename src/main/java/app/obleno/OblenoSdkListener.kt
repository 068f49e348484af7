package app.obleno

import app.media2.PlayerEventListener
import com.renvolia.framework.base.player.AIMPlayerEvent

/**
 * Listens for the app player's ad events for the Obleno SDK; the ad player that plays the ads is made on first
 * use from the SDK's [config].
 */
class OblenoSdkListener(val config: OblenoSdkConfig) : PlayerEventListener {

    val adPlayer: OblenoPlayer by lazy { OblenoPlayer(config) }

    override fun playerEventReceived(event: AIMPlayerEvent) = adPlayer.playerEventReceived(event)
}
