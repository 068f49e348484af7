/*
 * Builds a device and consent profile away from the main thread, serializes it as JSON or protobuf
 * according to the serializer's config, and hands headers and body to a ProfileUploadAction that
 * posts them. Invoking the launcher with a listener ID and limit-tracking flag starts a coroutine
 * on the main dispatcher, gathers and serializes data on the IO dispatcher, then calls the action
 * back on the main dispatcher. The action and UploadResultHandler read urlRef and callback back
 * from this launcher, so those two fields are the state shared along the chain. Any exception
 * during collection or serialization turns into a false call to the action, which logs an error
 * and reports false.
 */
package com.obleno.obfuscated.profile

import android.content.Context
import com.ad.core.AdSDK
import com.obleno.common.Utils
import com.obleno.core.OblenoCoreManager
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.CarrierModel
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.LocaleModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.obleno.datacollector.internal.model.ProfileEndpointModel
import com.obleno.datacollector.internal.model.SensorModel
import com.obleno.datacollector.internal.model.StorageInfoModel
import collector.ProfileSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.os.StatFs
import java.util.concurrent.atomic.AtomicReference
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * urlRef is read only when the upload runs, not when the launcher is built, so the current URL at
 * send time is used; callback receives the final true or false outcome from either the action or
 * the result handler.
 */
