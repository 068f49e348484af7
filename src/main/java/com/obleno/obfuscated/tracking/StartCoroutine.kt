/*
 * Publishes the playback start event to the session's web view through a JavaScript
 * publishMediaEvent call carrying duration and volume data. The arguments are checked only once
 * omidMediaEvents exists, so an invalid value throws IllegalArgumentException only while tracking
 * is active.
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

class StartCoroutine(
    private val tracker: OmsdkAdSessionBase,
    private val duration: Double,
    private val volume: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DefaultLogger.i(
            "OmsdkTracker",
            "onStart(): Calling OMSDK audioEvents.start(duration=[" + duration + "] sec, volume=[" + volume + "])"
        )
        val mediaEvents = tracker.mediaEvents
        if (mediaEvents != null) {
            // The Double duration is narrowed to Float for both the check and the payload.
            val durationSeconds = duration.toFloat()
            DefaultLogger.d(
                "P:OmsdkMediaEvents",
                "start() called with: duration = [" + durationSeconds + "], audioPlayerVolume = [" + volume + "]"
            )
            val omidMediaEvents = mediaEvents.omidMediaEvents
            if (omidMediaEvents != null) {
                // Zero or negative durations are rejected. Volume must lie in the inclusive range
                // 0 to 1, so 0.0 and 1.0 pass and 1.01 throws.
                if (durationSeconds <= 0.0f) {
                    throw IllegalArgumentException("Invalid Media duration")
                }
                if (volume < 0.0f || volume > 1.0f) {
                    throw IllegalArgumentException("Invalid Media volume")
                }
                val session = (omidMediaEvents.c as OmsdkVideoContext?)!!
                // For duration 30.0 and volume 0.5, the payload is duration 30.0,
                // mediaPlayerVolume 0.5 and the manager's current deviceVolume.
                val properties = JSONObject()
                JsonHelper.put(properties, "duration", durationSeconds)
                JsonHelper.put(properties, "mediaPlayerVolume", volume)
                JsonHelper.put(properties, "deviceVolume", OmsdkManager.getInstance().deviceVolume)
                OmsdkPublisher.callJavaScript(
                    session.statePublisher.getWebView(),
                    "publishMediaEvent",
                    "start",
                    properties
                )
            }
        }
    }
}
