/*
 * Keeps a list of ProgressListener objects without duplicates for one PlaybackController. Removing
 * a listener that is not in the list does nothing.
 */
package com.renvolia.framework.player

import com.renvolia.framework.base.player.PlaybackController
import app.media2.ProgressListener
import app.media2.ProgressObserver
import kotlinx.coroutines.channels.ReceiveChannel

class PlayerCallbacks(
    val player: PlaybackController,
) : ProgressObserver {

    var ticker: ReceiveChannel<Unit>? = null

    val intervalMs = 1000L
    val callbacks = ArrayList<ProgressListener>()

    override fun addProgressListener(callback: ProgressListener) {
        // contains compares with equals, so a listener equal to one already present is not added
        // again.
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    override fun removeProgressListener(callback: ProgressListener) {
        callbacks.remove(callback)
    }
}
