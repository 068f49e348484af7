package playservices

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

/** Whether Google Play services can be used on this device. */
class PlayServicesChecker {

    /** ConnectionResult.SUCCESS (0) when Play services are available, else the reason they are not. */
    fun checkAvailability(context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    companion object {
        @JvmField
        val instance = PlayServicesChecker()
    }
}
