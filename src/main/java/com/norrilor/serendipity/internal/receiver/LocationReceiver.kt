/*
 * Receives batches of location results and, for each accepted batch, starts separate threads. One
 * passes a copy of the batch to l0_2.a, another runs BackgroundSyncHelper.sync, and, when location
 * permission is held, a third stores the newest location and decides whether geofences or points
 * of interest need refreshing. handleLocationReceiver checks the intent's action, extracts the
 * LocationResult and reports whether the list is non-empty; onReceive acts only when it reports
 * true. The detection thread compares the newest location with positions saved in secure
 * preferences at the last geofence and POI updates. It triggers GeofenceUpdater or enqueues POI
 * job work when the distance exceeds a threshold or no earlier position is stored. The threads are
 * not joined and run in no fixed order.
 */
package com.norrilor.serendipity.internal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Pair
import com.norrilor.serendipity.internal.modules.location.model.LatLng
import com.norrilor.serendipity.internal.service.NorrilorJobIntentService
import com.norrilor.serendipity.internal.service.PoIJobIntentService
import com.google.android.gms.location.LocationResult
import com.google.gson.Gson
import com.swrve.sdk.l0_2
import compat.ParcelableExtras
import app.location.GeoDistance
import app.location.GeofenceUpdater
import prefs.SecurePreferences
import app.storage.ActionLock
import app.storage.PoiDatabase
import app.store.PreferenceStore
import sync.BackgroundSyncHelper
import app.util2.ListUtils
import app.util2.LocationPermissions
import util.SdkConstants
import app.util2.StringUtils

class LocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        //The onReceive() method executes on your app's main thread. This means that any work that takes more than a few milliseconds
        //should be done in a background thread, or it could cause your app to become unresponsive.
        val handled = handleLocationReceiver(intent)
        val flag = handled.first
        val locationResultList = handled.second
        if (flag) {
            // The non-null assertion holds because handleLocationReceiver returns true only
            // together with a non-empty list.
            val locationList: List<Location> = locationResultList!!
            val ps = PreferenceStore(context.applicationContext)
            Thread(Runnable {
                val ctx = context.applicationContext
                // A new ArrayList is passed, so that thread works on its own copy rather than the
                // result's list.
                l0_2.a(ctx, ps, ArrayList(locationList))
            }).start()

            if (LocationPermissions.hasLocationPermission(context)) {
                val detectionTh = Thread(Runnable {
                    // The last entry of the batch is treated as the current location; the list is
                    // non-empty, so this index is valid.
                    val lastLoc: Location = locationList[locationList.size - 1]
                    val location = LatLng(lastLoc.latitude, lastLoc.longitude)
                    //Store Latest Location
                    val securePref = ps.securePrefs
                    val editor = securePref.edit()
                    val locationJSON = Gson().toJson(location, LatLng::class.java)
                    // A null JSON string clears the key instead of encoding a value.
                    if (locationJSON == null) {
                        editor.putString(
                            SecurePreferences.encodeKey("LATEST_LOCATION"), null
                        )
                    } else {
                        editor.putString(
                            SecurePreferences.encodeKey("LATEST_LOCATION"),
                            SecurePreferences.encodeValue(securePref, locationJSON)
                        )
                    }
                    editor.apply()
                    val ctx = context.applicationContext
                    var forceGeofenceUpdate = false
                    // Counting under ActionLock.lock keeps this read from overlapping other code
                    // that holds the same lock.
                    val totalRecords: Long = synchronized(ActionLock.lock) {
                        PoiDatabase(ctx).count()
                    }
                    // With no stored POI records, the geofence update is never forced, even when
                    // no update location was saved.
                    if (totalRecords != 0L) {
                        val lastLat = ps.securePrefs.getString("GEOFENCE_LAST_UPDATE_LAT", null)
                        val lastLng = ps.securePrefs.getString("GEOFENCE_LAST_UPDATE_LNG", null)
                        val lastUpdateLoc =
                            if (StringUtils.isNotBlank(lastLat) && StringUtils.isNotBlank(lastLng)) {
                                LatLng(lastLat!!.toDouble(), lastLng!!.toDouble())
                            } else {
                                null
                            }
                        if (lastUpdateLoc != null) {
                            // The threshold comes from GEOFENCE_UPDATE_DISTANCE and defaults to
                            // SdkConstants.SMALL_SIZE_LIMIT. For example, with a threshold of 500,
                            // a move of 600 forces an update and a move of exactly 500 does not,
                            // because the comparison is strict.
                            val updateDistance =
                                ps.securePrefs.getLong(
                                    "GEOFENCE_UPDATE_DISTANCE",
                                    SdkConstants.SMALL_SIZE_LIMIT.toLong()
                                ).toFloat()
                            forceGeofenceUpdate = GeoDistance.distanceBetween(lastUpdateLoc, location) > updateDistance
                        } else {
                            //last update location is null
                            forceGeofenceUpdate = true
                        }
                    }
                    //Update Geofence
                    if (forceGeofenceUpdate) {
                        val ctx = context.applicationContext
                        GeofenceUpdater.update(ctx, location, ps)
                    }
                    //Update POI
                    var forcePOIUpdate = false
                    val poiCheckCtx = context.applicationContext
                    // POI freshness is checked only while job 7676 is enabled; when it is
                    // disabled, forcePOIUpdate stays false.
                    if (NorrilorJobIntentService.isJobEnabled(
                            poiCheckCtx,
                            7676
                        )
                    ) {
                        //poi job is enabled
                        val lastLat = ps.securePrefs.getString("POI_LAST_UPDATE_LAT", null)
                        val lastLng = ps.securePrefs.getString("POI_LAST_UPDATE_LNG", null)
                        val lastUpdateLoc =
                            if (StringUtils.isNotBlank(lastLat) && StringUtils.isNotBlank(lastLng)) {
                                LatLng(lastLat!!.toDouble(), lastLng!!.toDouble())
                            } else {
                                null
                            }
                        if (lastUpdateLoc != null) {
                            // Unlike the geofence check, this threshold is the constant
                            // SYNC_POI_UPDATE_THRESHOLD rather than a stored value, and the POI
                            // record count is not consulted.
                            if (GeoDistance.distanceBetween(lastUpdateLoc, location) > SdkConstants.SYNC_POI_UPDATE_THRESHOLD) {
                                //exceeds threshold
                                forcePOIUpdate = true
                            }
                        } else {
                            //last update location is null
                            forcePOIUpdate = true
                        }
                    }
                    //updating poi
                    if (forcePOIUpdate) {
                        // The LatLng is carried in the poi_update extra, and a debug_timestamp
                        // from System.nanoTime is added when the work is enqueued.
                        val poiMessage = Intent().putExtra("poi_update", location)
                        val poiCtx = context.applicationContext
                        // The job is checked again right before enqueueing, so no work is queued
                        // if it was disabled after the earlier check.
                        if (NorrilorJobIntentService.isJobEnabled(
                                poiCtx,
                                7676
                            )
                        ) {
                            NorrilorJobIntentService.enqueueWork(
                                poiCtx,
                                PoIJobIntentService::class.java,
                                7676,
                                poiMessage.putExtra("debug_timestamp", System.nanoTime())
                            )
                        }
                    }
                })
                detectionTh.start()
            }

            val syncThread = Thread(Runnable {
                // Sync runs for every accepted batch, with or without location permission.
                BackgroundSyncHelper.sync(context.applicationContext, ps)
            })
            syncThread.start()

        }
    }

    private fun handleLocationReceiver(intent: Intent?): Pair<Boolean, List<Location>?> {
        intent?.let {
            val action = it.action
            // A blank or different action falls through to (false, null).
            if (StringUtils.isNotBlank(action)) {
                if ("com.norrilor.action.process.location" == action) {
                    LocationResult.CREATOR
                    // The flag records whether either location extra is present. The bytes extra
                    // is read first through ParcelableExtras with LocationResult.CREATOR, and the
                    // plain parcelable extra is used only when that read yields null.
                    val flag =
                        it.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT") || it.hasExtra(
                            "com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES"
                        )
                    val result: LocationResult? = when {
                        flag -> {
                            ParcelableExtras.getParcelableExtra(
                                it,
                                "com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES",
                                LocationResult.CREATOR
                            ) ?: it.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT")
                        }
                        else -> null
                    }
                    // A missing result also gives (false, null).
                    if (result != null) {
                        var locationList = result.locations
                        //simulation and import builds keep only locations carrying the marker altitude
                        if ("obfuscationBuild".matches("simulationBuild".toRegex()) || "obfuscationBuild".matches(
                                "obfuscationSimulationBuild".toRegex()
                            ) || "obfuscationBuild".matches("importBuild".toRegex())
                        ) {
                            val temp = locationList.listIterator()
                            while (temp.hasNext()) {
                                if (temp.next()
                                        .getAltitude() != 7676.0
                                ) { //this is a dummy value for altitude
                                    temp.remove()
                                }
                            }
                            if (!ListUtils.isNotEmpty(locationList)) {
                                return Pair(false, null)
                            }
                        }
                        // Only a non-empty list gives true; an empty batch comes back as false
                        // together with its empty list.
                        return Pair(ListUtils.isNotEmpty(locationList), locationList)
                    }
                }
            }
        }
        return Pair(false, null)
    }

    companion object {
        @JvmField
        val defaultFlag = 0
    }
}
