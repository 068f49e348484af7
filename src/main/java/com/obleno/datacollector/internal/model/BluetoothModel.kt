package com.obleno.datacollector.internal.model

/**
 * Bluetooth on the device: the adapter's state ("on", "off", "unknown" ...), its name, whether a
 * profile is connected, and the paired devices.
 */
data class BluetoothModel(
    val state: String,
    val name: String?,
    val connected: Boolean?,
    val bondedDevices: List<BluetoothDeviceModel>?
)
