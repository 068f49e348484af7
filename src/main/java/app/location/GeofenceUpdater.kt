package app.location

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.store.PreferenceStore
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.norrilor.serendipity.internal.modules.location.model.LatLng
import com.norrilor.serendipity.internal.receiver.LocationReceiver
import logging.Logger
import util.SdkConstants

/**
 * Keeps the geofence around the user's last known place: when the user leaves it, the location receiver is
 * told and the SDK looks at the new place (and sets the fence again there).
 */
object GeofenceUpdater {

    /** Held while the fence is being replaced. */
    @JvmField
    val LOCK = Any()

    private const val FENCE_ID = "norrilor_update_fence"

    @JvmStatic
    fun update(context: Context, location: LatLng?, store: PreferenceStore) {
        if (location == null) return
        synchronized(LOCK) {
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            if (!granted) {
                Logger.d(this, "no fine location permission: the geofence is not set")
                return
            }
            val radius = store.securePrefs.getLong("GEOFENCE_UPDATE_DISTANCE", SdkConstants.SMALL_SIZE_LIMIT.toLong())
                .toFloat().coerceAtLeast(100f)
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            val pendingIntent = PendingIntent.getBroadcast(context, 0, Intent(context, LocationReceiver::class.java), flags)
            val fence = Geofence.Builder()
                .setRequestId(FENCE_ID)
                .setCircularRegion(location.latitude, location.longitude, radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build()
            val request = GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofence(fence)
                .build()
            val client = LocationServices.getGeofencingClient(context)
            try {
                client.removeGeofences(listOf(FENCE_ID))
                client.addGeofences(request, pendingIntent)
                store.setGeofenceLastUpdate(location)
            } catch (e: SecurityException) {
                Logger.e(this, e, "geofence not set")
            }
        }
    }
}
