/*
 * An androidx.startup initializer that sets up the shared Player instance with the application
 * context and returns it; it depends on no other initializer.
 */
package com.renvolia.framework.player

import android.content.Context
import androidx.startup.Initializer

class PlayerInitializer : Initializer<Player> {

    override fun create(context: Context): Player {
        val player = Player.instance
        player.init(context.applicationContext)
        return player
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
