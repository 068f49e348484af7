/*
 * Connects one interactive ad's detector and its numbered actions to the ad manager, analytics,
 * phone notifications and tracking URLs. The constructor registers the controller, through weak
 * references, with the detector and with every action. Detector and action callbacks then show
 * configured notifications, fire tracking URLs with the event params appended, and log an
 * analytics event. On detection the matching action is started, or queued when the app is in the
 * background on API 29+. With variable listening on a speech detector, detection, non-detection
 * and errors each request an ad skip, and a latch lets only the first one act. The host supplies
 * player state through onAdStateChanged, and onDetectorFinished unlinks everything and tells the
 * host.
 */
package interactive

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.common.extension.appendQueryParams
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.ad.core.utils.phone.NotificationLogic
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.LogType
import com.obleno.interactivead.InteractivityEvent
import com.obleno.interactivead.InteractivityManager
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.detection.Detector
import com.obleno.interactivead.internal.model.InteractiveTrackingKey
import com.obleno.interactivead.internal.model.PlayMediaFileParams
import com.obleno.interactivead.internal.model.SpeechParams
import com.obleno.obfuscated.detection.BaseDetector
import com.obleno.obfuscated.speech2.SpeechDetector
import logging.Logger
import actiontypes.ImmediateAction
import actiontypes.VoiceAction
import ads.ExtensionAd
import utils.ContextUtils
import java.lang.ref.WeakReference

/**
 * The detector reports to this controller, which picks an action by the detector's integer action
 * id and mirrors each step to analytics; the actions report back through ActionListener.
 */
