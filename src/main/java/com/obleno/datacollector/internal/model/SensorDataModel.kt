package com.obleno.datacollector.internal.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One reading of a motion sensor (accelerometer or gyroscope)
 *
 * @property timestamp - The reading's time in nanoseconds (SensorEvent.timestamp)
 * @property isBackground - Whether the app was in the background
 * @property accuracy - The sensor's accuracy status
 */
@JsonClass(generateAdapter = true)
data class SensorDataModel(
    @Json(name = "x") val x: Double,
    @Json(name = "y") val y: Double,
    @Json(name = "z") val z: Double,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "isBackground") val isBackground: Boolean,
    @Json(name = "accuracy") val accuracy: Int
)
