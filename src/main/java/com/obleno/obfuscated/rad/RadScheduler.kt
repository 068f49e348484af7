/*
 * Runs a repeating job on the main-thread handler that, inside a launched coroutine, deletes
 * expired stored events and sessions, takes up to limit unlocked events per tracking URL, stamps
 * them with an upload time, groups them into audio sessions and queues one UploadRequest per URL
 * on RadUploadQueue. The runnable re-posts itself before doing any work, so the cycle continues on
 * its own. Each queued request carries the IDs of the events it bundles. The upload poller is
 * started only when at least one URL returned a non-null event list.
 */
package com.obleno.obfuscated.rad

import android.os.Handler
import android.os.Looper
import com.ad.core.podcast.internal.model.RadAudioSessionModel
import com.obleno.core.podcast.internal.rad.db.EventModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.launch
import upload.UploadRequest

/**
 * Periodically collects the stored RAD events and queues them for upload.
 **/
object RadScheduler {

    /**
     * Read on every run, so a change takes effect at the next re-post; 3600 seconds becomes
     * 3,600,000 ms in postDelayed.
     */
    var intervalSeconds = 60L * 60 // 1 hour
    /**
     * Maximum events fetched per tracking URL in one cycle; copied into perUrlMaxEvents when the
     * coroutine starts.
     */
    var limit = 100
    val handler = Handler(Looper.getMainLooper())
    /**
     * Single shared instance; posting it once starts a cycle that keeps rescheduling itself.
     */
    val progressRunnable = ProgressRunnable()

    class ProgressRunnable : Runnable {
        override fun run() {
            // The next run is scheduled before the coroutine is launched, so a failure in the work
            // below does not stop the cycle.
            handler.postDelayed(this, intervalSeconds * 1000)

            shared.Logger.createScope(h0_2.c).launch {
                val perUrlMaxEvents: Int = limit
                val eventsByURL = mutableMapOf<String, List<EventModel>?>()
                // Seconds since epoch, used as the cutoff for both expiry deletions.
                val nowInSecondsSinceEpoch = (System.currentTimeMillis()) / 1000
                val database = shared.Logger.database

                // With no database, eventsByURL stays empty, nothing is queued and the poller is
                // not started.
                database?.let { db ->
                    // Get all the urls we have events (for multiple podcast URLs)
                    db.trackingDao().deleteExpiredEvents(shared.Logger.retentionKey, nowInSecondsSinceEpoch)
                    db.trackingDao().deleteExpiredSessions(shared.Logger.retentionKey, nowInSecondsSinceEpoch)
                    val urls: List<String>? = db.trackingDao().getUnlockedTrackingUrls()

                    // For every URL we have events - fetch the limit amount of events for that URL
                    urls?.forEach {

                        // Get all the events belonging to this URL
                        val events: List<EventModel>? = db.trackingDao().getUnlockedEvents(perUrlMaxEvents, it)
                        if (events != null) {
                            eventsByURL[it] = events
                            // Each fetched event is stamped with the current seconds and written
                            // back before its bundle is built.
                            val currentDateTime = (System.currentTimeMillis()) / 1000
                            events.forEach { event ->
                                event.uploadTime = currentDateTime
                                db.trackingDao().updateEvent(event)
                            }
                        }
                    }
                }

                // Build and store audio sessions
                eventsByURL.forEach {
                    it.value?.let { events ->
                        val podcastUrl = it.key
                        // One model per URL; its audioSessions list of maps grows as events are
                        // grouped.
                        val audioSession = RadAudioSessionModel(mutableListOf())
                        events.forEach {
                            val token = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                            val adapter: JsonAdapter<Any> = Moshi.Builder().build().adapter(token)
                            // If customDataJson is null or fails to parse, the map stays empty and
                            // the event is grouped by sessionId alone.
                            var customData: Map<String, Any> = emptyMap()
                            try {
                                adapter.fromJson(it.customDataJson)?.let {
                                    customData = it as Map<String, Any>
                                }
                            } catch (e: Exception) {
                                // Unparsable custom data is treated as empty
                            }

                            // A session matches when its sessionId equals the event's and all its
                            // other keys except events equal customData; e.g. {sessionId: a,
                            // genre: x, events: [...]} matches sessionId a with customData {genre:
                            // x}, but not with customData {}.
                            var matchingSession: Map<String, Any>? = null
                            audioSession.audioSessions.forEach { session ->
                                var sessionId = ""
                                val sessionParams: MutableMap<String, Any> = mutableMapOf()
                                session.keys.forEach { key ->
                                    if (key == "sessionId") {
                                        sessionId = session[key].toString()
                                    } else if (key != "events") {
                                        session[key]?.let { notNullKey ->
                                            sessionParams[key] = notNullKey
                                        }
                                    }
                                }

                                if (sessionId == it.sessionId && customData == sessionParams) {
                                    matchingSession = session
                                    return@forEach

                                }
                            }
                            // On a match the event map is appended to that session's events list,
                            // and the return skips creating a new session.
                            matchingSession?.let { session ->
                                (session["events"] as? MutableList<Map<String, Any>>)?.add(it.toMap())
                                return@forEach
                            }

                            val newEvents = mutableListOf<Map<String, Any>>()
                            newEvents.add(it.toMap())
                            // A new session flattens the custom data keys beside sessionId and
                            // holds a one-element events list.
                            val newSession = mutableMapOf<String, Any>()
                            newSession["sessionId"] = it.sessionId
                            customData.forEach { newSession[it.key] = it.value }
                            newSession["events"] = newEvents
                            audioSession.audioSessions.add(newSession)

                        }

                        val sessionJson =  Moshi.Builder().build().adapter(RadAudioSessionModel::class.java).toJson(
                            audioSession)

                        // The IDs let the uploader delete exactly these rows once the bundle is
                        // finished with.
                        val ids = mutableListOf<Int>()
                        events.forEach {
                            ids.add(it.id)
                        }

                        val podEvent = UploadRequest(
                            podcastUrl, (System.currentTimeMillis()) /1000, sessionJson, ids)

                        RadUploadQueue.uploadQueue.add(podEvent)
                    }
                }

                // The poller runs directly on this coroutine's thread rather than through its
                // handler.
                if (eventsByURL.isNotEmpty()){
                    RadUploadQueue.uploadPoller.run()
                }
            }
        }
    }

}
