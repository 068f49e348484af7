package app.location

import android.location.Location
import com.norrilor.serendipity.internal.modules.location.model.LatLng

/** Distances on the earth between two points. */
object GeoDistance {

    /** The distance in metres between [from] and [to]. */
    @JvmStatic
    fun distanceBetween(from: LatLng, to: LatLng): Float {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }
}
