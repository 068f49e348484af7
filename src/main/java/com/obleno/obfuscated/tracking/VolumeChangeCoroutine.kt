/*
 * Publishes a player volume change to the session's web view as a JavaScript publishMediaEvent
 * call carrying the new player volume and the current device volume. Nothing is sent when
 * mediaEvents or omidMediaEvents is null, as after ShutDownCoroutine runs.
 */
package com.obleno.obfuscated.tracking

import json.JsonHelper
import com.obleno.common.log.DefaultLogger
import kotlinx.coroutines.CoroutineScope
import measurement.OmsdkManager
import omsdk.OmsdkAdSessionBase
import org.json.JSONObject
import publisher.OmsdkPublisher
import session.OmsdkVideoContext

class VolumeChangeCoroutine(
    private val tracker: OmsdkAdSessionBase,
    private val volume: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DefaultLogger.i(
            "OmsdkTracker",
            "handleVolumeChange() Calling OMSDK audioEvents.volumeChange(newVolume = [" + volume + "])"
        )
        val mediaEvents = tracker.mediaEvents
        if (mediaEvents != null) {
            DefaultLogger.d(
                "P:OmsdkMediaEvents",
                "volumeChange() called with: audioPlayerVolume = [" + volume + "]"
            )
            val omidMediaEvents = mediaEvents.omidMediaEvents
            if (omidMediaEvents != null) {
                // The range check runs only while omidMediaEvents is set. Volume must be within 0
                // to 1 inclusive, so 1.2 throws IllegalArgumentException before anything is
                // published.
                if (volume < 0.0f || volume > 1.0f) {
                    throw IllegalArgumentException("Invalid Media volume")
                }
                val session = (omidMediaEvents.c as OmsdkVideoContext?)!!
                // For volume 0.25, the payload is mediaPlayerVolume 0.25 plus the deviceVolume
                // read from OmsdkManager.
                val properties = JSONObject()
                JsonHelper.put(properties, "mediaPlayerVolume", volume)
                JsonHelper.put(properties, "deviceVolume", OmsdkManager.getInstance().deviceVolume)
                OmsdkPublisher.callJavaScript(
                    session.statePublisher.getWebView(),
                    "publishMediaEvent",
                    "volumeChange",
                    properties
                )
            }
        }
    }
}
