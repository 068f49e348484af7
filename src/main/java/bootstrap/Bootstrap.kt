package bootstrap

import android.content.Context
import android.net.ConnectivityManager
import app.store.PreferenceStore

/** Whether the SDK may talk to its back end now. */
object Bootstrap {

    /**
     * True when the SDK is registered, the user has consented, the back end hasn't asked it to
     * hold off (lock down, or "teapot" back-off, not yet expired) and the device is online.
     */
    @JvmStatic
    fun canSync(context: Context, store: PreferenceStore): Boolean {
        if (!store.isFrameworkRegistered || !store.isUserConsentGranted) return false
        val now = System.currentTimeMillis()
        if (now < store.securePrefs.getLong("LOCK_DOWN_EXPIRY", 0L)) return false
        if (now < store.securePrefs.getLong("TEAPOT_EXPIRY", 0L)) return false
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivity?.activeNetworkInfo?.isConnected == true
    }
}
