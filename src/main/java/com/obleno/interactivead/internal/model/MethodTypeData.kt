package com.obleno.interactivead.internal.model

import com.obleno.interactivead.internal.detection.Detector

/**
 * A detection method of an interactive ad ("shake", "speech", "taptap" ...) and its parameters, with the
 * notifications and tracking URLs of its events by tracking key.
 */
data class MethodTypeData(
    val type: String? = null,
    val params: Any? = null,
    val notifications: Map<String, Detector.Notification>? = null,
    val trackingEvents: Map<String, List<String>> = emptyMap()
)
