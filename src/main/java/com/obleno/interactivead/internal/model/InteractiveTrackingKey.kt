package com.obleno.interactivead.internal.model

/** The events of an interactive ad that its tracking URLs and notifications are keyed by ([rawValue]). */
enum class InteractiveTrackingKey(val rawValue: String) {
    DETECTED("detected"),
    NOT_DETECTED("notDetected"),
    NO_SPEECH("noSpeech"),
    ERROR("error"),
    STARTED("started"),
    DOWNLOADED("downloaded"),
    FAILED("failed"),
    GRANTED("granted"),
    DENIED("denied"),
    SEND_TO_SETTINGS("sendToSettings");

    companion object {
        /** The key a detection outcome is tracked under. */
        fun of(event: DetectorEvent): InteractiveTrackingKey = when (event) {
            DetectorEvent.DETECTED -> DETECTED
            DetectorEvent.NOT_DETECTED -> NOT_DETECTED
            DetectorEvent.NO_SPEECH -> NO_SPEECH
            DetectorEvent.ERROR -> ERROR
        }
    }
}
