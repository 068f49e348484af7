package com.obleno.obfuscated.podcast

import kotlinx.coroutines.CoroutineScope

class AdBreakUpdateCoroutine(
    val manager: AdBreakManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Full volume is assumed when no player is attached
        manager.applyVolume(manager.player?.volume ?: 100.toFloat(), manager.target)
    }
}
