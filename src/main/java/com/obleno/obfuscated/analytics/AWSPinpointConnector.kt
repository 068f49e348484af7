/*
 * Buffers analytics events in memory, filters them by the configured level and category rules, and
 * hands each batch to WorkManager for upload. onLog either drops an event or appends it to
 * pendingEvents. The first appended event starts a delayed flush on the main looper, and reaching
 * batchSize flushes at once. enqueueCurrentWork takes a snapshot of the buffer and stores it as
 * JSON in a database row keyed by a fresh UUID. It then enqueues an UploadAnalyticsWorker that
 * gets that UUID, the pinpoint settings and the current session data.
 */
package com.obleno.obfuscated.analytics

import android.os.Handler
import android.os.Looper
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.ad.core.AdSDK
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsConnector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.LogType
import com.obleno.core.OblenoCoreManager
import com.obleno.core.analytics.internal.UploadAnalyticsWorker
import com.obleno.core.analytics.internal.model.AWSPinpointTask
import com.obleno.core.zc.model.ZCAnalytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.launch
import logging.Logger
import session2.SessionTracker
import androidx.work.WorkManager

class AWSPinpointConnector constructor(private val analyticsConfig: ZCAnalytics): AnalyticsConnector {

    private var workManager: WorkManager? = null
    /**
     * Replaced in init by the "pinpoint" connector's batchSize, and reset to 10 when that entry or
     * value is null.
     */
    private var batchSize: Int = 10
    /**
     * Seconds to wait after the first buffered event before flushing; it falls back to 30.0 in the
     * same way as batchSize.
     */
    private var sendIntervalSeconds: Double = 30.0

    private val workConstraints = Constraints.Builder().run {
        this.setRequiredNetworkType(NetworkType.CONNECTED)
        this.build()
    }
    private val jsonMapper: Moshi = Moshi.Builder().run {
        this.build()
    }

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted to the main looper, so the flush starts on the main thread; the serialization and
     * database work then move into a coroutine.
     */
    private val flushRunnable = object: Runnable {
        override fun run() {
            enqueueCurrentWork()
        }

    }
    /**
     * Shared between onLog, which appends, and enqueueCurrentWork, which copies and clears.
     */
    private val pendingEvents: CopyOnWriteArrayList<AnalyticsEvent> = CopyOnWriteArrayList()

    private val sessionTracker = SessionTracker()

    /**
     * This block calls onLog, so the properties it uses (pendingEvents, mainHandler,
     * flushRunnable, sessionTracker) must stay declared above it to be initialized in time.
     */
    init {
        val pinpointConfig = analyticsConfig.connectors["pinpoint"]
        batchSize = pinpointConfig?.batchSize ?: 10
        sendIntervalSeconds = pinpointConfig?.minimumSendInterval ?: 30.0

        // If there is no application context or WorkManager throws, workManager stays null and
        // onLog drops every event, including the session events below.
        AdSDK.applicationContext?.let { context ->
            try {
                workManager = WorkManager.getInstance(context)
            } catch (ex: IllegalStateException) {
                Logger.log(LogType.e, "AWSPinpointConnector", "RemoteWorkManager is not initialized.")
            }
        }

        // Log session start event
        val sessionStart = AnalyticsEvent(
            id = "_session.start",
            category = "session",
            level = AnalyticsCollector.Level.INFO,
            metadata = emptyMap()
        )
        onLog(sessionStart)

        // Report the end of the previous session, if there was one
        val sessionStopAnalyticEvent = sessionTracker.previousSession?.let { prevSession ->

            AnalyticsEvent(
                id = "_session.stop",
                category = "session",
                level = AnalyticsCollector.Level.INFO,
                metadata = mapOf(
                    "startTimestamp" to (prevSession.startTimestamp ?: ""),
                    "stopTimestamp" to (sessionTracker.currentSession.startTimestamp ?: ""),
                    "sessionId" to prevSession.sessionId
                )
            )
        }
        sessionStopAnalyticEvent?.let {
            onLog(it)
        }
    }

