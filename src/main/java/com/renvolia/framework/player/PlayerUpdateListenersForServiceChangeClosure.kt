/*
 * A coroutine body that tells every registered position listener, in iteration order, that the
 * current service changed to the given one.
 */
package com.renvolia.framework.player

import kotlinx.coroutines.CoroutineScope
import app.media2.PlayableSource

internal class PlayerUpdateListenersForServiceChangeClosure(private val service: PlayableSource) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Player.positionListeners.forEach {
            it.onServiceChanged(service)
        }
    }
}
