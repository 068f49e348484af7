package com.obleno.core.zc.model

import com.obleno.common.analytics.AnalyticsCollector

/**
 * The analytics part of the SDK's remote ("zero") config: where events go and which are kept
 *
 * @property connectors - The analytics back ends by name ("pinpoint")
 * @property defaultLevel - The least important level kept
 * @property categories - Per event category, another level and the event ids left out
 */
data class ZCAnalytics(
    val connectors: Map<String, Connector> = emptyMap(),
    val defaultLevel: AnalyticsCollector.Level = AnalyticsCollector.Level.INFO,
    val categories: Map<String, Category> = emptyMap()
) {
    data class Connector(
        val projectId: String? = null,
        val accessKey: String? = null,
        val secretAccessKey: String? = null,
        val region: String? = null,
        /** How many events the connector sends at once. */
        val batchSize: Int? = null,
        /** The least time between two sends, in seconds. */
        val minimumSendInterval: Double? = null
    )

    data class Category(
        val level: AnalyticsCollector.Level? = null,
        val excludeIds: List<String> = emptyList()
    )
}
