package events

import android.content.Context
import android.os.Build
import com.obleno.common.analytics.AnalyticsEvent
import com.swrve.sdk.l0_2
import store.LocalEventStore

/** Maps the SDK's analytics events to Mercury events, stamped with this device's install id and sequence. */
class EventMapper(
    private val context: Context,
    private val localStore: LocalEventStore,
    private val eventSink: EventSink
) {

    /** The Mercury events that [analyticsEvent] makes (one), each also given to the sink. */
    fun mapToEvents(analyticsEvent: AnalyticsEvent): List<Map<String, Any?>> {
        val event = linkedMapOf<String, Any?>(
            "id" to analyticsEvent.id,
            "category" to analyticsEvent.category,
            "level" to analyticsEvent.level.toString(),
            "sequence" to localStore.nextSequenceNumber(),
            "timestamp" to System.currentTimeMillis(),
            "metadata" to analyticsEvent.metadata,
            "customData" to analyticsEvent.customData
        )
        eventSink.accept(event)
        return listOf(event)
    }

    /** The fields that say which app and device [first] (mapped from [analyticsEvent]) comes from, as JSON. */
    fun buildClientFields(analyticsEvent: AnalyticsEvent, first: Map<String, Any?>): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return l0_2.m(
            linkedMapOf(
                "installId" to localStore.installId,
                "bundleId" to context.packageName,
                "appVersion" to versionName,
                "osVersion" to Build.VERSION.RELEASE,
                "deviceModel" to Build.MODEL,
                "category" to analyticsEvent.category,
                "firstSequence" to first["sequence"]
            )
        )
    }
}
