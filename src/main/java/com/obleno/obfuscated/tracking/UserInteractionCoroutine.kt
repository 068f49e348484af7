/*
 * Wraps a user interaction as a suspend lambda that hands the event to the tracker's
 * onUserInteraction; the scope argument is unused.
 */
package com.obleno.obfuscated.tracking

import com.obleno.obfuscated.interaction.InteractionEvent
import kotlinx.coroutines.CoroutineScope
import omsdk.OmsdkAdSessionBase

class UserInteractionCoroutine(
    private val tracker: OmsdkAdSessionBase,
    private val event: InteractionEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        tracker.onUserInteraction(event)
    }
}
