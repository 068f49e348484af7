package com.obleno.common.analytics

/** Sends the SDK's analytics events on to a service. */
interface AnalyticsConnector {

    fun onLog(analyticsEvent: AnalyticsEvent)

    /** Sends the events held so far. */
    fun onSend()
}
