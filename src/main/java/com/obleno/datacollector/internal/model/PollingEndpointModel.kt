package com.obleno.datacollector.internal.model

/** One poll of the device state, sent to the data collector's polling endpoint. */
data class PollingEndpointModel(
    val headerFields: HeaderFieldsModel,
    val wifi: WifiModel?,
    val microphonePermission: Int,
    val output: OutputModel?,
    val battery: BatteryModel?,
    val bluetooth: BluetoothModel?,
    val adInfo: AdInfoModel?,
    val screenBrightness: Double,
    val interfaceStyle: Int?,
    val audioSession: AudioSessionModel?,
    val activityTransitions: List<Any?>?,
    val oblenoPermissions: String?
)
