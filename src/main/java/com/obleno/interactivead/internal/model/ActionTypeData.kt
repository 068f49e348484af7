package com.obleno.interactivead.internal.model

import com.obleno.interactivead.internal.detection.Detector

/**
 * What an interactive ad's action does ([type], e.g. "downloadImage") and its settings, with the notifications
 * and tracking URLs of its events by tracking key.
 */
data class ActionTypeData(
    val type: String,
    val params: Any?,
    val notifications: Map<String, Detector.Notification>? = null,
    val trackingEvents: Map<String, List<String>>? = null
)
