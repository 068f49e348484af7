package haunt

import android.content.Context
import app.store.PreferenceStore
import com.norrilor.serendipity.internal.dbscan.apache.Cluster
import com.norrilor.serendipity.internal.modules.location.model.LatLng
import prefs.SecurePreferences

/**
 * Keeps where the daily sync worked out that the user lives (the home haunt): from the home
 * cluster, or else from the latest cluster or location, with which of these fallbacks found it.
 */
class DrivingDetector(@JvmField val context: Context, @JvmField val store: PreferenceStore) {

    /** Keeps the home cluster's centre as the home haunt. */
    fun storeHomeCluster(cluster: Cluster) {
        val centre = cluster.centroid ?: return
        saveHome(centre)
    }

    /** Keeps [location] as the home haunt, found by the given fallback. */
    fun processLocation(location: LatLng, fallback: Int) {
        store.setHomeFallback(fallback)
        saveHome(location)
    }

    private fun saveHome(location: LatLng) {
        val prefs = store.securePrefs
        prefs.preferences().edit()
            .putString(SecurePreferences.encodeKey("HOME_HAUNT_LAT"),
                SecurePreferences.encryptValue(prefs, location.latitude.toString()))
            .putString(SecurePreferences.encodeKey("HOME_HAUNT_LNG"),
                SecurePreferences.encryptValue(prefs, location.longitude.toString()))
            .apply()
    }
}
