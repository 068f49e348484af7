package location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.store.PreferenceStore
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.norrilor.serendipity.internal.receiver.LocationReceiver
import java.util.concurrent.TimeUnit

/**
 * Starts the SDK's background location tracking: the fused provider delivers its fixes, in batches,
 * to [LocationReceiver] (which stores them and checks the geofences and points of interest).
 */
class LocationTracker {

    @SuppressLint("MissingPermission")
    fun start(context: Context, store: PreferenceStore) {
        if (!store.isFrameworkRegistered) return
        val intent = Intent(context, LocationReceiver::class.java).setAction(ACTION_PROCESS_LOCATION)
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, INTERVAL_MS)
            .setMaxUpdateDelayMillis(INTERVAL_MS * 4)
            .build()
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, pendingIntent)
    }

    private companion object {
        const val ACTION_PROCESS_LOCATION = "com.norrilor.action.process.location"
        val INTERVAL_MS: Long = TimeUnit.MINUTES.toMillis(5)
    }
}
