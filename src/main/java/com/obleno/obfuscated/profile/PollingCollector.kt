/*
 * Periodically gathers device, consent and ad state, serializes it as JSON or protobuf, and POSTs
 * it to a polling endpoint taken from the data-collector config. The constructor reads the current
 * config and registers a listener, so later config events replace pollingConfig and baseUrl.
 * setRunning(true) schedules PollingRunnable on a main-looper Handler. Each tick launches a
 * PollingRequestTask, which builds headers and body on the IO dispatcher and hands them to a
 * SendRequestBlock; that block issues the request and passes the outcome to UrlTaskResultHandler.
 * For OUTSIDE_AD_BREAK and UPLOAD modes the runnable reschedules itself after every tick until
 * setRunning(false) removes it.
 */
package com.obleno.obfuscated.profile

import android.app.UiModeManager
import android.content.Context
import android.media.MediaRouter
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import logging.Logger
import com.ad.core.AdSDK
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.Utils
import com.obleno.common.SDKError
import com.obleno.common.log.LogType
import com.obleno.core.OblenoCoreManager
import com.obleno.core.adFetcher.PermissionsEncoder
import com.obleno.core.zc.ZCEventType
import com.obleno.core.zc.ZCManager
import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zc.model.ZCConfig
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.config.ConfigPolling
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.AdInfoModel
import com.obleno.datacollector.internal.model.AudioDeviceModel
import com.obleno.datacollector.internal.model.AudioSessionModel
import com.obleno.datacollector.internal.model.CurrentRouteModel
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.PollingEndpointModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * adData, listenerId and limitAdTracking stay fixed for the collector's lifetime and go into every
 * request; type picks which interval field paces the loop.
 */
