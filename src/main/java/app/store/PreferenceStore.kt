/*
 * Wraps an encrypted preferences store with typed getters and setters for SDK state such as
 * consent, tokens, locations and server-supplied configuration, and adds static helpers that
 * serialise access to several on-device databases. Getters read through SecurePreferences and fall
 * back to a default when nothing is stored. Most setters turn the value into a string, encrypt it,
 * write it under an encoded key and finish with apply. Time-based setters turn a relative duration
 * into an absolute millisecond deadline, which the matching getter compares with the current
 * clock. Every companion helper builds a fresh store object inside a synchronized block on an
 * ActionLock monitor, so calls that share a lock never touch the same store at the same time.
 */
package app.store

import android.content.Context
import com.norrilor.serendipity.internal.cvcql.action.ContainerAction
import com.norrilor.serendipity.internal.cvcql.profile.ProfileTrilean
import com.norrilor.serendipity.internal.dbscan.apache.Cluster
import com.norrilor.serendipity.internal.modules.location.model.LatLng
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseTcf
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData
import com.google.gson.Gson
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject
import prefs.SecurePreferences
import app.storage.ActionDatabase
import app.storage.ActionLock
import app.storage.AnalyticsCountsHelper
import app.storage.AnalyticsDatabase
import app.storage.ClassificationDatabaseHelper
import app.storage.ClusterDatabase
import app.storage.ClusterStore
import app.storage.ConsumptionDatabase
import app.storage.EventStore
import app.storage.JourneyCvcStore
import app.storage.LocationCacheHelper
import app.storage.PoiDatabase
import app.storage.PoiDatabase2
import app.storage.PoiStore
import app.storage.ProfileDatabase
import app.storage.JourneyEventStore
import tracking.TrackingEvent
import app.util2.DateUtils
import app.util2.StringUtils

/**
 * Holds no cached values: each getter queries securePrefs again on every access, so nothing needs
 * refreshing after a setter runs.
 */
class PreferenceStore(context: Context) {
    /**
     * Created from applicationContext, so this class itself keeps no reference to the caller's
     * Activity or Service.
     */
    val securePrefs = SecurePreferences(context.applicationContext)

    val frameworkData: FrameworkData?
        get() {
            val json = securePrefs.getString("FRAMEWORK_DATA", null)
            // Returns null when nothing is stored, because Gson.fromJson yields null for a null
            // string; setFrameworkData writes the JSON that this parses.
            return Gson().fromJson(json, FrameworkData::class.java)
        }

    /**
     * Falls back to 2 when no revision has been stored; configVersion below falls back to 1 in the
     * same way.
     */
    val configRevision: Int
        get() = securePrefs.getInt("CONFIG_REVISION", 2)

    val configVersion: Int
        get() = securePrefs.getInt("CONFIG_VERSION", 1)

    val locationEnter: LatLng?
        get() {
            val lat = securePrefs.getString("LOCATION_ENTER_LAT", null)
            val lng = securePrefs.getString("LOCATION_ENTER_LNG", null)
            // Both coordinates must be non-blank, so a half-written pair gives null; for example
            // "51.5" and "-0.1" give LatLng(51.5, -0.1), while a missing longitude gives null.
            return if (StringUtils.isNotBlank(lat) && StringUtils.isNotBlank(lng)) {
                LatLng(lat!!.toDouble(), lng!!.toDouble())
            } else null
        }

    val isFrameworkRegistered: Boolean
        get() = securePrefs.getBoolean("IS_FRAMEWORK_REGISTERED", false)

    // The flag may still sit in the plain quick-access preferences file
    val isUserConsentGranted: Boolean
        get() {
            // True if either the plain file or the encrypted store holds true; the plain file is
            // read first, so the encrypted lookup runs only when that value is false or absent.
            return securePrefs.context.getSharedPreferences("norrilor_quick_shared_preferences", Context.MODE_PRIVATE)
                    .getBoolean("IS_USER_CONSENT_GRANTED", false) || securePrefs.getBoolean("IS_USER_CONSENT_GRANTED",
                    false)
        }

    // Whether the host app has switched the SDK's location tracking on
    fun isLocationTrackingEnabled(): Boolean = securePrefs.getBoolean("IS_LOCATION_TRACKING_ENABLED", false)

    /**
     * Is 0 when no install time was ever stored, which makes lifeCycleTimestamp and
     * countDailyGeofenceEvents start from the epoch.
     */
    val installTimestamp: Long
        get() = securePrefs.getLong("INSTALL_TIMESTAMP", 0L)

