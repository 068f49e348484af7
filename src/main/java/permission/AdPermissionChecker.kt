package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.store.PreferenceStore

/**
 * Whether the SDK may give the app's ads its metadata (driving state and the like): the user has
 * consented and the app may use the device's location, which that metadata comes from.
 */
class AdPermissionChecker(private val context: Context, private val store: PreferenceStore) {

    fun hasPermission(): Boolean {
        if (!store.isUserConsentGranted) return false
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun granted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
