/*
 * Unlocks stored events, then deletes expired events and sessions; with no database set, nothing
 * happens.
 */
package com.obleno.obfuscated.rad

import kotlinx.coroutines.CoroutineScope
import shared.Logger

class CleanupOldDataCoroutine() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.database?.trackingDao()?.unlockEvents()
        Logger.database?.also {
            // Seconds since the epoch
            val unixTime = System.currentTimeMillis() / 1000
            // Both deletes share one cutoff, so events and sessions expire at the same instant.
            it.trackingDao().deleteExpiredEvents(Logger.retentionKey, unixTime)
            it.trackingDao().deleteExpiredSessions(Logger.retentionKey, unixTime)
        }
    }
}
