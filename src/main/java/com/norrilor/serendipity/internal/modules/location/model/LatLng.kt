package com.norrilor.serendipity.internal.modules.location.model

import java.io.Serializable

/** A point on the earth, in degrees. */
data class LatLng(val latitude: Double, val longitude: Double) : Serializable
