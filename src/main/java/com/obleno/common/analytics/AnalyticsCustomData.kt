package com.obleno.common.analytics

/** Values an integrator attaches to the analytics events of its ad requests and breaks. */
data class AnalyticsCustomData(val params: Map<String, Any?>)
