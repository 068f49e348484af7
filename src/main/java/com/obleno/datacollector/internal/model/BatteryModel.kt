package com.obleno.datacollector.internal.model

/** The battery: its level (0.0 to 1.0), charging status and whether the device is plugged in. */
data class BatteryModel(
    val level: Double,
    val chargingStatus: String,
    val pluggedIn: Boolean
)
