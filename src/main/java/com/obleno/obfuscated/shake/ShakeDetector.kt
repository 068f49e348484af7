/*
 * Detects a shake gesture by running a local ShakeAlgorithm on the phone while mirroring each
 * lifecycle step to a paired watch and accepting detections or errors reported back from it. Each
 * of start, stop, pause and resume adds or removes a Wearable message listener, sends a matching
 * path message to the watch in a background coroutine, then forwards the call to the algorithm.
 * Algorithm callbacks and watch messages both lead to notifyDetected or reportError. Those methods
 * inform the weakly held listener, track an event and clean up.
 */
package com.obleno.obfuscated.shake

import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.detection.shake.ShakeAlgorithm
import com.obleno.interactivead.detection.shake.ShakeDetectorSettings
import com.obleno.interactivead.helper.messages.WearableMessageShakeFromWatch
import com.obleno.interactivead.helper.messages.WearableMessageShakeToWatch
import com.obleno.interactivead.internal.model.DetectorEvent
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.internal.model.ShakeParams
import com.obleno.obfuscated.detection.BaseDetector
import com.google.android.gms.wearable.MessageEvent

import java.lang.ref.WeakReference

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable

internal class ShakeDetector(
    override val methodTypeData: MethodTypeData,
    shakeDetectorSettings: ShakeDetectorSettings
) : BaseDetector(), DetectorAlgorithm.DetectorAlgorithmListener {

    val detectorName = "ShakeDetector"

    /**
     * Null when params are not DetectorParams or carry no initial inactivity time.
     */
    override val initialInactivitySeconds: Double? =
        (methodTypeData.params as? DetectorParams)?.initialInactivityTimeInMillis?.toSecondsTimestamp()
            ?.toDouble()

    override val threshold: Double = 10.0

    private val algorithm = ShakeAlgorithm(shakeDetectorSettings, AdSDK.applicationContext)
    private val messageListener = WatchMessageListener()

    init {
        // The algorithm holds this detector only through a WeakReference, so it does not keep the
        // detector from being collected.
        algorithm.setListener(WeakReference(this))
    }

    override fun start() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).addListener(messageListener)
        }
        // The watch message is sent asynchronously, so it may go out after algorithm.start() has
        // already run. Nothing is sent when watchMessageSender is null.
        GlobalScope.launch {
            val message = WearableMessageShakeToWatch(detectorName)
            watchMessageSender?.sendMessage("/start-detector", null, message)
        }
        algorithm.start()
    }

    override fun stop() {
        // The listener is removed before the watch is told to stop, so later replies from the
        // watch are no longer handled here.
        unregisterListener()
        GlobalScope.launch {
            val message = WearableMessageShakeToWatch(detectorName)
            watchMessageSender?.sendMessage("/stop-detector", null, message)
        }
        algorithm.stop()
    }

    override fun pause() {
        unregisterListener()
        GlobalScope.launch {
            val message = WearableMessageShakeToWatch(detectorName)
            watchMessageSender?.sendMessage("/pause-detector", null, message)
        }
        algorithm.pause()
    }

    override fun resume() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).addListener(messageListener)
        }
        GlobalScope.launch {
            val message = WearableMessageShakeToWatch(detectorName)
            watchMessageSender?.sendMessage("/resume-detector", null, message)
        }
        algorithm.resume()
    }

    override fun onDetectorStarted(algorithm: DetectorAlgorithm) {
        listenerRef?.get()?.didStart(this)
    }

    override fun onDetectorEvent(algorithm: DetectorAlgorithm, event: List<String>) {
        notifyDetected()
    }

    /**
     * Only String payloads are treated as errors. Messages of any other type are ignored.
     */
    override fun onDetectorMessage(algorithm: DetectorAlgorithm, message: Any) {
        (message as? String)?.let {
            reportError(it)
        }
    }

    override fun onDetectorPaused(algorithm: DetectorAlgorithm) {
        listenerRef?.get()?.didPause(this)
    }

    override fun onDetectorResumed(algorithm: DetectorAlgorithm) {
        listenerRef?.get()?.didResume(this)
    }

    /**
     * Done only detaches the watch listener and resets. Unlike the stopped callback, it sends no
     * didStop.
     */
    override fun onDetectorDone(algorithm: DetectorAlgorithm) {
        unregisterListener()
        resetDetector()
    }

    override fun onDetectorStopped(algorithm: DetectorAlgorithm) {
        listenerRef?.get()?.didStop(this)
    }

    fun unregisterListener() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).removeListener(messageListener)
        }
    }

    /**
     * A detection ends the session: after reporting, stop() tells the watch and algorithm to stop,
     * and cleanUp() runs.
     */
    fun notifyDetected(timestamp: Int = 0, eventParams: Pair<String, String>? = null) {
        // Vibrates unless ShakeParams.vibrate is explicitly false. Params of another type, or a
        // null vibrate, still vibrate.
        if ((methodTypeData.params as? ShakeParams)?.vibrate != false) {
            BaseDetector.Haptics.vibrate()
        }
        listenerRef?.get()?.didDetect(this, 0)
        // Elapsed seconds become truncated milliseconds, for example 2.3456 s gives 2345.
        val shakeTimeOffset =
            (clock.elapsedSeconds() * 1000).toLong()
        val eventParamsMap = mutableMapOf("shakeTimeOffset" to shakeTimeOffset.toString())
        eventParams?.let {
            // A caller-supplied pair is added beside shakeTimeOffset and would replace it if its
            // key were "shakeTimeOffset".
            eventParamsMap[it.first] = it.second
        }
        listenerRef?.get()?.didTrackEvent(this, DetectorEvent.DETECTED, eventParamsMap, null)
        stop()
        cleanUp()
    }

    fun reportError(
        message: String,
        eventParams: Pair<String, String>? = null
    ) {
        // Without extra params this stays null, so the ERROR event is tracked with null rather
        // than an empty map.
        val eventParamsMap = eventParams?.let {
            mutableMapOf(it.first to it.second)
        }
        listenerRef?.get()?.didFail(this, Error(message))
        listenerRef?.get()?.didTrackEvent(this, DetectorEvent.ERROR, eventParamsMap, null)
        cleanUp()
    }

    // Receives detection results and errors sent back by a paired watch.
    private inner class WatchMessageListener : MessageClient.OnMessageReceivedListener {
        override fun onMessageReceived(messageEvent: MessageEvent) {
            // Decodes the watch payload, and events from other detectors are dropped by the name
            // check below.
            val message = ParcelableUtils.unmarshall(
                messageEvent.data,
                WearableMessageShakeFromWatch.CREATOR
            )
            if (message.detectorName != detectorName) return

            // Paths other than these two are ignored. Watch-originated results add a fixed marker
            // pair to the tracked event.
            when (messageEvent.path) {
                "/on-error" -> {
                    val errorMessage = message.errorMessage ?: "Unknown Error"
                    reportError(errorMessage, Pair("aw_0_awz.wsdk", "1"))
                }
                "/did-detect" -> notifyDetected(eventParams = Pair("aw_0_awz.wsdk", "1"))
            }
        }
    }
}
