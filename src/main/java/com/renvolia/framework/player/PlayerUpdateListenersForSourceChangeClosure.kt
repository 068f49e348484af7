/*
 * A coroutine body that passes the new source, which may be null, to onSourceChanged of every
 * registered position listener.
 */
package com.renvolia.framework.player

import kotlinx.coroutines.CoroutineScope
import app.media2.Playable

internal class PlayerUpdateListenersForSourceChangeClosure(private val source: Playable?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Player.positionListeners.forEach {
            it.onSourceChanged(source)
        }
    }
}
