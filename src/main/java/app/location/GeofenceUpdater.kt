package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.storage.PoiDatabase
import app.store.PreferenceStore
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.norrilor.serendipity.internal.modules.location.model.LatLng
import com.norrilor.serendipity.internal.receiver.LocationReceiver
import logging.Logger

/** Watches the stored points of interest nearest to the listener with geofences, replacing the previous set. */
object GeofenceUpdater {

    @JvmField
    val LOCK = Any()

    // The platform allows 100 geofences per app.
    private const val MAX_GEOFENCES = 100
    private const val RADIUS_METRES = 100f

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun update(context: Context, location: LatLng?, store: PreferenceStore) {
        if (location == null) return
        synchronized(LOCK) {
            val nearest = PoiDatabase(context).loadGeohashes()
                .mapNotNull { (id, geohash) -> decodeGeohash(geohash)?.let { id to it } }
                .sortedBy { GeoDistance.distanceBetween(location, it.second) }
                .take(MAX_GEOFENCES)
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Logger.info(this, "No location permission, geofences not updated")
                return
            }
            val intent = PendingIntent.getBroadcast(
                context, 0, Intent(context, LocationReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            val client = LocationServices.getGeofencingClient(context)
            client.removeGeofences(intent)
            if (nearest.isNotEmpty()) {
                val geofences = nearest.map { (id, point) ->
                    Geofence.Builder()
                        .setRequestId(id)
                        .setCircularRegion(point.latitude, point.longitude, RADIUS_METRES)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build()
                }
                val request = GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(geofences)
                    .build()
                client.addGeofences(request, intent)
                    .addOnFailureListener { Logger.warning(this, it, "Could not add geofences") }
            }
            store.setGeofenceLastUpdate(location)
        }
    }

    private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

    // The centre of a geohash cell, or null if the hash is not valid.
    private fun decodeGeohash(geohash: String?): LatLng? {
        if (geohash.isNullOrEmpty()) return null
        var latMin = -90.0
        var latMax = 90.0
        var lngMin = -180.0
        var lngMax = 180.0
        var evenBit = true
        for (c in geohash.lowercase()) {
            val index = BASE32.indexOf(c)
            if (index < 0) return null
            for (bit in 4 downTo 0) {
                val set = (index shr bit) and 1 == 1
                if (evenBit) {
                    val mid = (lngMin + lngMax) / 2
                    if (set) lngMin = mid else lngMax = mid
                } else {
                    val mid = (latMin + latMax) / 2
                    if (set) latMin = mid else latMax = mid
                }
                evenBit = !evenBit
            }
        }
        return LatLng((latMin + latMax) / 2, (lngMin + lngMax) / 2)
    }
}
