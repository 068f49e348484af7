package app.location

import android.location.Location
import com.norrilor.serendipity.internal.modules.location.model.LatLng

/** Distances on the earth's surface. */
object GeoDistance {

    // Metres between two points (WGS84), as Android's Location computes it.
    @JvmStatic
    fun distanceBetween(from: LatLng, to: LatLng): Float {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }
}
