package com.renvolia.framework.base.location

import android.location.Location
import android.os.Bundle

/**
 * What a location provider or the location manager tells its listeners.
 *
 * @param location the new location, for [LocationEventType.UPDATED]
 * @param exception what went wrong ("gs_exception", "gs_was_canceled"), for a failed request
 */
class AIMLocationEvent @JvmOverloads constructor(
    val source: Any?,
    val type: LocationEventType,
    val location: Location? = null,
    val exception: Bundle? = null
) {

    enum class LocationEventType {
        REQUEST_STARTED,
        UPDATED,
        REQUEST_FAILED,
        PERMISSION_GRANTED,
        PERMISSION_DENIED
    }

    override fun toString(): String = "AIMLocationEvent(type=$type, location=$location)"
}
