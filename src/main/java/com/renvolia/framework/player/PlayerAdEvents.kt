package com.renvolia.framework.player

import app.obleno.OblenoSdkListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ad SDK listeners of a player setup: each one registered has its ad player hear the player's events
 * (so it knows when the stream plays, pauses or carries ad metadata).
 */
class PlayerAdEvents {

    private val registered = CopyOnWriteArrayList<OblenoSdkListener>()

    fun register(listener: OblenoSdkListener) {
        if (registered.addIfAbsent(listener)) {
            Player.addListener(listener.adPlayer)
        }
    }
}
