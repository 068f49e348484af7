package com.obleno.interactivead.internal.model

/** How a detection turned out. */
enum class DetectorEvent {
    DETECTED,
    NOT_DETECTED,
    NO_SPEECH,
    ERROR
}

/** The detection outcome under the names the detectors use. */
typealias DetectorState = DetectorEvent
typealias DetectionResult = DetectorEvent
