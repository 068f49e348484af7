package com.obleno.interactivead.internal.detection

import com.obleno.interactivead.internal.model.DetectorEvent
import com.obleno.interactivead.internal.model.InteractiveTrackingKey

/** A detection method of an interactive ad (shake, speech, tap-tap ...) that reports to its listener. */
interface Detector {

    /** What the detector is set up with. */
    val config: Config

    fun start()

    fun stop()

    fun pause()

    fun resume()

    /** The detection methods, by the [value] an ad names them with. */
    enum class DetectionId(val value: String) {
        SHAKE("shake"),
        IN_APP_NOTIFICATION("inAppNotification"),
        SPEECH("speech"),
        TAP_TAP("tapTap"),
        NONE("none");

        companion object {
            fun of(type: String?): DetectionId =
                values().firstOrNull { it.value.equals(type, ignoreCase = true) || it.name.equals(type, ignoreCase = true) }
                    ?: NONE
        }
    }

    /** A notification shown when a tracking event fires while the app is in the background. */
    data class Notification(val title: String = "", val text: String = "", val bigIconURL: String? = null)

    /** A detector's method, parameters, and notifications and tracking URLs by tracking key. */
    data class Config(
        val id: DetectionId,
        val params: Any?,
        val notifications: Map<String, Notification>? = null,
        val trackingEvents: Map<String, List<String>> = emptyMap()
    )

    /**
     * What a detector reports. The detectors name these reports in several ways; each other name passes the call
     * on to the name that the interactive ad controller takes.
     */
    interface DetectorListener {
        fun onDetectorStarted(detector: Detector)
        fun onDetectorPaused(detector: Detector)
        fun onDetectorResumed(detector: Detector)
        fun onDetectorStopped(detector: Detector)
        fun onDetectorFinished(detector: Detector)
        fun onDetectorNotDetected(detector: Detector)
        fun onDetectorDetected(detector: Detector, actionId: Int)
        fun onDetectorError(detector: Detector, error: Error)
        fun onDetectorEventFired(
            detector: Detector,
            trackingKey: InteractiveTrackingKey,
            params: Map<String, String>?,
            actionId: Int?
        )

        fun didStart(detector: Detector) = onDetectorStarted(detector)
        fun detectorEnabled(detector: Detector) = onDetectorStarted(detector)
        fun onInitialized(detector: Detector) = onDetectorStarted(detector)

        fun didPause(detector: Detector) = onDetectorPaused(detector)
        fun detectorRemoved(detector: Detector) = onDetectorPaused(detector)
        fun onAborted(detector: Detector) = onDetectorPaused(detector)

        fun didResume(detector: Detector) = onDetectorResumed(detector)
        fun detectorAttached(detector: Detector) = onDetectorResumed(detector)

        fun didStop(detector: Detector) = onDetectorStopped(detector)
        fun detectorReleased(detector: Detector) = onDetectorStopped(detector)
        fun onStopped(detector: Detector) = onDetectorStopped(detector)

        fun onCompleted(detector: Detector) = onDetectorFinished(detector)

        /** Reported just before a NOT_DETECTED result. */
        fun onDetectionStarted(detector: Detector) = onDetectorNotDetected(detector)

        fun didDetect(detector: Detector, actionId: Int) = onDetectorDetected(detector, actionId)
        fun onDetected(detector: Detector, actionId: Int) = onDetectorDetected(detector, actionId)
        fun onKeywordDetected(detector: Detector, actionId: Int) = onDetectorDetected(detector, actionId)

        fun didFail(detector: Detector, error: Error) = onDetectorError(detector, error)
        fun detectorError(detector: Detector, error: Error) = onDetectorError(detector, error)
        fun onError(detector: Detector, error: Error) = onDetectorError(detector, error)

        fun didTrackEvent(detector: Detector, event: DetectorEvent, params: Map<String, String>?, actionId: Int?) =
            onDetectorEventFired(detector, InteractiveTrackingKey.of(event), params, actionId)
        fun onStateChanged(detector: Detector, event: DetectorEvent, params: Map<String, String>?, actionId: Int?) =
            didTrackEvent(detector, event, params, actionId)
        fun onResult(detector: Detector, event: DetectorEvent, params: Map<String, String>?, actionId: Int?) =
            didTrackEvent(detector, event, params, actionId)
    }
}
