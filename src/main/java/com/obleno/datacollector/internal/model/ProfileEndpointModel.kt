package com.obleno.datacollector.internal.model

/** The device profile sent once to the data collector's profile endpoint. */
data class ProfileEndpointModel(
    val headerFields: HeaderFieldsModel,
    val bundleId: String?,
    val appVersion: String?,
    val installDate: String?,
    val storageInfo: StorageInfoModel?,
    val battery: BatteryModel?,
    val bluetooth: BluetoothModel?,
    val wifi: WifiModel?,
    val carrier: CarrierModel?,
    val locale: LocaleModel?,
    val screenBrightness: Double,
    val device: String?,
    val output: OutputModel?,
    val microphonePermission: Int,
    val model: String?,
    val manufacturer: String?,
    val board: String?,
    val brand: String?,
    val product: String?,
    val osVersion: String?,
    val sensors: List<SensorModel>?,
    val advertisingId: String?
)
