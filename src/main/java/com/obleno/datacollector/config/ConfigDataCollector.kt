package com.obleno.datacollector.config

import com.ad.core.module.ModuleLifecycleConfig

/** The data collector module's configuration, as the ZC config gives it. */
data class ConfigDataCollector(
    override val enabled: Boolean = false,
    val baseURL: String? = null,
    val endpoints: ConfigEndpoints = ConfigEndpoints()
) : ModuleLifecycleConfig

/** The collector's endpoints. */
data class ConfigEndpoints(
    val polling: ConfigPolling = ConfigPolling(),
    val dynamic: ConfigDynamic = ConfigDynamic()
)

/** The polling endpoint: device state sent every interval, in or outside ad breaks. */
data class ConfigPolling(
    val enabled: Boolean = false,
    /** Seconds between polls outside ad breaks. */
    val adBreakInterval: Double = 60.0,
    /** Seconds between polls while uploading. */
    val uploadInterval: Double = 60.0,
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON
)

/** The dynamic endpoint: motion sensor samples collected in cycles. */
data class ConfigDynamic(
    val enabled: Boolean = false,
    val maxUploadSamplesCount: Int = 100,
    /** Seconds of sampling in each cycle. */
    val collectDuration: Double = 10.0,
    /** Seconds between the starts of two cycles. */
    val cycleInterval: Double = 60.0,
    val accelerometer: ConfigSensor = ConfigSensor(),
    val gyroscope: ConfigSensor = ConfigSensor(),
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON
)

/** One sensor's sampling; a frequency of 0 leaves the sensor off. */
data class ConfigSensor(
    /** Samples per second. */
    val frequency: Int = 0
)
