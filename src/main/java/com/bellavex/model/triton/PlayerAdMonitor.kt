/*
 * Singleton that listens to one player and forwards its events to a single AdMonitorListener,
 * which addAdMonitorListener replaces rather than adds to. init must run first to register for
 * player and position events. A service change clears the completion flag and reports podcast
 * starts; the first COMPLETE event afterwards reports the current service as a finished podcast or
 * a finished Triton ad.
 */
package com.bellavex.model.triton

import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.player.Player

import app.logging.AppLogger
import app.media2.ChangeListener
import app.media2.Playable
import app.media2.PlayableSource
import app.media2.PlayerEventListener

object PlayerAdMonitor : PlayerEventListener, ChangeListener {

    var player: Player? = null
    var adMonitorListener: AdMonitorListener? = null
    /**
     * Set by the first COMPLETE, cleared only by onServiceChanged, so repeated COMPLETE events for
     * one service report once.
     */
    var isComplete = false

    fun addAdMonitorListener(adMonitorListener: AdMonitorListener) {
        this.adMonitorListener = adMonitorListener
    }

    /**
     * Initialise the AdMonitor with the passed player
     *
     * @param player   The player to be monitored
     */
    fun init(player: Player) {
        this.player = player
        player.addListener(this)
        this.player?.addPositionListener(this)
    }

    override fun onSourceChanged(source: Playable?) {
        /* Not used */
    }

    override fun onServiceChanged(service: PlayableSource?) {
        isComplete = false
        if (service is PodcastItem) adMonitorListener?.serviceStarted(service)
    }

    override fun playerEventReceived(evt: AIMPlayerEvent) {
        AppLogger.instance.debug("PlayerAdMonitor: ${evt.playerEvent.name}")
        player?.run {
            val service = currentService
            if (service != null && evt.playerEvent == AIMPlayerEvent.PlayerEvent.COMPLETE && !isComplete) {
                isComplete = true
                if (service is PodcastItem)
                    adMonitorListener?.serviceFinished(service)
                if (service is TritonAudio)
                    adMonitorListener?.adFinished(service)
            }
        }
    }

}
