package com.renvolia.framework.player

import app.media2.PlayerEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ad SDK listeners of a player setup: each one registered hears the player's events (so its ad player
 * knows when the stream plays, pauses or carries ad metadata).
 */
class PlayerAdEvents {

    private val registered = CopyOnWriteArrayList<PlayerEventListener>()

    fun register(listener: PlayerEventListener) {
        if (registered.addIfAbsent(listener)) {
            Player.addListener(listener)
        }
    }
}