    val lifeCycleTimestamp: Long
        get() {
            val currentTimestamp = installTimestamp
            // Uses the install time as its default, so until a life-cycle time is written this
            // equals installTimestamp.
            return securePrefs.getLong("LIFE_CYCLE_TIMESTAMP", currentTimestamp)
        }

    val userMetadata: JSONObject
        get() {
            // An absent key yields "{}", which parses to an empty object; a stored blank string
            // skips parsing entirely.
            val json = securePrefs.getString("USER_METADATA", "{}")
            if (StringUtils.isNotBlank(json)) {
                try {
                    return JSONObject(json!!)
                } catch (e: JSONException) {
                    // malformed metadata falls back to an empty object
                }

            }
            // Each call returns a new JSONObject, so changes made to it persist only after it is
            // passed to setUserMetadata.
            return JSONObject()
        }

    // Valid only if the token outlives the next 45 seconds
    val isTokenValid: Boolean
        get() {
            // setTokenExpiry stores this as an absolute epoch-millisecond deadline; when no token
            // is stored, the default of 0 makes the result false.
            val expiry = securePrefs.getLong("TOKEN_EXPIRY", 0)
            val
                    extraExpiry = System.currentTimeMillis() + 45000L
            // Example: with now at 1,000,000 ms and an expiry of 1,050,000, the check is 1,045,000
            // < 1,050,000, so true; with an expiry of 1,040,000 it is false.
            return extraExpiry < expiry
        }

    fun setLocationEnter(location: LatLng, timestamp: Long) {
        // Writes through SecurePreferencesEditor with plain key names, unlike most setters here,
        // which encode keys and encrypt values by hand; locationEnter reads back the LAT and LNG
        // names.
        val editor = securePrefs.SecurePreferencesEditor()
        editor.putString("LOCATION_ENTER_LAT", location.latitude.toString())
        editor.putString("LOCATION_ENTER_LNG", location.longitude.toString())
        editor.putLong("LOCATION_ENTER_TIMESTAMP", timestamp)
        editor.apply()
    }

    fun setGeofenceLastUpdate(location: LatLng) {
        // Edits securePrefs.preferences() directly instead of securePrefs.edit(), but still
        // encodes the key and encrypts each value before writing it.
        val editor = securePrefs.preferences().edit()
        editor.putString(SecurePreferences.encodeKey("GEOFENCE_LAST_UPDATE_LAT"),
                SecurePreferences.encryptValue(securePrefs, location.latitude.toString()))
        editor.putString(SecurePreferences.encodeKey("GEOFENCE_LAST_UPDATE_LNG"),
                SecurePreferences.encryptValue(securePrefs, location.longitude.toString()))
        editor.apply()
    }

