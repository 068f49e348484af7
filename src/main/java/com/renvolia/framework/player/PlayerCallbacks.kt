package com.renvolia.framework.player

import com.renvolia.framework.base.player.PlaybackController
import app.media2.ProgressListener
import app.media2.ProgressObserver
import kotlinx.coroutines.channels.l_2

class PlayerCallbacks(
    val player: PlaybackController,
) : ProgressObserver {

    private var channel: l_2? = null

    private val pollIntervalMs = 1000L
    private val callbacks = ArrayList<ProgressListener>()

    override fun addProgressListener(callback: ProgressListener) {
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    override fun removeProgressListener(callback: ProgressListener) {
        callbacks.remove(callback)
    }
}
