package com.obleno.obfuscated.rad

import kotlinx.coroutines.CoroutineScope
import shared.Logger

class CleanupOldDataCoroutine() : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.database?.trackingDao()?.deleteExpiredEvents()
        Logger.database?.also {
            // Seconds since the epoch
            val unixTime = System.currentTimeMillis() / 1000
            it.trackingDao().markSessionEnded(Logger.sessionId, unixTime)
            it.trackingDao().deleteSessionEvents(Logger.sessionId, unixTime)
        }
    }
}
