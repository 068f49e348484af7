package com.obleno.obfuscated.profile

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import logging.Logger

import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask

import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.log.LogType
import com.obleno.core.zc.ZCEventType
import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zc.model.ZCConfig
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.config.ConfigDynamic
import com.obleno.datacollector.internal.model.DynamicEndpointModel
import com.obleno.datacollector.internal.model.SensorDataModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tasks.CollectRunnable

class SensorCollector {
    companion object {
        val JSON_ADAPTER: JsonAdapter<DynamicEndpointModel> = Moshi.Builder().build().adapter(DynamicEndpointModel::class.java)
    }
    var baseUrl: String ?= null

    internal var config:ConfigDynamic = ConfigDynamic()

    private val zcListener = object : ZCManagerListener {
        override fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType) {
            val configDataCollector = zcConfig.modules[DataCollectorManager.moduleId] as? ConfigDataCollector ?: ConfigDataCollector()
            updateConfig(false, configDataCollector)
        }
    }

    private val accelerometerSamples = mutableListOf<SensorDataModel>()
    private val gyroscopeSamples = mutableListOf<SensorDataModel>()
    private var lastUploadTime: Long ?= null

    private val accelerometerListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                if (it.values.size < 3) return

                val sample = SensorDataModel(
                    x = it.values[0].toDouble(),
                    y = it.values[1].toDouble(),
                    z = it.values[2].toDouble(),
                    timestamp = it.timestamp,
                    isBackground = !AdSDK.isInForeground,
                    accuracy = it.accuracy
                )

                // locks on this listener object
                synchronized(this) {
                    accelerometerSamples.add(sample)
                    if (accelerometerSamples.size >= config.maxUploadSamplesCount) {
                        lastUploadTime?.let { timestamp -> flushSamples(timestamp) }
                        lastUploadTime = System.currentTimeMillis()
                        accelerometerSamples.clear()
                        gyroscopeSamples.clear()
                        return
                    }
                }
            }
        }
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private val gyroscopeListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                if (it.values.size < 3) return

                val sample = SensorDataModel(
                    x = it.values[0].toDouble(),
                    y = it.values[1].toDouble(),
                    z = it.values[2].toDouble(),
                    timestamp = it.timestamp,
                    isBackground = !AdSDK.isInForeground,
                    accuracy = it.accuracy
                )

                // locks on this listener object
                synchronized(this) {
                    gyroscopeSamples.add(sample)
                    if (gyroscopeSamples.size >= config.maxUploadSamplesCount) {
                        lastUploadTime?.let { timestamp -> flushSamples(timestamp) }
                        lastUploadTime = System.currentTimeMillis()
                        accelerometerSamples.clear()
                        gyroscopeSamples.clear()
                        return
                    }
                }
            }
        }
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    internal var scheduler: ScheduledThreadPoolExecutor ?= null
    private var accelerometerFuture: ScheduledFuture<*>? = null
    private var gyroscopeFuture: ScheduledFuture<*>? = null

    private var sensorsActive: Boolean = false
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var gyroscope: Sensor? = null

    fun updateConfig(installationIdChanged: Boolean, config: ConfigDataCollector) {
        Logger.log(LogType.d, "Collector", "dynamic enabled:${config.enabled}")

        var forceRestart = installationIdChanged
        baseUrl = config.baseURL
        if (!forceRestart &&
            (this.config.enabled != config.endpoints.dynamic.enabled ||
            this.config.maxUploadSamplesCount != config.endpoints.dynamic.maxUploadSamplesCount ||
            this.config.collectDuration != config.endpoints.dynamic.collectDuration ||
            this.config.cycleInterval != config.endpoints.dynamic.cycleInterval ||
            this.config.accelerometer != config.endpoints.dynamic.accelerometer ||
            this.config.gyroscope != config.endpoints.dynamic.gyroscope)) {

            //1. stop sensor if active
            accelerometerFuture?.cancel(false)
            accelerometerFuture = null

            gyroscopeFuture?.cancel(false)
            gyroscopeFuture = null

            synchronized(this) {
                setCollecting(false)

                forceRestart = true
            }
        }
        this.config = config.endpoints.dynamic

        //2. restart sensor if needed
        if (forceRestart && this.config.enabled && this.config.run {
                accelerometer.frequency != 0 || gyroscope.frequency != 0
            }) {
            accelerometerFuture?.cancel(false)
            accelerometerFuture = scheduler?.scheduleAtFixedRate(
                CollectRunnable(this, 0),
                0,
                (this.config.cycleInterval * 1000).toLong(), // ms
                TimeUnit.MILLISECONDS
            )
        }
    }

    fun flushSamples(timestamp: Long) {
        var accelerometerSamplesCopy: List<SensorDataModel>
        var gyroscopeSamplesCopy: List<SensorDataModel>
        synchronized(this) {
            accelerometerSamplesCopy = accelerometerSamples.toList()
            gyroscopeSamplesCopy = gyroscopeSamples.toList()
            accelerometerSamples.clear()
            gyroscopeSamples.clear()
        }

        if (accelerometerSamplesCopy.isEmpty() && gyroscopeSamplesCopy.isEmpty()) return
        // the upload result is ignored
        val completionBlock: (Boolean)-> Unit =  {}

        var baseUrl = baseUrl ?: run {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.MALFORMED_URL, "dynamic")
            completionBlock.invoke(false)
            return
        }
        if (!config.enabled) {
            completionBlock.invoke(false)
            return
        }

        DataCollectorManager.analyticsLogStart("dynamic")

        var finalbaseUrl = baseUrl
        if (baseUrl.isNotEmpty() && baseUrl.last() != '/') {
            finalbaseUrl += '/'
        }

        AdvertisementSettings.getAdvertisingSettings { id: String?, isLimitAdTrackingEnabled ->
            val dataFormat = config.dataFormat

            val resultCallback: (Boolean, Map<String, String>, ByteArray) -> Unit = { success, headers, body ->
                if (success) {
                    URLDataTask(
                        "${finalbaseUrl}dynamic",
                        Utils.HttpMethodEnum.POST,
                        headers,
                        body,
                        60000
                    ).execute { _, result ->
                        val httpResult = when (result) {
                            is ResultIO.Success -> {
                                DataCollectorManager.analyticsLogFinish("dynamic")
                                true
                            }
                            else -> {
                                val code = result.failure.let {
                                    (it as? SDKError)?.sdkErrorCode
                                }
                                DataCollectorManager.analyticsLogError(
                                    code,
                                    "dynamic"
                                )
                                false
                            }

                        }
                        completionBlock.invoke(httpResult)
                    }
                } else {
                    DataCollectorManager.analyticsLogError(
                        SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION,
                        "dynamic"
                    )
                    completionBlock.invoke(false)
                }
            }

            CoroutineScope(Dispatchers.Main).launch {
                DynamicHeadersBodyTask(
                    id,
                    isLimitAdTrackingEnabled,
                    timestamp,
                    accelerometerSamplesCopy,
                    gyroscopeSamplesCopy,
                    dataFormat,
                    resultCallback
                ).execute()
            }
        }
    }

    internal fun setCollecting(collecting: Boolean) {
        if (collecting == sensorsActive) {
            return
        }
        sensorsActive = collecting
        if (collecting) {
            if (!config.enabled) {
                sensorsActive = false
                return
            }
            if (config.accelerometer.frequency != 0) {
                sensorManager?.registerListener(accelerometerListener, accelerometer, 1000000 / config.accelerometer.frequency)
            }
            if (config.gyroscope.frequency != 0) {
                sensorManager?.registerListener(gyroscopeListener, gyroscope, 1000000 / config.gyroscope.frequency)
            }
        } else {
            sensorManager?.unregisterListener(accelerometerListener)
            sensorManager?.unregisterListener(gyroscopeListener)
            lastUploadTime?.let {
                flushSamples(it)
            }
            lastUploadTime = null
            synchronized(this) {
                accelerometerSamples.clear()
                gyroscopeSamples.clear()
            }
        }
    }

}
