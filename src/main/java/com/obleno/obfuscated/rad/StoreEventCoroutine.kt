/*
 * Persists one tracking event. The metadata and payload maps are serialized to JSON strings with
 * Moshi. They are then combined with the session, name, event type and timestamp into an
 * EventModel, which is inserted through the database's tracking DAO.
 */
package com.obleno.obfuscated.rad

import com.obleno.core.podcast.internal.rad.db.EventModel
import com.obleno.core.podcast.internal.rad.db.RadEventDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import radevent.RadEventRecord

class StoreEventCoroutine(
    private val database: RadEventDatabase,
    private val timestamp: AtomicReference<Long?>,
    private val event: RadEventRecord,
    private val sessionId: String,
    private val eventName: String,
    private val flag: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val metadataStr = Moshi.Builder()
            .build()
            .adapter<Map<String, String>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java))
            .toJson(event.metadata)
        val payloadStr = Moshi.Builder()
            .build()
            .adapter<Map<String, Any>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java))
            .toJson(event.payload)

        val trackingDao = database.trackingDao()
        // The timestamp is read at insert time and must already hold a value: a null makes the !!
        // throw, and nothing is stored.
        val eventModel = EventModel(
            sessionId,
            eventName,
            timestamp.get()!!,
            0L,
            event.eventType,
            payloadStr,
            metadataStr,
            0
        )
        // Insertion runs in the caller's coroutine, so any DAO exception propagates out of invoke.
        trackingDao.insertEvent(eventModel)
    }
}
