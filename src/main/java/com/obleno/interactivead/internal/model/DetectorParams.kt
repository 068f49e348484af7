package com.obleno.interactivead.internal.model

/** Parameters every detection method takes. */
interface DetectorParams {
    /** How long the user may do nothing before the detection ends, in milliseconds. */
    val initialInactivityTimeInMillis: Long?
}
