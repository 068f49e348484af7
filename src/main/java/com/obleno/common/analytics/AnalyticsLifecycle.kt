package com.obleno.common.analytics

import java.util.UUID

/**
 * The analytics context of one ad request or break: an id shared by its events and the
 * integrator's custom data.
 */
data class AnalyticsLifecycle(
    val customData: AnalyticsCustomData? = null,
    val id: String = UUID.randomUUID().toString()
)
