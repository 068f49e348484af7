package com.obleno.datacollector.internal.model

/** A paired Bluetooth device; its profile and connection are filled in once known. */
data class BluetoothDeviceModel(
    val name: String,
    val address: String,
    var profile: String?,
    val deviceClass: String?,
    var connected: Boolean
)
