/*
 * A coroutine body that, for each Unit received on the channel, reads the player's start time,
 * position, duration and current index and hands them to every callback of the owner.
 */
package com.renvolia.framework.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

internal class ProgressProviderPollForPositionClosure(
    private val channel: ReceiveChannel<Unit>,
    private val owner: PlayerCallbacks
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends between ticks and ends only when the channel is closed, so closing it stops the
        // polling.
        for (it in channel) {
            val start = owner.player.startTimeMs
            val p = owner.player.currentPosition
            val d = owner.player.duration
            val idx = owner.player.currentIndex
            owner.callbacks.forEach {
                it.onProgress(start, p, d, idx)
            }
        }
    }
}