    fun setUserPostcode(postcode: String?) {
        // A null postcode is written as null without encryption, and any other value is encrypted
        // first; the district, messaging token, client API and hash setters below follow the same
        // pattern.
        val editor = securePrefs.edit()
        if (postcode == null) {
            editor.putString(SecurePreferences.encodeKey("USER_POSTCODE"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("USER_POSTCODE"), SecurePreferences.encryptValue(securePrefs, postcode))
        }
        editor.apply()
    }

    fun setClusterUserDistrict(district: String?) {
        val editor = securePrefs.edit()
        if (district == null) {
            editor.putString(SecurePreferences.encodeKey("CLUSTER_USER_DISTRICT"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("CLUSTER_USER_DISTRICT"), SecurePreferences.encryptValue(securePrefs, district))
        }
        editor.apply()
    }

    fun setClusterUserAcornCode(acorncode: Int) {
        val editor = securePrefs.edit()
        // The Int is stored as its decimal string, so 12 becomes "12" before encryption.
        editor.putString(SecurePreferences.encodeKey("CLUSTER_USER_ACORN_CODE"),
                SecurePreferences.encryptValue(securePrefs, acorncode.toString()))
        editor.apply()
    }

    fun setLocationUserDistrict(district: String?) {
        val editor = securePrefs.edit()
        if (district == null) {
            editor.putString(SecurePreferences.encodeKey("LOCATION_USER_DISTRICT"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("LOCATION_USER_DISTRICT"), SecurePreferences.encryptValue(securePrefs, district))
        }
        editor.apply()
    }

    fun setLocationUserAcornCode(acorncode: Int) {
        val editor = securePrefs.edit()
        editor.putString(SecurePreferences.encodeKey("LOCATION_USER_ACORN_CODE"),
                SecurePreferences.encryptValue(securePrefs, acorncode.toString()))
        editor.apply()
    }

    fun setHomeHauntUserDistrict(district: String?) {
        val editor = securePrefs.edit()
        if (district == null) {
            editor.putString(SecurePreferences.encodeKey("HOME_HAUNT_USER_DISTRICT"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("HOME_HAUNT_USER_DISTRICT"), SecurePreferences.encryptValue(securePrefs, district))
        }
        editor.apply()
    }

    fun setFrameworkData(data: FrameworkData?) {
        val editor = securePrefs.edit()
        // Serialising with Gson lets the frameworkData getter rebuild the same type from the
        // stored JSON.
        val json = Gson().toJson(data)
        if (json == null) {
            editor.putString(SecurePreferences.encodeKey("FRAMEWORK_DATA"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("FRAMEWORK_DATA"), SecurePreferences.encryptValue(securePrefs, json))
        }
        editor.apply()
    }

    fun setCloudMessagingToken(token: String?) {
        val editor = securePrefs.edit()
        if (token == null) {
            editor.putString(SecurePreferences.encodeKey("CLOUD_MESSAGING_TOKEN"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("CLOUD_MESSAGING_TOKEN"), SecurePreferences.encryptValue(securePrefs, token))
        }
        editor.apply()
    }

    fun setPoiLastUpdate(location: LatLng) {
        val editor = securePrefs.preferences().edit()
        editor.putString(SecurePreferences.encodeKey("POI_LAST_UPDATE_LAT"),
                SecurePreferences.encryptValue(securePrefs, location.latitude.toString()))
        editor.putString(SecurePreferences.encodeKey("POI_LAST_UPDATE_LNG"),
                SecurePreferences.encryptValue(securePrefs, location.longitude.toString()))
        editor.apply()
    }

    fun setTcfDefaults(tcfDefaults: ResponseTcf?) {
        val editor = securePrefs.edit()
        if (tcfDefaults == null) {
            editor.putString(SecurePreferences.encodeKey("TCF_DEFAULTS"), SecurePreferences.encryptValue(securePrefs, ""))
        } else {
            val json = Gson().toJson(tcfDefaults)
            if (json == null) {
                editor.putString(SecurePreferences.encodeKey("TCF_DEFAULTS"), null)
            } else {
                editor.putString(SecurePreferences.encodeKey("TCF_DEFAULTS"), SecurePreferences.encryptValue(securePrefs, json))
            }
        }
        editor.apply()
    }

    fun setUserMetadata(userMetadata: JSONObject) {
        val editor = securePrefs.edit()
        // Stores the object's compact JSON text, which the userMetadata getter parses back into a
        // JSONObject.
        editor.putString(SecurePreferences.encodeKey("USER_METADATA"),
                SecurePreferences.encryptValue(securePrefs, userMetadata.toString()))
        editor.apply()
    }

    fun setDrivingConnection(connection: Boolean) {
        val editor = securePrefs.edit()
        // Booleans are stored as the encrypted strings "true" or "false".
        editor.putString(SecurePreferences.encodeKey("driving_connection"),
                SecurePreferences.encryptValue(securePrefs, connection.toString()))
        editor.apply()
    }

    fun setDrivingAlgo(algo: Boolean) {
        val editor = securePrefs.edit()
        editor.putString(SecurePreferences.encodeKey("driving_algo"),
                SecurePreferences.encryptValue(securePrefs, algo.toString()))
        editor.apply()
    }

    fun setHomeFallback(local: Int) {
        val editor = securePrefs.edit()
        editor.putString(SecurePreferences.encodeKey("HOME_FALLBACK"),
                SecurePreferences.encryptValue(securePrefs, local.toString()))
        editor.apply()
    }

    fun setClientApi(api: String?) {
        val editor = securePrefs.edit()
        if (api == null) {
            editor.putString(SecurePreferences.encodeKey("CLIENT_API"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("CLIENT_API"), SecurePreferences.encryptValue(securePrefs, api))
        }
        editor.apply()
    }

    // expiry is given in seconds
    fun setTokenExpiry(expiry: Long) {
        // Example: an expiry of 3600 seconds with now at 1,000,000 ms stores 4,600,000, which
        // isTokenValid later reads as TOKEN_EXPIRY.
        val localExpiry = expiry * 1000L + System.currentTimeMillis()
        val editor = securePrefs.edit()
        editor.putString(SecurePreferences.encodeKey("TOKEN_EXPIRY"),
                SecurePreferences.encryptValue(securePrefs, localExpiry.toString()))
        editor.apply()
    }

    // expiry is given in seconds
    fun setTeapotExpiry(expiry: Long) {
        // Uses the same conversion as setTokenExpiry, but writes under TEAPOT_EXPIRY.
        val localExpiry = expiry * 1000L + System.currentTimeMillis()
        val editor = securePrefs.edit()
        editor.putString(SecurePreferences.encodeKey("TEAPOT_EXPIRY"),
                SecurePreferences.encryptValue(securePrefs, localExpiry.toString()))
        editor.apply()
    }

    // Locks down for six hours from now
    fun setLockDownExpiry() {
        // The deadline is always measured from the current clock, so a repeated call moves it to
        // six hours after that call rather than adding another six hours.
        val localExpiry =
                System.currentTimeMillis() + 21600000L
        val editor = securePrefs.edit()
        editor.putString(SecurePreferences.encodeKey("LOCK_DOWN_EXPIRY"),
                SecurePreferences.encryptValue(securePrefs, localExpiry.toString()))
        editor.apply()
    }

    fun setNorrilorHash(hash: String?) {
        val editor = securePrefs.edit()
        if (hash == null) {
            editor.putString(SecurePreferences.encodeKey("NORRILOR_HASH"), null)
        } else {
            editor.putString(SecurePreferences.encodeKey("NORRILOR_HASH"), SecurePreferences.encryptValue(securePrefs, hash))
        }
        editor.apply()
    }

    fun setLocationPrevious(location: LatLng, time: Long) {
        // Follows the same plain-key editor path as setLocationEnter, but under the
        // LOCATION_PREVIOUS keys.
        val editor = securePrefs.SecurePreferencesEditor()
        editor.putString("LOCATION_PREVIOUS_LAT", location.latitude.toString())
        editor.putString("LOCATION_PREVIOUS_LNG", location.longitude.toString())
        editor.putLong("LOCATION_PREVIOUS_TIMESTAMP", time)
        editor.apply()
    }

    // Counts from the last millisecond of the install day up to timestamp
    fun countDailyGeofenceEvents(context: Context, timestamp: Long): Long {
        val installTimestamp = this.installTimestamp
        val dateFormat = DateUtils.dayMonthFormat
        val calendar = Calendar.getInstance()
        // Example: for an install at 14:30 on some day, the fields below move the calendar to
        // 00:00 that day, the add moves it to 00:00 the next day, and subtracting one millisecond
        // gives 23:59:59.999 of the install day as the lower bound.
        calendar.timeInMillis = installTimestamp
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // Adding to DAY_OF_YEAR carries over month and year ends, so an install on the last day of
        // a year still reaches the following midnight.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        var resultCount: Long = 0
        val previousMidnight = calendar.timeInMillis - 1
        // Takes journeyLock, which storeLocations and purgeExpiredData also use, so this count
        // never overlaps their inserts or deletes on JourneyCvcStore.
        synchronized(ActionLock.journeyLock) {
            val journeyCvcStore = JourneyCvcStore(context)
            // Counts journeys between the computed bound and timestamp; whether the bounds are
            // inclusive is decided inside JourneyCvcStore.
            resultCount = journeyCvcStore.countJourneysBetween(previousMidnight, timestamp)
        }
        return resultCount
    }

    /**
     * The helpers are marked JvmStatic so Java callers can invoke them directly on
     * PreferenceStore; each lock guards the store type that is built inside it.
     */
    companion object {

        @JvmStatic
        fun storeLocations(context: Context, locations: ArrayList<*>) {
            // journeyLock here, in countDailyGeofenceEvents and in purgeExpiredData keeps inserts,
            // counts and deletes on JourneyCvcStore from interleaving.
            synchronized(ActionLock.journeyLock) {
                val journeyCvcStore = JourneyCvcStore(context)
                journeyCvcStore.insertJourneys(locations)
            }
        }

        @JvmStatic
        fun loadClusters(context: Context, startTime: Long, indexName: Int): ArrayList<*> {
            // Reads from LocationCacheHelper under locationLock, passing indexName and startTime
            // to getLocationsSince.
            synchronized(ActionLock.locationLock) {
                val clusterStore = LocationCacheHelper(context)
                return clusterStore.getLocationsSince(indexName, startTime)
            }
        }

        @JvmStatic
        fun loadClustersByType(
            context: Context,
            clusterType: Cluster.ClusterType
        ): ArrayList<*> {
            // Uses clusterLock with ClusterStore, whereas purgeExpiredData deletes through
            // ClusterDatabase under clusterDbLock, so these two locks do not exclude each other.
            synchronized(ActionLock.clusterLock) {
                val clusterStore = ClusterStore(context)
                return clusterStore.loadClusters(clusterType)
            }
        }

        @JvmStatic
        fun savePoi(type: Int, context: Context, poiNative: String) {
            // purgeExpiredData also takes poiLock before calling clearPois, so an insert here
            // cannot interleave with that clear.
            synchronized(ActionLock.poiLock) {
                val poiStore = PoiStore(context)
                poiStore.insertPoi(type, poiNative)
            }
        }

        @JvmStatic
        fun saveTrackingEvent(sdkContext: Context, event: TrackingEvent) {
            // Shares analyticsLock with the age-based delete in purgeExpiredData.
            synchronized(ActionLock.analyticsLock) {
                val analyticsDatabase = AnalyticsDatabase(sdkContext)
                analyticsDatabase.insertModel(event)
            }
        }

        @JvmStatic
        fun isContainerRegistered(context: Context, containerId: String): Boolean {
            // poi2Lock also guards expireContainers, so a lookup never runs during an expiry pass
            // on PoiDatabase2.
            synchronized(ActionLock.poi2Lock) {
                val cvcPoiDbHelper = PoiDatabase2(context)
                return cvcPoiDbHelper.hasSet(containerId)
            }
        }

        @JvmStatic
        fun getProfileTrilean(context: Context, path: String): ProfileTrilean {
            synchronized(ActionLock.profileLock) {
                val cvcProfileDbHelper = ProfileDatabase(context)
                return cvcProfileDbHelper.getBelongs(path)
            }
        }

        @JvmStatic
        fun saveAction(id: Int, context: Context, eventPositionK: String) {
            // Passes id and eventPositionK to markActionError under actionLock, which
            // saveContainerAction also takes for its inserts.
            synchronized(ActionLock.actionLock) {
                val actionDatabase = ActionDatabase(context)
                actionDatabase.markActionError(id, eventPositionK)
            }
        }

        @JvmStatic
        fun expireContainers(context: Context, threshold: Long) {
            synchronized(ActionLock.poi2Lock) {
                val cvcPoiDbHelper = PoiDatabase2(context)
                // PoiDatabase2 decides which rows threshold removes; this method only serialises
                // the call.
                cvcPoiDbHelper.removeExpiredPois(threshold)
            }
        }

        @JvmStatic
        fun saveContainerAction(context: Context, action: ContainerAction) {
            synchronized(ActionLock.actionLock) {
                val actionDatabase = ActionDatabase(context)
                actionDatabase.insertNewAction(action)
            }
        }

        /**
         * Clears local stores and deletes stored data older than the given time.
         */
        @JvmStatic
        fun purgeExpiredData(context: Context, expiredTime: Long) {

            // Each store gets its own synchronized block, taken one after another and never
            // nested, so at most one monitor is held at a time; an exception in any step skips all
            // the later steps.
            synchronized(ActionLock.classificationLock) {
                val classificationDatabaseHelper = ClassificationDatabaseHelper(context)
                // Classifications and the counts below are cleared in full, whatever the value of
                // expiredTime.
                classificationDatabaseHelper.clearClassifications()
            }
            synchronized(ActionLock.countsLock) {
                val analyticsCountsHelper = AnalyticsCountsHelper(context)
                analyticsCountsHelper.clearAllCounts()
            }

            // From here on, rows are deleted by comparison with expiredTime, except in the final
            // PoiStore step, which clears everything.
            synchronized(ActionLock.journeyLock) {
                val journeyCvcStore = JourneyCvcStore(context)
                journeyCvcStore.deleteJourneysBefore(expiredTime)
            }
            synchronized(ActionLock.eventLock) {
                val cvcEventStore = EventStore(context)
                cvcEventStore.deleteEventsBefore(expiredTime)
            }

            synchronized(ActionLock.clusterDbLock) {
                val cvcClusterDbHelper = ClusterDatabase(context)
                cvcClusterDbHelper.deleteClustersBefore(expiredTime)
            }

            synchronized(ActionLock.analyticsLock) {
                val analyticsDatabase = AnalyticsDatabase(context)
                analyticsDatabase.deleteOlderThan(expiredTime)
            }

            synchronized(ActionLock.consumptionLock) {
                val consumptionDatabase = ConsumptionDatabase(context)
                consumptionDatabase.deleteBeforePosition(expiredTime)
            }

            synchronized(ActionLock.poiDbLock) {
                val poiDatabase = PoiDatabase(context)
                poiDatabase.deleteOlderThan(expiredTime)
            }

            synchronized(ActionLock.sequenceLock) {
                val sequenceStore = JourneyEventStore(context)
                sequenceStore.deleteEventsBefore(expiredTime)
            }

            synchronized(ActionLock.poiLock) {
                val containerStore = PoiStore(context)
                containerStore.clearPois()
            }
        }
    }
}
