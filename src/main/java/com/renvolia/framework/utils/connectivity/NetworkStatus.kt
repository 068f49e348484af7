package com.renvolia.framework.utils.connectivity

import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.analytics.AnalyticsEventFactory

/** What the network monitor reports changes to: the analytics that log network changes. */
class NetworkStatus(var analyticsFactory: AnalyticsEventFactory? = null) {
    companion object {
        @JvmField
        val DEFAULT = NetworkStatus()
    }
}

/** Creates the analytics event [eventName] and logs it. */
fun AnalyticsEventFactory.createEvent(eventName: AIMAnalyticEvent.EventNameProvider): AIMAnalyticEvent =
    createEvent(eventName, null).also { logEvent(it) }
