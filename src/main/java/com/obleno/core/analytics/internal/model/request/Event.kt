package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents an event.
 *
 * @property eventType - Event type (Mandatory)
 * @property timestamp - Timestamp (Mandatory)
 * @property attributes - Custom attributes
 * @property metrics - Metrics
 * @property clientSdkVersion - Client SDK version
 * @property appPackageName - App package name
 * @property appTitle - App title
 * @property appVersionCode - App version code
 * @property sdkName - SDK name
 * @property session - [Session]
 */
@JsonClass(generateAdapter = true)
internal data class Event(
    @Json(name = "EventType") val eventType: String,
    @Json(name = "Attributes") val attributes: Map<String, Any>? = null,
    @Json(name = "Metrics") val metrics: Map<String, Any>? = null,
    @Json(name = "Timestamp") val timestamp: String,
    @Json(name = "ClientSdkVersion") val clientSdkVersion: String? = null,
    @Json(name = "AppPackageName") val appPackageName: String? = null,
    @Json(name = "AppTitle") val appTitle: String? = null,
    @Json(name = "AppVersionCode") val appVersionCode: String? = null,
    @Json(name = "SdkName") val sdkName: String? = null,
    @Json(name = "Session") val session: Session? = null
)
