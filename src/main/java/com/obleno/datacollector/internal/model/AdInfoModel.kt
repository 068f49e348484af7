package com.obleno.datacollector.internal.model

/** The ad playing when the device state was polled. */
data class AdInfoModel(
    val durationMs: Long,
    val adId: String,
    val timestamp: Long
)
