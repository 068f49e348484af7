package com.obleno.common.analytics

/** The SDK's analytics hub as modules see it: they add connectors that receive every event. */
interface AnalyticsCollectorForModules : AnalyticsCollector {

    fun add(connector: AnalyticsConnector)

    fun remove(connector: AnalyticsConnector)

    /** Asks every connector to send what it holds now. */
    fun send()
}
