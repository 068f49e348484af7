/*
 * Wraps an OMSDK audio session's start call as a suspending lambda that ignores its scope.
 */
package com.obleno.obfuscated.omsdk

import kotlinx.coroutines.CoroutineScope
import ads.omsdk.OmsdkAudioSession

class OmsdkAudioStartCoroutine(
    private val omsdkAudioSession: OmsdkAudioSession
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        omsdkAudioSession.start()
    }
}
