/*
 * Turns tap detections into detector callbacks and state changes, taking results either from a
 * local TapTapAlgorithm or from messages sent by a paired Wear watch. Each of start, pause, resume
 * and stop does the same three steps in order: it adds or removes the wearable message listener,
 * sends a matching command path to the watch on a coroutine, and then forwards the call to the
 * local algorithm. Both sources end in notifyDetected or notifyError, which report to the listener
 * in listenerRef and then call finish. The algorithm reports back through the
 * DetectorAlgorithmListener callbacks, which are wired in init.
 */
package com.obleno.obfuscated.taptap

import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.detection.taptap.TapTapAlgorithm
import com.obleno.interactivead.helper.messages.WearableMessageTapTapFromWatch
import com.obleno.interactivead.helper.messages.WearableMessageTapTapToWatch
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.DetectorState
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.internal.model.TapTapParams
import com.obleno.obfuscated.detection.BaseDetector
import com.google.android.gms.wearable.MessageEvent
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import kotlin.Pair

/**
 *  The TapTapDetector uses [TapTapAlgorithm] to detect a user click event on the device.
 */
internal class TapTapDetector(
    override val methodTypeData: MethodTypeData
): BaseDetector(), DetectorAlgorithm.DetectorAlgorithmListener {

    /**
     * Null when params are not DetectorParams or carry no initial inactivity time, through the
     * safe cast and safe calls.
     */
    override val initialInactivitySeconds: Double? = (methodTypeData.params as? DetectorParams)?.initialInactivityTimeInMillis?.toSecondsTimestamp()
    /**
     * Fixed value returned by getTimeoutSeconds; it is not read from methodTypeData.
     */
    private val timeoutSeconds: Double = 10.0
    private val algorithm: TapTapAlgorithm = TapTapAlgorithm(AdSDK.applicationContext)
    /**
     * Sent to the watch with every command and compared against each incoming watch message, so
     * messages naming another detector are ignored.
     */
    private val detectorName = "TapTapDetector"

    /**
     * Receive and process detector algorithm messages from the Wear app.
     */
    private val wearableListener = object : MessageClient.OnMessageReceivedListener {
        override fun onMessageReceived(messageEvent: MessageEvent) {
            // Every incoming message is decoded as WearableMessageTapTapFromWatch before its
            // detectorName is checked.
            val message = ParcelableUtils.unmarshall(
                messageEvent.data,
                WearableMessageTapTapFromWatch.CREATOR
            )

            if (message.detectorName == detectorName) {
                // Only these two paths are acted on, and a matching name on any other path is
                // dropped. Both attach the same fixed metadata pair, which results from the local
                // algorithm never carry.
                when (messageEvent.path) {
                    "/did-detect" -> {
                        notifyDetected(metadata = Pair("aw_0_awz.wsdk", "1"))
                    }
                    "/on-error" -> {
                        notifyError(
                            error = message.errorMessage ?: "Unknown Error",
                            metadata = Pair("aw_0_awz.wsdk", "1")
                        )
                    }
                }
            }
        }
    }

    init {
        // A weak reference means the algorithm does not keep this detector alive.
        algorithm.setListener(WeakReference(this))
    }

    /**
     * The detector was removed.
     *
     * @param detectorAlgorithm: This is the algorithm class.
     */
    override fun onDetectorRemoved(detectorAlgorithm: DetectorAlgorithm) {
        listenerRef?.get()?.detectorRemoved(this)

    }

    /**
     * The detector was attached.
     *
     * @param detectorAlgorithm: This is the algorithm class.
     */
    override fun onDetectorAttached(detectorAlgorithm: DetectorAlgorithm) {
        listenerRef?.get()?.detectorAttached(this)
    }

    /**
     * The detector was destroyed and is no longer available.
     *
     * @param detectorAlgorithm: This is the algorithm class.
     */
    override fun onDetectorDestroyed(detectorAlgorithm: DetectorAlgorithm) {
        // The listener is removed only when the application context is non-null, but release()
        // runs either way.
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it).removeListener(wearableListener)
        }
        release()
    }

    /**
     * The detector was released.
     *
     * @param detectorAlgorithm: This is the algorithm class.
     */
    override fun onDetectorReleased(detectorAlgorithm: DetectorAlgorithm) {
        listenerRef?.get()?.detectorReleased(this)
    }

    /**
     * The detector return error as string with details.
     *
     * @param detectorAlgorithm: This is the algorithm class.
     * @param errorMessage: the error details
     */
    override fun onDetectorErrorMessage(detectorAlgorithm: DetectorAlgorithm, errorMessage: Any) {
        (errorMessage as? String)?.let {
            // Error payloads that are not Strings produce no notification.
            notifyError(it)
        }
    }

    /**
     * The detector has been enabled.
     *
     * @param detectorAlgorithm: This is the algorithm class.
     */
    override fun onDetectorEnabled(detectorAlgorithm: DetectorAlgorithm) {
        listenerRef?.get()?.detectorEnabled(this)
    }

    ///
    /// DETECTOR METHODS
    ///

    override fun pause() {
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it).removeListener(wearableListener)
        }

        // The command is sent on a coroutine, so it may arrive after algorithm.pause() below has
        // returned, and nothing waits for it. It is skipped when watchMessageSender is null.
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/pause-detector", null, message = WearableMessageTapTapToWatch(detectorName))
        }

        algorithm.pause()
    }
    override fun resume() {
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it).addListener(wearableListener)
        }

        GlobalScope.launch {
            watchMessageSender?.sendMessage("/resume-detector", null, message = WearableMessageTapTapToWatch(detectorName))
        }

        algorithm.resume()
    }
    /**
     * start and resume both add the listener, while pause and stop both remove it.
     */
    override fun start() {
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it).addListener(wearableListener)
        }

        GlobalScope.launch {
            watchMessageSender?.sendMessage("/start-detector", null, message = WearableMessageTapTapToWatch(detectorName))
        }

        algorithm.start()
    }
    override fun stop() {
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it).removeListener(wearableListener)
        }

        GlobalScope.launch {
            watchMessageSender?.sendMessage("/stop-detector", null, message = WearableMessageTapTapToWatch(detectorName))
        }

        algorithm.stop()
    }
    override fun getTimeoutSeconds(): Double {
        return timeoutSeconds
    }

    internal fun notifyDetected(index: Int = 0, metadata: Pair<String, String>? = null) {
        // Vibrates unless params are TapTapParams with vibrate explicitly false. Other param
        // types, or a null vibrate, compare null != false and still vibrate.
        if ((methodTypeData.params as? TapTapParams)?.vibrate != false) {
            Haptics.vibrate()
        }

        listenerRef?.get()?.onDetected(this, index)
        // Elapsed seconds times 1000, truncated to a Long. For example, 2.3456 s gives "2345". A
        // caller's pair is added next and replaces any entry with the same key.
        val metadataAttr = mutableMapOf(Pair("tapTapTimeOffset", "${(timer.elapsedSeconds() * 1000).toLong()}"))
        metadata?.let {  metadataAttr[it.first] = it.second }
        listenerRef?.get()?.onStateChanged(this, DetectorState.DETECTED, metadataAttr, null)

        // stop removes the listener and stops the watch and the algorithm before finish, so one
        // detection ends the session and later messages from the watch are not received.
        stop()
        finish()
    }

    fun notifyError(error: String, metadata: Pair<String, String>? = null) {
        // The map is null when no metadata is given, so errors from the local algorithm report the
        // ERROR state with null attributes.
        val metadataAttr = metadata?.let { mutableMapOf(it) }
        listenerRef?.get()?.detectorError(this, Error(error))
        listenerRef?.get()?.onStateChanged(this, DetectorState.ERROR, metadataAttr, null)

        finish()
    }

    ///
    /// DETECTOR HANDLERS
    ///

    override fun onDetectionResult(detectorAlgorithm: DetectorAlgorithm, tagValue: List<String>?) {
        // tagValue is ignored, so a local detection always reports index 0 with no extra metadata.
        notifyDetected()
    }
}
