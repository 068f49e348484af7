/*
 * Creates the tracker's ad session from its video view and then starts the session. With no view,
 * no session is created and an error event is logged to analytics instead.
 */
package com.obleno.obfuscated.viewability

import com.ad.core.AdSDK
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import omsdk.OmsdkAdSession

class StartTrackingCoroutine(
    private val tracker: OmsdkAdSession
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val videoView = tracker.videoView
        if (videoView != null) {
            // A new session replaces any earlier adSession on the tracker.
            tracker.adSession = tracker.createSession(videoView)
        } else {
            // Analytics may be null, in which case the missing view goes unrecorded.
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "omsdk-adSession-start-error",
                    "OMSDK",
                    AnalyticsCollector.Level.ERROR,
                    mutableMapOf(
                        "error" to SDKError.SDKErrorCode.MISSING_VIDEO_VIEW_IN_OMID_AD_SESSION_ERROR.rawValue.toString()
                    )
                )
            )
        }

        tracker.startSession()
    }
}
