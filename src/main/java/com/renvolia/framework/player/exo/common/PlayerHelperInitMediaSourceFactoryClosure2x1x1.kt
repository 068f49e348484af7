/*
 * A function object that forwards each player event it receives to every listener in the wrapper's
 * eventListeners, in iteration order.
 */
package com.renvolia.framework.player.exo.common

import com.renvolia.framework.base.player.AIMPlayerEvent

internal class PlayerHelperInitMediaSourceFactoryClosure2x1x1(
    private val wrapper: ExoPlayerWrapper
) : (AIMPlayerEvent) -> Unit {
    override fun invoke(evt: AIMPlayerEvent) {
        wrapper.eventListeners.forEach { listener ->
            listener.playerEventReceived(evt)
        }
    }
}
