package com.obleno.interactivead.internal.model

/** Parameters of the tap-tap detection: whether a detected tap vibrates, and how long the user may wait. */
data class TapTapParams(
    val vibrate: Boolean? = null,
    override val initialInactivityTimeInMillis: Long? = null
) : DetectorParams
