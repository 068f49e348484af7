package com.obleno.obfuscated.rad

import com.obleno.core.podcast.internal.rad.db.SessionModel
import config.RadConstants
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * Looks up the session ID for the given podcast URL and timestamp in the database and executes the callback with it.
 *
 * If a session is found in the database it checks whether the current time is still within the session timeout
 * counted from the session start; if so the same session is assumed, otherwise a new UUID is created.
 */
class SessionLookupTask(podcastUrl: String, startTime: Long, val callback: (sessionId: String) -> Unit) :
    suspend (CoroutineScope) -> Unit {
    val podcastUrl: String
    val startTime: Long

    init {
        this.podcastUrl = podcastUrl
        this.startTime = startTime
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val sessionModel = shared.Logger.database?.trackingDao()?.getSession(podcastUrl)
        sessionModel?.let {
            // The timeout counts from the session start, not from the last event; a time exactly
            // at start plus timeout already opens a new session.
            val sessionId = if (startTime < it.startTime + RadConstants.SESSION_TIMEOUT) {
                it.sessionId
            } else {
                // The new ID also restarts the timeout window from this start time.
                UUID.randomUUID().toString().also {
                    sessionModel.startTime = startTime
                    sessionModel.sessionId = it
                }
            }
            // Updated whether the session was kept or replaced.
            sessionModel.lastEventTime = startTime
            shared.Logger.database?.trackingDao()?.updateSession(sessionModel)
            callback(sessionId)
            return
        }

        // Without a database the caller still gets a fresh ID, but nothing is stored, so the next
        // lookup creates a new one again.
        val newSessionId = UUID.randomUUID().toString()
        val session = SessionModel(
            podcastUrl = podcastUrl,
            sessionId = newSessionId,
            startTime = startTime,
            lastEventTime = startTime
        )
        shared.Logger.database?.trackingDao()?.insertSession(session)

        callback(newSessionId)
    }
}
