package containers

import android.content.Context
import app.location.GeofenceUpdater
import app.store.PreferenceStore

/**
 * Places the geofences of the stored containers (points of interest) again around where the user
 * last entered, after the location job was handed new container locations.
 */
class ContainerRefresher(private val context: Context, private val store: PreferenceStore) {

    fun refresh() {
        val location = store.locationEnter ?: return
        GeofenceUpdater.update(context, location, store)
    }
}
