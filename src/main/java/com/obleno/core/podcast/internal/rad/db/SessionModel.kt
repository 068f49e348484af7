package com.obleno.core.podcast.internal.rad.db

/**
 * A row of the `sessions` table: the listening session of one podcast url
 *
 * @property podcastUrl - The podcast's url (the row's key)
 * @property sessionId - The session's id
 * @property startTime - When the session started (column `timestamp`)
 * @property lastEventTime - When the last event of the session was recorded (column `lastread`)
 */
data class SessionModel(
    @JvmField var podcastUrl: String,
    @JvmField var sessionId: String,
    @JvmField var startTime: Long,
    @JvmField var lastEventTime: Long
)
