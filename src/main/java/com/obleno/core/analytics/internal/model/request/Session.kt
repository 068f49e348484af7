package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An app session, sent with each analytics event.
 *
 * @property id - Session id
 * @property timestamp - When the session started (ISO 8601)
 * @property pid - For a previous session, when it stopped (the start of the session that followed it)
 */
@JsonClass(generateAdapter = true)
data class Session(
    @Json(name = "Id") val id: String,
    @Json(name = "StartTimestamp") private val _timestamp: String?,
    @Json(name = "StopTimestamp") val pid: String? = null
) {
    val timestamp: String get() = _timestamp ?: ""

    val sessionId: String get() = id

    val startTimestamp: String? get() = _timestamp
}