class InteractiveAdController(
    val adManager: AdBaseManagerForModules,
    val adData: AdDataForModules,
    detector: BaseDetector,
    val actions: LinkedHashMap<Int, Action>,
) : Detector.DetectorListener,
    Action.ActionListener {
    /**
     * The host's callbacks are held only through listenerRef's weak reference, so the controller
     * never keeps the host alive.
     */
    interface InteractiveListener {
        fun onInteractiveEvent(
            interactiveAdController: InteractiveAdController,
            event: InteractivityEvent,
        )

        fun onInteractionFinished(interactiveAdController: InteractiveAdController)

        fun shouldHandleUri(
            interactiveAdController: InteractiveAdController,
            valueUri: Uri,
        ): Boolean
    }

    companion object {
        /**
         * Shared by every controller and read when notificationLogic is built, before init
         * increments it; the first controller gets id "0" with base 0, the second "1" with base
         * 10000.
         */
        var instanceCount = 0

        /**
         * Yields null when the action, its config or its id is missing, so callers add the
         * "action" key only when it resolves.
         */
        fun getActionId(action: Action?): String? = action?.config?.id?.value

        fun getDetectorId(detector: Detector): String = detector.config.id.value

        /**
         * Encodes each value and joins the pairs with "&"; for example {"a":"x y","b":"1"} builds
         * "&a=x%20y&b=1" and returns "a=x%20y&b=1". A null or empty map returns "". Pair order
         * follows the map's iteration order.
         */
        fun buildQueryString(params: Map<String, String>?): String {
            var query = ""
            if (params != null) {
                for (key in params.keys) {
                    query = query + "&" + key + "=" + Uri.encode(params[key])
                }

                // Strips the leading "&" that the loop puts before the first pair, and only when
                // at least one pair was added.
                if (query.isNotEmpty()) {
                    query = query.substring(1)
                }
            }
            return query
        }
    }

    /**
     * The same object that was passed to the constructor, assigned in init; analytics ids and
     * variable-listening checks always read this one rather than a callback's detector argument.
     */
    val detector: Detector
    /**
     * Set by the host after construction; while it is null or its referent has been collected,
     * events, finish notices and URI requests are dropped.
     */
    var listenerRef: WeakReference<InteractiveListener>? = null
    val notificationLogic =
        NotificationLogic("$instanceCount", (10000 * instanceCount) + 0)
    /**
     * One-shot latch for requestSkip; nothing in this class clears it, so each controller skips
     * the ad at most once through that path.
     */
    var skipRequested: Boolean = false

    init {
        @Suppress("LeakingThis")
        this.detector = detector
        // Both links are weak and are handed out before construction finishes, so neither the
        // detector nor the actions keep the controller alive.
        detector.controllerRef = WeakReference(this)
        for (action in actions.values) {
            action.setListener(WeakReference(this))
        }
        // Runs after notificationLogic has been initialised, so this instance keeps the
        // pre-increment number and the next instance gets the next slot.
        instanceCount++
    }

    override fun onDetectorStarted(detector: Detector) {
        // Every callback builds its payload the same way: common ad params plus the controller's
        // detector id, with the manager's custom-data params copied in as the event's custom data.
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-started",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
        Logger.log(LogType.d, "Interactive", "${this.detector} - didStart")
    }

    /**
     * Teardown order: unlink the detector, detach every action so late callbacks stop arriving,
     * clear notifications, tell the host, and only then log the finish.
     */
    override fun onDetectorFinished(detector: Detector) {
        (detector as BaseDetector).controllerRef = null
        for (action in this.actions.values) {
            action.setListener(null)
        }
        this.notificationLogic.cleanupLogic()
        this.listenerRef?.get()?.onInteractionFinished(this)
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-finished",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
    }

    override fun onDetectorError(
        detector: Detector,
        error: Error,
    ) {
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        extraData["error"] = SDKError.SDKErrorCode.DETECTION_FAILED_ERROR.rawValue.toString()
        if (error.localizedMessage != null) {
            // The message is capped at 200 characters before it goes into the payload.
            extraData["errorMessage"] = error.localizedMessage.take(200)
        }
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-error",
                "IADS",
                AnalyticsCollector.Level.ERROR,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
        // Only skips when variable listening is on and no skip has been requested yet.
        requestSkip()
    }

    override fun onDetectorPaused(detector: Detector) {
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-paused",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
    }

    /**
     * Only logs; the "action" key is left out when the action has no id.
     */
    override fun onActionFinished(action: Action) {
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        getActionId(action)?.let {
            extraData["action"] = it
        }
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-action-finished",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
    }

    override fun onActionEventFired(
        action: Action,
        trackingKey: InteractiveTrackingKey,
        params: Map<String, String>?,
    ) {
        // Notifications and tracking URLs are looked up by the tracking key's raw value in the
        // action's own config, and either may be absent.
        action.config.notifications?.get(trackingKey.rawValue)?.let {
            this.notificationLogic.showNotification(
                title = it.title,
                text = it.text,
                iconUrlString = it.bigIconURL,
                autoCancel = null,
                pendingIntent = null,
            )
        }
        action.config.trackingEvents?.get(trackingKey.rawValue)?.let {
            // The params are encoded once into a query string that is appended to every URL
            // registered for this key.
            fireTrackingUrls(
                buildQueryString(
                    params,
                ),
                trackingEvents = it,
            )
        }
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        getActionId(action)?.let {
            extraData["action"] = it
        }
        extraData["event"] = trackingKey.rawValue
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-action-event-fire",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
    }

    /**
     * Notifications and tracking URLs come from the detector argument's config, while the
     * analytics id comes from this.detector.
     */
    override fun onDetectorEventFired(
        detector: Detector,
        trackingKey: InteractiveTrackingKey,
        params: Map<String, String>?,
        actionId: Int?,
    ) {
        detector.config.notifications?.get(trackingKey.rawValue)?.let {
            notificationLogic.showNotification(
                title = it.title,
                text = it.text,
                iconUrlString = it.bigIconURL,
                autoCancel = null,
                pendingIntent = null,
            )
        }
        detector.config.trackingEvents[trackingKey.rawValue]?.let {
            fireTrackingUrls(buildQueryString(params), trackingEvents = it)
        }
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        extraData["event"] = trackingKey.rawValue

        // putAll copies only the top level, so an existing "meta" map is shared rather than
        // copied, and the writes below go into that shared map.
        val customDataMeta = mutableMapOf<String, Any?>()
        adManager.analyticsLifecycle?.customData?.params?.let {
            customDataMeta.putAll(it)
        }

        // Specific to SpeechDetector
        var transcription: String? = null
        if (this.detector is SpeechDetector) {
            val triggerKeyword = params?.get("aw_0_awz.triggerKeyword")
            transcription = triggerKeyword
            // Starts as "negative" when the action at actionId is a VoiceAction and as "positive"
            // otherwise, including when actionId is null or unmapped. DETECTED keeps that value,
            // NOT_DETECTED and NO_SPEECH give "silence", and any other key gives "error".
            var intent =
                if (this.actions[actionId] is VoiceAction) {
                    "negative"
                } else {
                    "positive"
                }
            when (trackingKey) {
                InteractiveTrackingKey.DETECTED -> {
                }
                InteractiveTrackingKey.NOT_DETECTED -> {
                    intent = "silence"
                }
                InteractiveTrackingKey.NO_SPEECH -> {
                    intent = "silence"
                }
                else -> {
                    intent = "error"
                }
            }

            // Creates the nested map only when the key is absent; an existing value is left as it
            // is.
            if (!customDataMeta.containsKey("meta")) {
                customDataMeta["meta"] = mutableMapOf<String, Any?>()
            }
            try {
                // A value that is not a map yields null and nothing is written. A read-only map
                // passes the cast but throws when written, and the catch logs that instead of
                // letting it propagate.
                val dataMeta =
                    customDataMeta["meta"] as? MutableMap<String, Any?>
                dataMeta?.let {
                    it["intent"] = intent
                    if (transcription != null) {
                        it["transcription"] = transcription
                    }
                }
            } catch (e: Exception) {
                Logger.log(
                    LogType.e,
                    "Interactive",
                    "'meta' field in analyticsLifecycle.customData is not of Map<String, String> type " +
                        "$e ",
                )
            }
        }
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-event-fire",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                customDataMeta,
            )
        AdSDK.analytics?.log(event)
    }

    /**
     * Only logs, like the started, paused and resumed callbacks.
     */
    override fun onDetectorStopped(detector: Detector) {
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-stopped",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
        Logger.log(LogType.d, "Interactive", "${this.detector} - didStop")
    }

    override fun onDetectorNotDetected(detector: Detector) {
        // The skip is requested before the event is logged; it has effect only in
        // variable-listening mode.
        requestSkip()
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-not-detected",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
        Logger.log(LogType.d, "Interactive", "${this.detector} - didNotDetect")
    }

    override fun onDetectorResumed(detector: Detector) {
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        val event =
            AnalyticsEvent(
                "interactive-manager-detector-resumed",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
    }

    override fun onDetectorDetected(
        detector: Detector,
        actionId: Int,
    ) {
        // Read once so that both branches below see the same value.
        val isVariableListeningEnabled = isVariableListeningEnabled()
        // If app not in foreground and at or above API 29
        if (!AdSDK.isInForeground && Utils.getAndroidSdkVersion() >= Build.VERSION_CODES.Q) {
            // In the background on API 29+, an ImmediateAction starts and a VoiceAction starts
            // unless variable listening is on. Any other action is queued in the manager's
            // background list instead. An unmapped actionId starts and queues nothing.
            this.actions[actionId]?.apply {
                if (this is ImmediateAction) {
                    start()
                } else if (this is VoiceAction) {
                    if (!isVariableListeningEnabled) {
                        start()
                    }
                } else {
                    InteractivityManager.backgroundActionsList.add(this@InteractiveAdController.actions[actionId])
                }
            }
        } else {
            // In the foreground or below API 29, every mapped action starts except a VoiceAction
            // while variable listening is on.
            this.actions[actionId]?.apply {
                if (this is VoiceAction && isVariableListeningEnabled) {
                } else {
                    start()
                }
            }
        }

        // Request ads skip for variable listening mode
        Handler(Looper.getMainLooper()).postDelayed({ requestSkip() }, 1000)

        // The delayed skip above runs on the main looper 1000 ms after detection. It goes through
        // requestSkip, so it does nothing outside variable listening or after an earlier skip.
        val extraData = mutableMapOf<String, Any?>()
        extraData.putAll(
            ContextUtils.getCommonParams(
                adManager,
                adData,
                null,
            ),
        )
        extraData["detector"] = getDetectorId(this.detector)
        getActionId(this.actions[actionId])?.let {
            extraData["action"] = it
        }

        val event =
            AnalyticsEvent(
                "interactive-manager-detector-detected",
                "IADS",
                AnalyticsCollector.Level.INFO,
                extraData,
                adManager.analyticsLifecycle?.customData?.params?.toMutableMap(),
            )
        AdSDK.analytics?.log(event)
        Logger.log(LogType.d, "Interactive", "${this.detector} - didDetect")
    }

    /**
     * Forwards player states to the detector, together with the ad time elapsed since the position
     * of the "AdServer" extension.
     */
    fun onAdStateChanged(adState: AdEvent.Type.State) {
        val baseDetector = detector as? BaseDetector

        val timeSinceAiredAd =
            if (detector is SpeechDetector) {
                // For speech detectors only: the player's current time minus the extension's
                // parsed position, for example 12.5 − 10.0 = 2.5. A missing player time counts as
                // 0.0, and a missing extension or unparseable position gives null.
                val position = adManager.adPlayer?.currentTime
                adData.extensions
                    .find { it.type == "AdServer" }
                    ?.position
                    ?.parseToDurationInDouble()
                    ?.let { (position ?: 0.0) - it }
            } else {
                null
            }

        when (adState) {
            // On completion the detector sees the state before notifications are cleared; on
            // initialisation notifications are set up before the detector sees it.
            AdEvent.Type.State.Completed -> {
                baseDetector?.handleAdState(adState, timeSinceAiredAd)
                this.notificationLogic.cleanupLogic()
            }
            AdEvent.Type.State.Initialized -> {
                this.notificationLogic.initializeLogic()
                baseDetector?.handleAdState(adState, timeSinceAiredAd)
            }
            // These states are passed straight through; any other state is ignored.
            AdEvent.Type.State.Unknown,
            AdEvent.Type.State.PreparingForPlay,
            AdEvent.Type.State.ReadyForPlay,
            AdEvent.Type.State.WillStartBuffering,
            AdEvent.Type.State.DidFinishBuffering,
            AdEvent.Type.State.DidStartPlaying,
            AdEvent.Type.State.DidResumePlaying,
            AdEvent.Type.State.DidPausePlaying,
            AdEvent.Type.State.DidFinishPlaying,
            AdEvent.Type.State.AdUpdated,
            AdEvent.Type.State.DidSkip,
            AdEvent.Type.State.NotUsed,
            -> baseDetector?.handleAdState(adState, timeSinceAiredAd)
            else -> { // Ignore all other states
            }
        }
    }

    override fun onInteractivityEvent(
        action: Action,
        interactivityEvent: InteractivityEvent,
    ) {
        when (interactivityEvent) {
            // The ad is skipped before the host is told about it.
            InteractivityEvent.SKIP_AD -> {
                val interactiveListener = listenerRef
                this.adManager.skipAd()
                interactiveListener?.get()?.onInteractiveEvent(this, interactivityEvent)
            }
            InteractivityEvent.ADD_MEDIA_FILE_AD -> {
                // Only PlayMediaFileParams add an ad. Its id is the ad's id plus "-ExtAd", for
                // example "abc-ExtAd", or "-ExtAd" when the id is null. The host is told only when
                // the ad was added.
                action.config.params?.let {
                    if (it is PlayMediaFileParams) {
                        this.adManager.addAd(
                            ExtensionAd(
                                id = "${this.adData.id ?: ""}-ExtAd",
                                params = it,
                            ),
                        )
                        (listenerRef?.get())?.onInteractiveEvent(this, interactivityEvent)
                    }
                }
            }
            InteractivityEvent.REQUEST_AD,
            -> {
                (listenerRef?.get())?.onInteractiveEvent(this, interactivityEvent)
            }
            else -> { // Ignore all other events
            }
        }
    }

    /**
     * Returns false when there is no host or it has been collected, which leaves the URI
     * unhandled.
     */
    override fun handleUri(uri: Uri): Boolean = listenerRef?.get()?.shouldHandleUri(this, uri) ?: false

    /**
     * Each URL gets the query appended and is then dispatched with macro expansion; an empty list
     * fires nothing.
     */
    private fun fireTrackingUrls(
        macros: String,
        trackingEvents: List<String>,
    ) {
        for (trackingEvent in trackingEvents) {
            UrlEventDispatcher.fireWithMacroExpansion(
                appendQueryParams(trackingEvent, macros),
                adManager,
                null,
                null,
            )
        }
    }

    /**
     * True only for a SpeechDetector whose params are SpeechParams with variableListening set to
     * true; any other params type counts as off.
     */
    fun isVariableListeningEnabled(): Boolean {
        val detectorConfigParams = detector.config.params as? SpeechParams
        return (detector is SpeechDetector) && (detectorConfigParams?.variableListening == true)
    }

    /**
     * Sets the latch before skipping, so repeated triggers from errors, non-detection or the
     * delayed post after detection all collapse into one skip and one SKIP_AD to the host.
     */
    fun requestSkip() {
        if (isVariableListeningEnabled() && !skipRequested) {
            skipRequested = true
            val interactiveListener = listenerRef
            adManager.skipAd()
            interactiveListener?.get()?.onInteractiveEvent(this, InteractivityEvent.SKIP_AD)
        }
    }

    override fun toString(): String =
        "Interactive(" +
            "adBaseManagerForModules=" + adManager + ", " +
            "adData=" + adData + ", " +
            "detector=" + detector + ", " +
            "actions=" + actions + ")"

    /**
     * Combines the same four fields as equals with the usual 31 multiplier, leaving out the
     * listener, latch and notification state, so equal controllers hash alike.
     */
    override fun hashCode(): Int {
        var result = adManager.hashCode()
        result = 31 * result + adData.hashCode()
        result = 31 * result + detector.hashCode()
        result = 31 * result + actions.hashCode()
        return result
    }

    /**
     * Equality is by manager, ad data, detector and actions only, matching hashCode.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (
            other is InteractiveAdController &&
                this.adManager == other.adManager &&
                this.adData == other.adData &&
                this.detector == other.detector && this.actions == other.actions
        )
}
