/*
 * Turns each logged analytics event into zero or more stored event records and passes them to a
 * scheduler, and onSend asks that scheduler to flush. onLog returns at once, because mapping,
 * building the client fields and scheduling all run in a coroutine launched on the context from
 * the dependencies. Any exception in that coroutine is logged and dropped, so an event that fails
 * to map schedules nothing.
 */
package com.obleno.obfuscated.mercury

import com.obleno.common.analytics.AnalyticsConnector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import com.obleno.mercury.plugin.internal.db.MercuryEvent
import com.swrve.sdk.l0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID

internal class MercuryAnalyticsConnector(dependencies: MercuryPluginDependencies) :
    AnalyticsConnector, CoroutineScope {

    private val eventScheduler = dependencies.eventScheduler
    private val mapper = dependencies.eventMapper

    override val coroutineContext = dependencies.coroutineContext

    override fun onLog(analyticsEvent: AnalyticsEvent) {
        launch {
            try {
                val mapped = mapper.mapToEvents(analyticsEvent)
                // An event that maps to no records is skipped, so the client fields are never
                // built for it.
                if (mapped.isNotEmpty()) {
                    // Client fields are built from the first mapped event and shared by all of them
                    val clientFields = mapper.buildClientFields(analyticsEvent, mapped.first())
                    eventScheduler.schedule(
                        mapped.map {
                            // Each record gets id 0 and a fresh random UUID string. All records
                            // from one event share the same name and client-field bytes and differ
                            // only in their payload.
                            MercuryEvent(
                                0,
                                UUID.randomUUID().toString(),
                                EVENT_NAME,
                                l0_2.m(it).toByteArray(),
                                clientFields.toByteArray()
                            )
                        }
                    )
                }
            } catch (ex: Exception) {
                DefaultLogger.e(TAG, "error while mapping analytics event", ex)
            }
        }
    }

    override fun onSend() {
        eventScheduler.flush()
    }

    private companion object {
        private const val TAG = "MercuryAnalyticsConnect"

        const val EVENT_NAME = "sxmp_pax_beta1_media_ad_lifecycle"
    }
}
