package fg

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Whether Google Play services (needed for location updates) can be used on this device
 */
class ServicesAvailability private constructor() {

    /** ConnectionResult.SUCCESS (0) when they can, else the reason they can not */
    fun checkAvailability(context: Context): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    companion object {
        @JvmStatic
        val instance = ServicesAvailability()
    }
}
