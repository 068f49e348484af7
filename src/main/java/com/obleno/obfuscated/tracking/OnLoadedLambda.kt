/*
 * Publishes the OMSDK loaded event for a tracker with VAST playback properties and logs either
 * success or missing ad events to analytics. invoke derives the properties from the tracker's
 * current position and the skip offset, turns them into a JSON object and sends it once through
 * the OMID bridge, guarded by the session's loadedOccurred flag.
 */
package com.obleno.obfuscated.tracking

import com.ad.core.AdSDK
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import com.obleno.obfuscated.position.VastPosition
import com.obleno.obfuscated.types.AdSessionType
import kotlinx.coroutines.CoroutineScope
import omid.OmidBridge
import omsdk.OmsdkAdSessionBase
import org.json.JSONException
import org.json.JSONObject
import session.OmsdkVideoContext
import app.settings.PlaybackSettings

class OnLoadedLambda(
    private val tracker: OmsdkAdSessionBase,
    private val skipOffset: Double,
    private val autoplay: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentPosition = tracker.currentPosition
        // Skippable only while the position is before the offset: position 2.0 with skipOffset 5.0
        // gives enabled true and 5.0f, while position 6.0 gives enabled false and a null offset.
        // Position is STANDALONE in both branches.
        val playbackSettings = if (currentPosition < skipOffset) {
            kotlin.jvm.internal.e_2.x(VastPosition.STANDALONE, "Position is null")
            PlaybackSettings(true, skipOffset.toFloat(),
                autoplay, VastPosition.STANDALONE)
        } else {
            kotlin.jvm.internal.e_2.x(VastPosition.STANDALONE, "Position is null")
            PlaybackSettings(false, null,
                autoplay, VastPosition.STANDALONE)
        }

        DefaultLogger.i("OmsdkTracker","onLoaded(): Calling OMSDK adEvents.loaded() with vastProperties: $playbackSettings")
        val adEvents = tracker.adEvents
        if (adEvents != null) {
            DefaultLogger.d("OmsdkAdEvents", "loaded() called with: vastProperties = [$playbackSettings]")
            val adSession = adEvents.omidAdEvents.adSession as OmsdkVideoContext
            kotlin.jvm.internal.e_2.A(adSession)
            val configuration = adSession.configuration
            // Throws IllegalStateException unless impressionOwner is NATIVE, before any JSON is
            // built.
            if (AdSessionType.NATIVE != configuration.impressionOwner) {
                throw IllegalStateException("Impression event is not expected from the Native AdSession")
            }
            val skippable = playbackSettings.enabled
            // Keys come from the PlaybackSettings fields as they stand: enabled gives skippable,
            // volume gives skipOffset (written only when skippable), muted gives autoPlay, policy
            // gives position. A JSONException is only logged, so a partly filled object can still
            // be published.
            val json = JSONObject()
            try {
                json.put("skippable", skippable)
                if (skippable) {
                    json.put("skipOffset", playbackSettings.volume)
                }
                json.put("autoPlay", playbackSettings.muted)
                json.put("position", playbackSettings.policy)
            } catch (e: JSONException) {
                OmidBridge.log("VastProperties: JSON error")
            }
            // Checked only after the JSON is built; a second call throws, and the flag is set only
            // once the bridge call returns.
            if (adSession.loadedOccurred) {
                throw IllegalStateException("Loaded event can only be sent once")
            }
            OmidBridge.callMethod(adSession.statePublisher.getWebView(), "publishLoadedEvent", json)
            adSession.loadedOccurred = true
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "omsdk-adLoaded-ok",
                    "OMSDK",
                    AnalyticsCollector.Level.INFO,
                    emptyMap()
                )
            )
        } else {
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "omsdk-adLoaded-error",
                    "OMSDK",
                    AnalyticsCollector.Level.ERROR,
                    mutableMapOf("error" to SDKError.SDKErrorCode.MISSING_OMID_AD_EVENTS.rawValue.toString())
                )
            )
        }
    }
}
