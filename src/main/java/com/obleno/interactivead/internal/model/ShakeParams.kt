package com.obleno.interactivead.internal.model

/** Parameters of the shake detection: whether a detected shake vibrates, and how long the user may wait. */
data class ShakeParams(
    val vibrate: Boolean? = null,
    override val initialInactivityTimeInMillis: Long? = null
) : DetectorParams
