/*
 * Sends the OMSDK impression for a tracker at most once and records the outcome in analytics.
 * invoke checks the tracker's own finished and impressionSent flags first, then the session's
 * impression owner, starts the session if needed and publishes through the OMID bridge. The
 * session keeps its own impressionOccurred flag as a second once-only guard that throws rather
 * than skipping.
 */
package com.obleno.obfuscated.tracking

import com.ad.core.AdSDK
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import com.obleno.obfuscated.types.AdSessionType
import kotlinx.coroutines.CoroutineScope
import omid.OmidBridge
import omsdk.OmsdkAdSessionBase
import session.OmsdkVideoContext

class OnImpressionLambda(private val tracker: OmsdkAdSessionBase) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both tracker flags must be false; otherwise only the error analytics event and a debug
        // log are produced, and the session is not touched.
        if(!tracker.finished && !tracker.impressionSent) {
            DefaultLogger.i("OmsdkTracker", "onImpression(): Calling OMSDK adEvents.impressionOccurred()")
            val adEvents = tracker.adEvents
            if (adEvents != null) {
                val omidAdEvents = adEvents.omidAdEvents
                DefaultLogger.d("OmsdkAdEvents", "impressionOccurred called with: adEvents = [$omidAdEvents]")
                val adSession = omidAdEvents.adSession as OmsdkVideoContext
                kotlin.jvm.internal.e_2.z(adSession)
                val configuration = adSession.configuration
                // Throws IllegalStateException unless the configuration's impressionOwner is
                // NATIVE.
                if (AdSessionType.NATIVE != configuration.impressionOwner) {
                    throw IllegalStateException("Impression event is not expected from the Native AdSession")
                }
                if (!(adSession.isStarted && !adSession.isFinished)) {
                    // A start is attempted when the session is not started or is already finished;
                    // any exception is swallowed, and the state check below decides whether the
                    // impression is published.
                    try {
                        adSession.start()
                    } catch (e: Exception) {
                        // a failed start only means the impression is not published below
                    }
                }
                if (adSession.isStarted && !adSession.isFinished) {
                    if (adSession.impressionOccurred) {
                        throw IllegalStateException("Impression event can only be sent once")
                    }
                    OmidBridge.callMethod(adSession.statePublisher.getWebView(), "publishImpressionEvent")
                    // Set only after the bridge call returns, so a throwing call leaves the
                    // session able to publish again.
                    adSession.impressionOccurred = true
                }
            }
            // Set even when adEvents is null or the impression was not published, so every later
            // call takes the error branch and logs AD_SESSION_FINISHED_OR_IMPRESSION_ALREADY_SENT.
            tracker.impressionSent = true
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "omsdk-impression-ok",
                    "OMSDK",
                    AnalyticsCollector.Level.INFO,
                    mutableMapOf()
                )
            )
        }else {
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "omsdk-impression-error",
                    "OMSDK",
                    AnalyticsCollector.Level.ERROR,
                    mutableMapOf("error" to SDKError.SDKErrorCode.AD_SESSION_FINISHED_OR_IMPRESSION_ALREADY_SENT.rawValue.toString())
                )
            )
            DefaultLogger.d("OmsdkTracker","onImpression(): SESSION FINISHED or Impression event already sent (NOT calling OMSDK impression event)")
        }
    }
}
