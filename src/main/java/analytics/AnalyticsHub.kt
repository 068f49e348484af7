/*
 * Fans analytics events out to connectors held by weak reference, and replays events logged in the
 * first 30 seconds to connectors added later. log stores each event in pendingEvents until a
 * main-looper timer set in the constructor sets delayElapsed and empties the buffer. add then
 * replays whatever is still buffered to the new connector.
 */
package analytics

import android.os.Handler
import android.os.Looper
import com.obleno.common.analytics.AnalyticsCollectorForModules
import com.obleno.common.analytics.AnalyticsConnector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.LogType
import logging.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class AnalyticsHub : AnalyticsCollectorForModules {
    @JvmField
    val connectors = CopyOnWriteArrayList<WeakReference<AnalyticsConnector>>()
    @JvmField
    val pendingEvents = arrayListOf<AnalyticsEvent>()
    @JvmField
    var delayElapsed = false

    init {
        // Events are kept for replay to newly added connectors only during the first 30 seconds
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            delayElapsed = true
            pendingEvents.clear()
        }, 30000L)
    }

    fun purgeClearedConnectors() {
        val iterator = connectors.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next()
            if (reference.get() == null) {
                // Removal goes through the list rather than the iterator, since the snapshot
                // iterator does not support remove.
                connectors.remove(reference)
            }
        }
    }

    override fun add(connector: AnalyticsConnector) {
        purgeClearedConnectors()
        // Matching uses equality, so adding the same connector twice keeps one entry and replays
        // nothing the second time.
        if (connectors.any { it.get() == connector }) {
            return
        }
        connectors.add(WeakReference(connector))
        for (event in pendingEvents) {
            connector.onLog(event)
        }
    }

    override fun log(analyticsEvent: AnalyticsEvent) {
        Logger.log(LogType.d, "Analytics-core", "log $analyticsEvent")

        if (!delayElapsed) pendingEvents.add(analyticsEvent)

        connectors.forEach { reference ->
            reference.get()?.onLog(analyticsEvent)
        }
    }

    override fun remove(connector: AnalyticsConnector) {
        purgeClearedConnectors()
        val iterator = connectors.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next()
            if (reference.get() == connector) {
                connectors.remove(reference)
            }
        }
    }

    override fun send() {
        connectors.forEach { reference ->
            reference.get()?.onSend()
        }
    }
}