internal class PollingCollector(
    private val adData: AdDataForModules?,
    private val listenerId: String?,
    private val limitAdTracking: Boolean,
    private val type: PollingOwner.Mode,
) {
    /**
     * Replaced wholesale by applyConfig and re-read on every tick, so a config event changes the
     * interval, enabled flag and data format from the next tick on.
     */
    private var pollingConfig: ConfigPolling = ConfigPolling()
    /**
     * When null, each tick logs MALFORMED_URL instead of sending.
     */
    private var baseUrl: String? = null
    /**
     * Compared in setRunning so repeated calls with the same value don't post duplicate runnables.
     */
    private var running = false
    private val zcListener = ZcConfigListener()

    /**
     * Runs on the main looper, so each tick and its rescheduling happen on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance is posted and removed, so removeCallbacks can cancel it by identity.
     */
    private val pollingRunnable = PollingRunnable()

    /**
     * Falls back to a default ConfigDataCollector when the module entry is missing or of another
     * type.
     */
    init {
        val config = ZCManager.zcConfig.modules[DataCollectorManager.moduleId] as? ConfigDataCollector
            ?: ConfigDataCollector()
        applyConfig(config)

        // The listener is registered after the first applyConfig, so the starting values come from
        // the current config and later events override them.
        ZCManager.addListener(zcListener)
    }

    // Set running state - starts or stops the polling loop
    fun setRunning(enabled: Boolean) {
        // Returning early on an unchanged state keeps a running loop from gaining a second pending
        // post.
        if (running == enabled) return
        running = enabled
        // Clearing first leaves at most one pending runnable; when disabling, this is the step
        // that stops the loop.
        handler.removeCallbacks(pollingRunnable)
        if (enabled) {
            postPollingRunnable()
        }
    }

    /**
     * Only endpoints.polling and baseURL are kept; config.enabled is logged but has no other
     * effect here.
     */
    fun applyConfig(config: ConfigDataCollector) {
        Logger.log(LogType.d, "Collector", "polling enabled:${config.enabled}")
        this.pollingConfig = config.endpoints.polling
        this.baseUrl = config.baseURL
    }

    private fun postPollingRunnable() {
        // Any mode other than the two listed returns without posting, so the loop never starts for
        // it.
        val interval = when (type) {
            PollingOwner.Mode.OUTSIDE_AD_BREAK -> pollingConfig.adBreakInterval
            PollingOwner.Mode.UPLOAD -> pollingConfig.uploadInterval
            else -> return
        }
        // The interval is treated as seconds and converted to milliseconds, e.g. 30 becomes a
        // 30000 ms delay.
        handler.postDelayed(pollingRunnable, (interval * 1000L).toLong())
    }

    inner class PollingRunnable : Runnable {
        /**
         * Sends a request when a base URL exists and polling is enabled, then always reschedules,
         * because the request itself runs asynchronously in a coroutine.
         */
        override fun run() {

            // The completion is a no-op, so a request's success or failure has no effect on
            // scheduling.
            val callback: (Boolean) -> Unit = EmptyCompletionBlock
            if (baseUrl != null) {
                if (pollingConfig.enabled) {
                    DataCollectorManager.analyticsLogStart("polling")
                    val url = baseUrl
                    // Holds the URL given to SendRequestBlock, which reads it only once the body
                    // is ready.
                    val updatedUrl = AtomicReference<String?>()
                    updatedUrl.set(url as String)
                    // Ensures a trailing '/' so SendRequestBlock can append "polling": "base"
                    // becomes "base/" and the final URL "base/polling". An empty base URL is left
                    // empty.
                    if (url.isNotEmpty() && (updatedUrl.get() as String).last() != '/') {
                        updatedUrl.set(updatedUrl.get() + '/')
                    }
                    val sendRequestBlock = SendRequestBlock(
                        url = updatedUrl,
                        completion = callback
                    )
                    val requestFormat = pollingConfig.dataFormat
                    // A fresh scope per tick; the launched job is not kept, so setRunning(false)
                    // does not cancel a request already in progress.
                    CoroutineScope(Dispatchers.Main).launch {
                        PollingRequestTask(
                            adData,
                            listenerId,
                            limitAdTracking,
                            requestFormat,
                            sendRequestBlock
                        ).execute()
                    }
                } else {
                    // With polling disabled nothing is sent, but the loop keeps ticking, so a
                    // later config can turn polling back on.
                    callback.invoke(false)
                }
            } else {
                // A missing base URL is reported as MALFORMED_URL on every tick.
                DataCollectorManager.analyticsLogError(
                    SDKError.SDKErrorCode.MALFORMED_URL,
                    "polling"
                )
                callback.invoke(false)
            }

            // Same mapping as postPollingRunnable; reading pollingConfig again picks up interval
            // changes made by a config event.
            val interval = when (type) {
                PollingOwner.Mode.OUTSIDE_AD_BREAK -> pollingConfig.adBreakInterval
                PollingOwner.Mode.UPLOAD -> pollingConfig.uploadInterval
                else -> return
            }
            // Rescheduling `this` keeps the same instance pending, so removeCallbacks in
            // setRunning still finds it.
            handler.postDelayed(this, (interval * 1000L).toLong())
        }
    }

    /**
     * Builds the request headers and a body describing device and ad state, then hands both to
     * callback; any exception while building produces callback(false, emptyMap(), empty array).
     */
    class PollingRequestTask(
        private val adData: AdDataForModules?,
        private val listenerId: String?,
        private val limitAdTracking: Boolean,
        private val dataFormat: DataFormatEnum,
        private val callback: (success: Boolean, headers: Map<String, String>, body: ByteArray) -> Unit
    ) {

        suspend fun execute() {
            try {
                // Building runs on the IO dispatcher; the callback is then invoked back in the
                // caller's context.
                val result = withContext(Dispatchers.IO) {
                    // builds headers payload
                    val clientVersion = Utils.getBuildVersionName("com.obleno.sdk.BuildConfig")
                        ?: Utils.getBuildVersionName("com.ad.core.BuildConfig")
                        ?: "UNKNOWN"

                    val iabApp: String = "UNKNOWN"

                    // One timestamp is shared by the Timestamp header, the header-field model and
                    // the ad info, so all three agree.
                    val epochTs: Long = System.currentTimeMillis()

                    val gdprConsentValue: String = OblenoCoreManager.gdprConsent.rawValue
                    val ccpaConsentValue: String = OblenoCoreManager.ccpaConfig.stringValue()
                    // A null GPP string is sent as empty.
                    val gppConsentValueStr: String = OblenoCoreManager.gppConsent ?: ""

                    // Ad info exists only when adData has a duration, which is multiplied by 1000
                    // (e.g. 12.5 gives 12500); a missing id becomes "unknown". Collectors made by
                    // PollingStartCallback pass null adData and so send no ad info.
                    val adInfoModel: AdInfoModel? =
                        adData?.duration?.let {
                            AdInfoModel(
                                (1000 * it).toLong(),
                                adData.id.let { it ?: "unknown" },
                                epochTs
                            )
                        }

                    var oblenoPermissions: String? = null

                    // Permissions are encoded only when an application context is set; otherwise
                    // the field stays null.
                    if (AdSDK.applicationContext != null) {
                        oblenoPermissions = PermissionsEncoder.getOblenoPermissionsString()
                    }

                    // Carries the same values as HeaderFieldsModel below; SchemaVersion "2" here
                    // matches the 2 passed to that model.
                    val requestHeaders = mapOf<String, String>(

                        "ListenerID" to (listenerId ?: ""),
                        "LimitAdTracking" to limitAdTracking.toString(),
                        "PlayerID" to ( OblenoCoreManager.playerId ?: iabApp),
                        "InstallationID" to (ZCManager.installationId ?: ""),
                        "SchemaVersion" to "2",
                        "ClientVersion" to clientVersion,
                        "Timestamp" to epochTs.toString(),
                        "GDPRConsentValue" to gdprConsentValue,
                        "CCPAConsentValue" to ccpaConsentValue,
                        "GPPConsentValue" to gppConsentValueStr,

                        "Content-Type" to "application/json")

                // builds parameters
                val playerID = OblenoCoreManager.playerId  ?: iabApp
                val installationID = ZCManager.installationId ?: ""
                val privacyRegulations = PrivacyRegulationsModel(gdprConsentValue, ccpaConsentValue, gppConsentValueStr)
                val headerFieldsModel = HeaderFieldsModel(listenerId ?: "", limitAdTracking, playerID, installationID, 2, clientVersion, epochTs, privacyRegulations)

                // May be null; the values computed locally below fall back to null or -1.0 in that
                // case.
                val ccontext = AdSDK.applicationContext

                // Battery
                val battery = DeviceStateReader.getBatteryInfo(ccontext)

                // mic permission
                val microphonePermission = DeviceStateReader.getMicrophonePermission(ccontext)

                // Audio output
                val outputInfo = DeviceStateReader.getAudioOutputInfo(ccontext)

                // Wifi
                val wifiInfo = DeviceStateReader.getWifiInfo(ccontext)

                // Bluetooth
                val bluetoothInfo = DeviceStateReader.getBluetoothInfo(ccontext)

                // Audio session: current route plus the route info
                fun getAudioSession(context: Context?): AudioSessionModel? {
                    // Any exception, such as the router service not being a MediaRouter, leaves
                    // the result null instead of failing the whole poll.
                    if (context == null) return null
                
                    var currentRoute: CurrentRouteModel? = null
                    var audioSession: AudioSessionModel? = null
                
                    try {
                        // Get Android-specific MediaRouter
                        val routerManager = context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
                        val mrSelectedRoute = routerManager.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO)
                
                        val deviceType = mrSelectedRoute.deviceType.toString()  // Raw int as string
                        val deviceName = mrSelectedRoute.name.toString()
                        
                        // The device list holds only the currently selected live-audio route.
                        val audioDevice = AudioDeviceModel(deviceName, deviceType, null)
                        currentRoute = CurrentRouteModel(listOf(audioDevice), null)
                        val audioSessionModel = DeviceStateReader.getAudioRouteInfo(context)
                        audioSession = AudioSessionModel(currentRoute, audioSessionModel)
                    } catch (e: Exception) {
                        // Don't log
                    }
                
                    return audioSession
                }
                val auidoSessionModel = getAudioSession(context = ccontext)

                // Screen brightness
                val screenBrightness = if (ccontext != null) {
                    try {
                        // The setting is read on its 0..255 scale and divided by 255, e.g. 128
                        // gives about 0.502; -1.0 marks an unreadable setting or a missing
                        // context.
                        val brightness = Settings.System.getInt(
                            ccontext.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS
                        )
                        brightness / 255.0
                    } catch (e: Exception) {
                        -1.0 // Unable to retrieve screen brightness
                    }
                } else {
                    -1.0 // Context is nil
                }

                // UI mode type
                val interfaceStyle = if (ccontext != null) {
                    // A service of another type yields null instead of throwing.
                    val uiModeManager = ccontext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                    uiModeManager?.currentModeType
                } else {
                    null
                }

                // Transitions collected since the last poll are sent once, then cleared
                val transitionEvents = DataCollectorManager.transitionManager?.let { transitionManager ->
                    val pendingTransitions = transitionManager.pendingTransitions
                    // initialTransitions go into every poll, while pending ones are included here
                    // and then cleared.
                    val events = transitionManager.initialTransitions + pendingTransitions
                    // Removes a copied snapshot, so pending transitions appear in only one request
                    // body, whether or not that request later succeeds.
                    pendingTransitions.removeAll(pendingTransitions.toList())
                    events
                }

                val pollingModel =
                    PollingEndpointModel(
                        headerFieldsModel,
                        wifiInfo,
                        microphonePermission,
                        outputInfo,
                        battery,
                        bluetoothInfo,
                        adInfoModel,
                        screenBrightness,
                        interfaceStyle,
                        auidoSessionModel,
                        transitionEvents,
                        oblenoPermissions

                    )

                // JSON uses the shared Moshi adapter with UTF-8 encoding; PROTOBUF uses the
                // model's protoStructure, or an empty body when that is null.
                val requestBody: ByteArray = when (dataFormat) {
                    DataFormatEnum.JSON -> {

                        val jsonStringFromModel: String = pollingAdapter.toJson(pollingModel)
                        jsonStringFromModel.toByteArray(Charsets.UTF_8)
                     }
                    DataFormatEnum.PROTOBUF -> {
                        pollingModel.protoStructure?.toByteArray() ?: "".toByteArray(Charsets.UTF_8)
                    }
                }

                Pair(requestHeaders, requestBody)
            }

            // The callback runs inside the try, so an exception it throws is caught and leads to a
            // second callback with success false.
            callback(true, result.first, result.second)
            } catch (e: Exception) {
                // Failure passes empty headers and body; SendRequestBlock then logs
                // BAD_DATA_AFTER_SERIALIZATION.
                callback(false, emptyMap(), ByteArray(0))
            }
        }

        /**
         * Built once and shared by every task instance.
         */
        companion object {
            private val pollingAdapter: JsonAdapter<PollingEndpointModel> =
                Moshi.Builder().build()
                    .adapter(PollingEndpointModel::class.java)
        }
    }

    // Listens for ZCConfig changes.
    inner class ZcConfigListener : ZCManagerListener {
        /**
         * Every event, whatever its type, re-reads the module config; a removed entry resets
         * polling to ConfigDataCollector defaults.
         */
        override fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType) {
            val config = zcConfig.modules[DataCollectorManager.moduleId] as? ConfigDataCollector
                ?: ConfigDataCollector()
            applyConfig(config)
        }
    }

    /**
     * On success, POSTs the body with the given headers to the base URL plus "polling", passing
     * 60000 as the last argument; the result then reaches completion through UrlTaskResultHandler.
     */
    class SendRequestBlock(
        private val url: AtomicReference<String?>,
        val completion: (Boolean) -> Unit
    ) : (Boolean, Map<String, String>, ByteArray) -> Unit {
        override fun invoke(
            success: Boolean,
            headers: Map<String, String>,
            body: ByteArray
        ) {
            if (success) {
                // Read at send time; PollingRunnable has already added the trailing '/', so no
                // separator is inserted here.
                val finalUrl = url.get() + "polling"

                URLDataTask(
                    finalUrl,
                    Utils.HttpMethodEnum.POST,
                    headers,
                    body,
                    60000
                ).execute(
                    UrlTaskResultHandler(this)
                )
            } else {
                // Building the headers or body failed, so nothing is sent.
                DataCollectorManager.analyticsLogError(
                    SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION,
                    "polling"
                )
                completion(false)
            }
        }
    }

    /**
     * Shared no-op completion used by every tick.
     */
    object EmptyCompletionBlock : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
        }
    }
}