    private fun enqueueCurrentWork() {
        // Cancels any pending timed flush, because its events are in this batch.
        mainHandler.removeCallbacks(flushRunnable)
        // The copy is serialized, so later onLog calls fill a fresh buffer.
        val eventsStored = pendingEvents.toList()
        pendingEvents.clear()
        CoroutineScope(h0_2.c).launch {
            val pendingTaskUUID: String = UUID.randomUUID().toString()
            var json: String? = null
            val listType = Types.newParameterizedType(List::class.java, AnalyticsEvent::class.java)
            try {
                // If serialization throws, json stays null and the task row is stored with a null
                // payload.
                json = jsonMapper.adapter<Any?>(listType).toJson(eventsStored)
            } catch(ex: Exception) { }

            // Without a database no row is stored, but the work request below is still enqueued
            // with the UUID.
            OblenoCoreManager.oblenoCoreDatabase?.let {
                val aWSPinpointTask = AWSPinpointTask(0, pendingTaskUUID, json)
                it.pinpointTaskDao().insert(aWSPinpointTask)
            }

            // Add ZC data to workData
            val pinpointConfig = analyticsConfig.connectors["pinpoint"]
            // The worker receives the task UUID to find the stored row, plus the pinpoint
            // credentials, region and current session identifiers.
            val workData = mutableMapOf(
                "work_uuid" to pendingTaskUUID,
                "pinpoint_project_id" to pinpointConfig?.projectId,
                "pinpoint_access_key" to pinpointConfig?.accessKey,
                "pinpoint_secret_access_key" to pinpointConfig?.secretAccessKey,
                "pinpoint_region" to pinpointConfig?.region,
                "current_session_id" to sessionTracker.currentSession.sessionId,
                "current_session_start_timestamp" to sessionTracker.currentSession.startTimestamp,
            )

            val workRequest = OneTimeWorkRequest.Builder(UploadAnalyticsWorker::class.java).run {
                val workBuilder = setConstraints(workConstraints)
                workBuilder.setInputData(Data(workData).apply { Data.toByteArrayInternal(this) })
                workBuilder.build()
            }

            // Nothing is enqueued when workManager is null.
            workManager?.enqueue(workRequest)
        }
    }

    override fun onLog(analyticsEvent: AnalyticsEvent) {
        Logger.log(
            LogType.d,
            "AWSPinpointConnector",
            "analyticsEvent = $analyticsEvent, eventList.size = ${pendingEvents.size}"
        )

        if (workManager != null) {
            // Session start and stop events skip the level and category filter.
            val fitsLevelAndCategory: Boolean = if (analyticsEvent.id == "_session.start" || analyticsEvent.id == "_session.stop") {
                true
            } else {
                // verify if event should be stored or discarded
                var currentVisibilityLevel = analyticsConfig.defaultLevel
                var currentExcludedIds = mutableListOf<String>()
                // Categories match case-insensitively. When several entries match, the last one
                // with a non-null level sets the level, and excluded ids from all matching entries
                // are combined.
                analyticsConfig.categories.forEach { mapEntry ->
                    if (mapEntry.key.equals(analyticsEvent.category, true)) {
                        mapEntry.value.level?.let {
                            currentVisibilityLevel = it
                        }
                        currentExcludedIds.addAll(mapEntry.value.excludeIds)
                    }
                }
                // The event is kept when compare returns zero or more and its id is not excluded.
                currentVisibilityLevel.compare(analyticsEvent.level) >= 0 && !currentExcludedIds.contains(analyticsEvent.id)
            }

            if (fitsLevelAndCategory) {
                // add event
                pendingEvents.add(analyticsEvent)
                // Example with batchSize 10: event 1 schedules the timed flush, events 2 to 9 only
                // append, and event 10 flushes and cancels the timer. With batchSize 1 the size
                // check hits this first branch, so the event waits for the timer.
                if (pendingEvents.size == 1) {
                    val delayInMs = sendIntervalSeconds.toMillisecondsTimestamp()
                    mainHandler.postDelayed(flushRunnable, delayInMs)
                } else if (pendingEvents.size == batchSize) {
                    enqueueCurrentWork()
                }
            }
        }
    }

    /**
     * Flushes immediately; with an empty buffer it still stores and enqueues a task holding an
     * empty list.
     */
    override fun onSend() {
        enqueueCurrentWork()
    }
}