internal class ProfileSendLauncher(
    internal val urlRef: AtomicReference<String?>,
    private val serializer: ProfileSerializer,
    internal val callback: (Boolean) -> Unit,
) : (String?, Boolean) -> Unit {

    /**
     * Returns at once; the profile is built and sent asynchronously. A null listener ID is sent as
     * an empty string in both the header map and the header model.
     */
    override fun invoke(listenerIDGot: String?, limitTrackingGot: Boolean) {
        // Read once before launching, so the format used for this send is fixed at invocation
        // time.
        val dataFormatEnum = serializer.config.dataFormat

        // One action per invocation, used for both the success and the failure path.
        val action = ProfileUploadAction(this)
        // A fresh scope per call, tied to no lifecycle; exceptions thrown inside withContext are
        // rethrown here and land in the catch below.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    // Takes the version name from the first build-config class that yields one,
                    // else the literal "UNKNOWN".
                    val clientVersion = Utils.getBuildVersionName("com.obleno.sdk.BuildConfig")
                        ?: Utils.getBuildVersionName("com.ad.core.BuildConfig")
                        ?: "UNKNOWN"
                    // One timestamp feeds both the header map and the header model so both carry
                    // the same millisecond value.
                    val currentTimestamp = System.currentTimeMillis()
                    val gdprConsent = OblenoCoreManager.gdprConsent.rawValue
                    val ccpaConsent = OblenoCoreManager.ccpaConfig.stringValue()
                    val gppConsent = OblenoCoreManager.gppConsent ?: ""
                    // Formatted as name:code, e.g. version name 1.2.0 and code 42 give "1.2.0:42";
                    // null when there is no application context.
                    val appVersion = AdSDK.applicationContext?.let {
                        val code = Utils.getPackageVersionCode(it)
                        "${Utils.getPackageVersionName(it)}:$code"
                    }

                    // These string headers repeat the values placed in HeaderFieldsModel below,
                    // including schema version 2, so a change to one field has to be made in both
                    // places.
                    val headersMapStrings = mapOf(
                        "ListenerID" to (listenerIDGot ?: ""),
                        "LimitAdTracking" to limitTrackingGot.toString(),
                        "PlayerID" to (OblenoCoreManager.playerId ?: "UNKNOWN"),
                        "InstallationID" to (ZCManager.installationId ?: ""),
                        "SchemaVersion" to 2.toString(),
                        "ClientVersion" to clientVersion,
                        "Timestamp" to currentTimestamp.toString(),
                        "GDPRConsentValue" to gdprConsent,
                        "CCPAConsentValue" to ccpaConsent,
                        "GPPConsentValue" to gppConsent,
                        "Content-Type" to "application/json"
                    )

                    // Despite its name, this model carries all three consent values: GDPR, CCPA
                    // and GPP.
                    val ccpaConsentModel = PrivacyRegulationsModel(
                        gdprConsent,
                        ccpaConsent,
                        gppConsent
                    )

                    val headerFields = HeaderFieldsModel(
                        listenerIDGot ?: "",
                        limitTrackingGot,
                        OblenoCoreManager.playerId ?: "UNKNOWN",
                        ZCManager.installationId ?: "",
                        2,
                        clientVersion,
                        currentTimestamp,
                        ccpaConsentModel
                    )

                    // Left null when there is no application context and passed on as such.
                    var packageName = AdSDK.applicationContext?.packageName

                    // internalTotal holds available bytes (available blocks times block size) and
                    // internalFull the whole capacity (block count times block size); e.g. 1,000
                    // available blocks of 4,096 bytes give 4,096,000.
                    val statFSData = StatFs(Environment.getDataDirectory().path)
                    val internalTotal = statFSData.availableBlocksLong * statFSData.blockSizeLong
                    val statFSData2 = StatFs(Environment.getDataDirectory().path)
                    val internalFull = statFSData2.blockCountLong * statFSData2.blockSizeLong
                    // Only the first listed external path is measured; the value is null when the
                    // list is null or empty, and an exception from StatFs aborts the whole profile
                    // into the false path.
                    val externalFree = DeviceStateReader.listExternalStoragePaths(AdSDK.applicationContext)?.takeIf { it.isNotEmpty() }?.let {
                        val statFS = StatFs(it[0])
                        statFS.availableBlocksLong * statFS.blockSizeLong
                    }
                    val externalTotal = DeviceStateReader.listExternalStoragePaths(AdSDK.applicationContext)?.takeIf { it.isNotEmpty() }?.let {
                        val statFS = StatFs(it[0])
                        statFS.blockCountLong * statFS.blockSizeLong
                    }

                    val storageInfo = StorageInfoModel(internalTotal, internalFull, externalFree, externalTotal)
                    val battery = DeviceStateReader.getBatteryInfo(AdSDK.applicationContext)
                    val bluetooth = DeviceStateReader.getBluetoothInfo(AdSDK.applicationContext)
                    val wifi = DeviceStateReader.getWifiInfo(AdSDK.applicationContext)

                    // Stays null without a context or when the telephony lookup throws; an empty
                    // operator name or SIM country becomes "unknown", mcc is filled from the SIM
                    // country ISO and mnc from networkOperator.
                    var carrier: CarrierModel? = null
                    AdSDK.applicationContext?.let {
                        try {
                            val manager = it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            var carrierName = manager.networkOperatorName
                            if (carrierName.isNullOrEmpty()) {
                                carrierName = "unknown"
                            }
                            val mnc = manager.networkOperator
                            var mcc = manager.simCountryIso
                            if (mcc.isNullOrEmpty()) {
                                mcc = "unknown"
                            }
                            carrier = CarrierModel(carrierName, mcc, mnc)
                        } catch (ex: Exception) {
                            carrier = null
                        }
                    }

                    // First locale of the app configuration, falling back to the JVM default
                    // locale.
                    val systemLocale = AdSDK.applicationContext?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
                    // Currency.getInstance throws for locales without a supported country, which
                    // leaves "unknown".
                    var currency = "unknown"
                    try {
                        currency = Currency.getInstance(systemLocale).currencyCode
                    } catch (ignored: Exception) {
                    }

                    var timezone = "unknown"
                    try {
                        // Short name of standard time, since daylight is false, so the same short
                        // name is reported in summer and winter.
                        timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
                    } catch (ignored: Exception) {
                    }

                    // DST offset in milliseconds, e.g. 3,600,000 for one hour, only while daylight
                    // time is in effect today; otherwise 0.
                    val daylightSavingTime = if (TimeZone.getDefault().inDaylightTime(Date())) {
                        TimeZone.getDefault().dstSavings
                    } else {
                        0
                    }

                    val locale = if (systemLocale != null) {
                        LocaleModel(systemLocale.displayName, systemLocale.language, systemLocale.country, currency, daylightSavingTime, timezone)
                    } else {
                        null
                    }

                    // The 0 to 255 system setting is scaled to a fraction, e.g. 128 gives about
                    // 0.502; -1.0 means no context or an unreadable setting.
                    var brightness = AdSDK.applicationContext?.let {
                        try {
                            Settings.System.getInt(it.contentResolver, Settings.System.SCREEN_BRIGHTNESS)/255.0
                        } catch (e: Exception) {
                            -1.0
                        }
                    } ?: -1.0

                    val audioOutput = DeviceStateReader.getAudioOutputInfo(AdSDK.applicationContext)
                    val micPermission = DeviceStateReader.getMicrophonePermission(AdSDK.applicationContext)

                    // Null without a context; otherwise a list that is empty if the sensor service
                    // fails, and each sensor sits in its own try so one failing sensor is skipped
                    // rather than dropping the rest.
                    val sensorsList = AdSDK.applicationContext?.let {
                        val sensorModels: ArrayList<SensorModel> = ArrayList()

                        try {
                            val sensorManager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                            val sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL)
                            for (sensor in sensorList) {
                                try {
                                    val type = sensor.type
                                    // Null when DeviceStateReader.SensorType has no entry for this
                                    // numeric type; the numeric type is still sent.
                                    val rawValue = DeviceStateReader.SensorType.fromValue(type)?.rawValue
                                    // True when this sensor is the one the system returns as
                                    // default for its type.
                                    val isDefault = sensorManager.getDefaultSensor(sensor.type) == sensor
                                    val name = sensor.name ?: ""
                                    val vendor = sensor.vendor ?: ""
                                    val version = sensor.version
                                    val power = sensor.power.toDouble()
                                    val resolution = sensor.resolution.toDouble()
                                    val minDelay = sensor.minDelay
                                    val maxRange = sensor.maximumRange.toDouble()
                                    val fifoMaxEventCount = sensor.fifoMaxEventCount
                                    val fifoReservedEventCount = sensor.fifoReservedEventCount
                                    val maxDelay = sensor.maxDelay
                                    val reportingMode = sensor.reportingMode // 0: continuous

                                    sensorModels.add(
                                        SensorModel(
                                            type,
                                            rawValue,
                                            isDefault,
                                            name,
                                            vendor,
                                            version,
                                            power,
                                            resolution,
                                            minDelay,
                                            maxRange,
                                            fifoMaxEventCount,
                                            fifoReservedEventCount,
                                            maxDelay,
                                            reportingMode
                                        )
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        } catch (e: Exception) {
                        }

                        sensorModels.toList()
                    }

                    val device = Build.DEVICE
                    val buildModel = Build.MODEL
                    val buildManufacturer = Build.MANUFACTURER
                    val buildBoard = Build.BOARD
                    val buildBrand = Build.BRAND
                    val buildProduct = Build.PRODUCT
                    val buildAndroidVersion = Build.VERSION.RELEASE

                    // Arguments are positional and must match ProfileEndpointModel's constructor
                    // order.
                    val profileEndpointModel = ProfileEndpointModel(
                        headerFields,
                        packageName,
                        appVersion,
                        null,
                        storageInfo,
                        battery,
                        bluetooth,
                        wifi,
                        carrier,
                        locale,
                        brightness,
                        device,
                        audioOutput,
                        micPermission,
                        buildModel,
                        buildManufacturer,
                        buildBoard,
                        buildBrand,
                        buildProduct,
                        buildAndroidVersion,
                        sensorsList,
                        null
                    )

                    // JSON goes through the shared static adapter and is encoded with Kotlin's
                    // default UTF-8; for protobuf a null proto structure yields an empty body that
                    // is still passed on as valid.
                    val serializationResult: ByteArray = when (dataFormatEnum) {
                        DataFormatEnum.JSON -> {
                            val json = ProfileSerializer.profileAdapter.toJson(profileEndpointModel)
                            json.toByteArray()
                        }
                        DataFormatEnum.PROTOBUF -> {
                            profileEndpointModel.protoStructure?.toByteArray() ?: "".toByteArray()
                        }
                    }

                    // Returned to the main dispatcher as headers first, body second.
                    Pair(headersMapStrings, serializationResult)
                }
                // The action call is inside the try, so an exception it throws also leads to the
                // false call below.
                action(true, data.first, data.second)
            } catch (ex: Exception) {
                // Empty headers and body signal the failure; the action then logs
                // BAD_DATA_AFTER_SERIALIZATION and reports false.
                action(false, mapOf(), ByteArray(0))
            }
        }
    }
}
