package com.obleno.common.analytics

/**
 * One event logged by the ad SDK (a tracking fired, an error, a detector started ...), passed to
 * every [AnalyticsConnector].
 *
 * @param id what happened, e.g. "fire-impression"
 * @param category the part of the SDK that logs it, e.g. "ADREP"
 * @param metadata the event's own values
 * @param customData the integrator's values for the ad break the event belongs to
 */
data class AnalyticsEvent(
    val id: String,
    val category: String,
    val level: AnalyticsCollector.Level,
    val metadata: Map<String, Any?>,
    val customData: Map<String, Any?>? = null
)
