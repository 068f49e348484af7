package com.obleno.interactivead.detection

import com.obleno.common.log.DefaultLogger
import java.lang.ref.WeakReference

/**
 * A detection algorithm (shake, tap-tap, speech) that a detector drives, and that tells its listener
 * how the detection goes.
 */
interface DetectorAlgorithm {

    fun setListener(listener: WeakReference<DetectorAlgorithmListener>)

    fun start()

    fun stop()

    fun pause()

    fun resume()

    /**
     * What an algorithm reports. The detectors name these callbacks in three ways; each name passes the call
     * on to its next name, so a report reaches the name the detector overrides, and the last name logs a report
     * that no detector takes.
     */
    interface DetectorAlgorithmListener {
        /** Detection has started. */
        fun onDetectorStarted(algorithm: DetectorAlgorithm) = onDetectorEnabled(algorithm)
        fun onDetectorEnabled(detectorAlgorithm: DetectorAlgorithm) = onInitialized(detectorAlgorithm)
        fun onInitialized(detectorAlgorithm: DetectorAlgorithm) = unhandled("started")

        /** The algorithm detected what it listens for; [event] carries what it recognised. */
        fun onDetectorEvent(algorithm: DetectorAlgorithm, event: List<String>) = onDetectionResult(algorithm, event)
        fun onDetectionResult(detectorAlgorithm: DetectorAlgorithm, tagValue: List<String>?) =
            onSpeechResults(detectorAlgorithm, tagValue ?: emptyList())
        fun onSpeechResults(detectorAlgorithm: DetectorAlgorithm, hypotheses: List<String>) = unhandled("result")

        /** The algorithm failed; [message] says why (for speech, the recognizer's error code). */
        fun onSpeechError(detectorAlgorithm: DetectorAlgorithm, error: Any) = onDetectorMessage(detectorAlgorithm, error)
        fun onDetectorMessage(algorithm: DetectorAlgorithm, message: Any) = onDetectorErrorMessage(algorithm, message)
        fun onDetectorErrorMessage(detectorAlgorithm: DetectorAlgorithm, errorMessage: Any) =
            onError(detectorAlgorithm, errorMessage)
        fun onError(detectorAlgorithm: DetectorAlgorithm, error: Any) = unhandled("error $error")

        /** Detection is paused. */
        fun onDetectorPaused(algorithm: DetectorAlgorithm) = onDetectorRemoved(algorithm)
        fun onDetectorRemoved(detectorAlgorithm: DetectorAlgorithm) = onAborted(detectorAlgorithm)
        fun onAborted(detectorAlgorithm: DetectorAlgorithm) = unhandled("paused")

        /** Detection goes on after a pause. */
        fun onDetectorResumed(algorithm: DetectorAlgorithm) = onDetectorAttached(algorithm)
        fun onDetectorAttached(detectorAlgorithm: DetectorAlgorithm) = onAttached(detectorAlgorithm)
        fun onAttached(detectorAlgorithm: DetectorAlgorithm) = unhandled("resumed")

        /** The algorithm is done and lets go of its resources. */
        fun onDetectorDone(algorithm: DetectorAlgorithm) = onDetectorDestroyed(algorithm)
        fun onDetectorDestroyed(detectorAlgorithm: DetectorAlgorithm) = onCompleted(detectorAlgorithm)
        fun onCompleted(detectorAlgorithm: DetectorAlgorithm) = unhandled("done")

        /** Detection has stopped. */
        fun onDetectorStopped(algorithm: DetectorAlgorithm) = onDetectorReleased(algorithm)
        fun onDetectorReleased(detectorAlgorithm: DetectorAlgorithm) = onStopped(detectorAlgorithm)
        fun onStopped(detectorAlgorithm: DetectorAlgorithm) = unhandled("stopped")

        private fun unhandled(report: String) {
            DefaultLogger.d("DetectorAlgorithm", "${javaClass.simpleName} takes no '$report' report")
        }
    }

    /** The listener under its other name. */
    interface Listener : DetectorAlgorithmListener
}
