package com.obleno.obfuscated.podcast

import kotlinx.coroutines.CoroutineScope

internal class AdBreakUpdateCoroutine(
    val manager: AdBreakManager
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reports the player's current volume alongside the manager's stored volume level.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Full volume is assumed when no player is attached
        manager.reportVolumeChange(manager, manager.adPlayer?.volume ?: 100.toFloat(), manager.volumeLevel)
    }
}
