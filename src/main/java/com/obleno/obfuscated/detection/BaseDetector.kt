package com.obleno.obfuscated.detection

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.wear.communication.WatchMessageSender
import com.obleno.interactivead.internal.detection.Detector
import com.obleno.interactivead.internal.model.MethodTypeData
import java.lang.ref.WeakReference

/**
 * What the interactive ads' detectors share: the listener they report to, the watch they mirror the detection
 * on, a clock of the detection, and when the detection runs along the ad (start with the ad, pause and resume
 * with it, end some seconds after it or when the user does nothing for too long).
 */
abstract class BaseDetector : Detector {

    abstract val methodTypeData: MethodTypeData

    override val config: Detector.Config
        get() = Detector.Config(
            Detector.DetectionId.of(methodTypeData.type),
            methodTypeData.params,
            methodTypeData.notifications,
            methodTypeData.trackingEvents
        )

    /** How long, in seconds from its start, the detection waits for the user before it ends; null: no limit. */
    open val initialInactivitySeconds: Double? = null

    /** How long, in seconds, the detection goes on after the ad ends. */
    open val threshold: Double = DEFAULT_TIMEOUT_SECONDS

    open fun getTimeoutSeconds(): Double = threshold

    /** How sure the detector is of a detection (0 to 1); a motion detection is sure. */
    open fun getConfidence(): Double = 1.0

    /** Where in the ad, in seconds, the detection starts; null: when the ad starts. */
    open fun getSilenceStartSeconds(): Double? = null

    /** The longest the microphone stays open, in seconds, when a detector listens for a variable time. */
    var maxMicOpen: Double? = null

    /** Who the detector reports to (the interactive ad controller). */
    var controllerRef: WeakReference<Detector.DetectorListener>? = null

    val listenerRef: WeakReference<Detector.DetectorListener>?
        get() = controllerRef

    val listener: WeakReference<Detector.DetectorListener>?
        get() = controllerRef

    /** Mirrors the detection on the paired watches. */
    val watchMessageSender: WatchMessageSender? = AdSDK.applicationContext?.let { WatchMessageSender(it) }

    /** The watches that took part in the detection (as far as the last message to them tells). */
    val listeners: List<String>?
        get() = watchMessageSender?.connectedNodes

    /** Time since the detection started. */
    val clock = Clock()

    val timer: Clock
        get() = clock

    private val handler = Handler(Looper.getMainLooper())
    private var started = false
    private var finished = false
    private val startRunnable = Runnable { startDetection() }
    private val inactivityRunnable = Runnable { endDetection() }
    private val timeoutRunnable = Runnable { endDetection() }

    /** Runs the detection along the ad's [adState]; [timeSinceAiredAd] is how far into the ad it is, in seconds. */
    fun handleAdState(adState: AdEvent.Type.State, timeSinceAiredAd: Double?) {
        when (adState) {
            AdEvent.Type.State.DidStartPlaying -> if (!started && !finished) {
                val delaySeconds = (getSilenceStartSeconds() ?: 0.0) - (timeSinceAiredAd ?: 0.0)
                handler.removeCallbacks(startRunnable)
                if (delaySeconds > 0) {
                    handler.postDelayed(startRunnable, (delaySeconds * 1000).toLong())
                } else {
                    startDetection()
                }
            }
            AdEvent.Type.State.DidPausePlaying -> if (started) pause()
            AdEvent.Type.State.DidResumePlaying -> if (started) resume()
            AdEvent.Type.State.DidFinishPlaying, AdEvent.Type.State.Completed -> if (!finished) {
                handler.removeCallbacks(startRunnable)
                if (!started) startDetection()
                handler.removeCallbacks(timeoutRunnable)
                handler.postDelayed(timeoutRunnable, (getTimeoutSeconds() * 1000).toLong())
            }
            AdEvent.Type.State.DidSkip -> endDetection()
            else -> Unit
        }
    }

    private fun startDetection() {
        if (started || finished) return
        start()
        initializeDetection()
    }

    /** (Re)starts the detection's clock and the time the user may wait, as when the detection (re)starts. */
    fun initializeDetection() {
        if (finished) return
        started = true
        clock.start()
        handler.removeCallbacks(inactivityRunnable)
        initialInactivitySeconds?.let { handler.postDelayed(inactivityRunnable, (it * 1000).toLong()) }
    }

    private fun endDetection() {
        if (finished) return
        if (started) stop()
        cleanUp()
    }

    /** Ends the detection for good and tells the listener. */
    fun cleanUp() {
        handler.removeCallbacksAndMessages(null)
        if (finished) return
        finished = true
        listenerRef?.get()?.onDetectorFinished(this)
    }

    fun finish() = cleanUp()

    fun finishDetection() = cleanUp()

    /** Lets go of the detection's timers and state once its algorithm is done. */
    fun resetDetector() {
        handler.removeCallbacks(startRunnable)
        handler.removeCallbacks(inactivityRunnable)
        handler.removeCallbacks(timeoutRunnable)
        started = false
        clock.reset()
    }

    fun release() = resetDetector()

    /** Seconds elapsed since [start]. */
    class Clock {
        private var startMillis: Long? = null

        fun start() {
            startMillis = SystemClock.elapsedRealtime()
        }

        fun reset() {
            startMillis = null
        }

        fun elapsedSeconds(): Double = startMillis?.let { (SystemClock.elapsedRealtime() - it) / 1000.0 } ?: 0.0
    }

    /** The short vibration that confirms a detection. */
    object Haptics {
        private const val DURATION_MS = 200L

        @Suppress("DEPRECATION")
        fun vibrate() {
            val context = AdSDK.applicationContext ?: return
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? android.os.Vibrator ?: return
            if (!vibrator.hasVibrator()) return
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(DURATION_MS)
                }
            } catch (e: SecurityException) {
                // No VIBRATE permission: the detection goes on without the vibration.
            }
        }
    }

    companion object {
        const val DEFAULT_TIMEOUT_SECONDS = 10.0
    }
}
