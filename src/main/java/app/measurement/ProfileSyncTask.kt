/*
 * Keeps two untyped slots, first and second, whose meaning depends on the method called.
 * refreshProfiles reads them as a Context and a preference store, b reads second as an upload
 * controller, then and accept read them as an RPC and request bundle or as a pending intent and
 * location request, and the kind-8 form holds two player error strings. The profile sync downloads
 * profiles and assignments, merges them with the stored ones, evaluates stale or new ones clause
 * by clause into a three-valued result, and stores them. It then saves ad metadata and hands off
 * POI dependencies paired with the densest location cells. Callers must fill both slots with the
 * types the chosen method casts to, or a ClassCastException follows.
 */
package app.measurement

import android.app.PendingIntent
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Pair
import api.ApiClient
import com.nornevan.c98fm.R
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlAssignment
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlProfileParent
import com.norrilor.serendipity.internal.cvcql.profile.ContainerProfile
import com.norrilor.serendipity.internal.cvcql.profile.ProfileTrilean
import com.norrilor.serendipity.internal.modules.location.model.ContainerLocation
import com.norrilor.serendipity.internal.modules.location.model.LatLng
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseProfiles
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError
import com.google.android.gms.internal.location.zzdb
import com.google.android.gms.internal.location.zzdd
import com.google.android.gms.location.LocationRequest
import com.google.gson.Gson
import comparators.ProfileComparator
import consumption.ConsumptionEvaluator
import dwell.DwellTracker
import holders.ObjectPair
import mh.p6_2
import mh.q2_2
import mh.s3_2
import network.ResponseUtils
import com.ad.core.utils.common.PermissionUtils
import app.store.AdMetadataTypeToken
import app.storage.AnalyticsCountsHelper
import storage.DatabaseLocks
import app.storage.PoiDatabase
import app.storage.ProfileDatabase
import app.store.PreferenceStore
import app.store.PreferenceStore as SdkRepository
import bootstrap.Bootstrap
import app.storage.PoiDatabase2
import prefs.SecurePreferences
import com.google.android.gms.tasks.Task
import app.util2.DateUtils
import app.util2.EntryValueComparator
import app.util2.ListUtils
import logging.LogConfig
import com.renvolia.framework.utils.connectivity.NetworkUtils
import util.SdkConstants
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * One class implements several callback interfaces, and each instance serves whichever role its
 * constructor and slot contents set up; calling a method for a different role fails on the casts.
 */
class ProfileSyncTask : com.google.android.gms.common.api.internal.RemoteCall<Any, Any>, com.google.android.gms.tasks.Continuation<Any?, Any?>, com.google.android.gms.internal.measurement.c0_2, q2_2, com.google.firebase.database.connection.a_2 {

    /**
     * Decides what the one-argument constructor puts in the slots and whether toString prints the
     * error-string form; in the code below, only 8 is checked, and 5 is set by the controller
     * constructor.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped slot cast at each use, such as a Context, a message string, an Rpc, a PendingIntent
     * or a client, depending on the role.
     */
    @JvmField
    var first: Any? = null
    /**
     * Partner slot to first, such as a preference store, the upload controller, a request Bundle
     * or a LocationRequest.
     */
    @JvmField
    var second: Any? = null

    /**
     * For every kind except 8, seeds first with an empty ConcurrentHashMap and second with an
     * AtomicInteger at 0; for kind 8 both stay null until init or loadErrorStrings fills them.
     */
    constructor(kind: Int) : super() {
        this.kind = kind
        if(kind != 8)
        {
            this.first = ConcurrentHashMap<Any, Any>()
            this.second = AtomicInteger(0)
            return
        }
    }

    /**
     * Stores both slots exactly as given, with no check that they match the types the role's
     * methods cast to.
     */
    constructor(firstValue: Any?, kind: Int, secondValue: Any?) : super() {
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
    }

    /**
     * Builds the upload-callback form used by b, which reads second as the controller.
     */
    constructor(controller: p6_2, str: String) : super() {
        this.kind = 5
        this.second = controller
        this.first = str
    }

    // PlayerLanguageStrings (kind 8): the player's error texts, read from the resources by init
    val connectionError: String get() = first as String
    /**
     * Both getters cast to non-null String, so reading them before init or loadErrorStrings has
     * stored text throws instead of returning null.
     */
    val playbackError: String get() = second as String

    /**
     * A null context returns early and leaves any earlier strings in place; loadErrorStrings
     * instead stores empty strings in that case.
     */
    fun init(context: Context?) {
        context ?: return
        first = context.getString(R.string.connectivity_error)
        second = context.getString(R.string.playback_error)
    }

    /**
     * Runs one blocking sync and needs first to be a Context and second the preference store; it
     * returns early when Bootstrap.canSync refuses, on any network or HTTP failure, or on a null
     * body.
     */
    fun refreshProfiles() {
        if (!Bootstrap.canSync(this.first as Context, this.second as SdkRepository)) {
            return
        }

        val context1 = this.first as Context
        val repository1 = this.second as SdkRepository

        val countDay = DateUtils.getDayOfYear(System.currentTimeMillis())
        // Counts sync attempts per day of the year under COUNTS_LOCK, before any network work, so
        // failed attempts are counted too.
        synchronized(DatabaseLocks.COUNTS_LOCK) { AnalyticsCountsHelper(context1).incrementCount(countDay, "count_profiles") }

        // The !! throws if no framework data has been stored, since the request needs its token
        // and ids.
        val frameworkData = repository1.frameworkData!!

        val apiClient = ApiClient.create(repository1)
        val call: retrofit2.Call<ResponseProfiles> = apiClient.service.getProfiles(
            frameworkData.authenticationToken,
            frameworkData.clientId,
            frameworkData.frameworkId,
            "1.6.0")

        var isError = false
        var responseProfiles: ResponseProfiles? = null

        System.nanoTime()

        var response: retrofit2.Response<ResponseProfiles>? = null
        try {
            // execute() runs synchronously on the calling thread, so this method must not run on
            // Android's main thread, where network calls throw.
            response = call.execute()
        } catch (e: IOException) {
            SdkConstants.LOG_LEVEL
            // An IOException is recorded as an APIError with code 499 and the current date,
            // serialized to JSON and saved under today's day-of-year number.
            isError = true
            val errorDay = DateUtils.getDayOfYear(System.currentTimeMillis())
            val apiError = Gson().toJson(APIError("profile", 499,
                    DateUtils.formatDate(System.currentTimeMillis()), 1), APIError::class.java)
            SdkRepository.savePoi(errorDay, context1, apiError)
        }

        if (response != null) {
            LogConfig.level
            System.nanoTime()

            if (response.isSuccessful) {
                responseProfiles = response.body()
                Gson().toJson(responseProfiles)
            } else {
                // A non-success HTTP reply reports the failure, sets the lock-down expiry that
                // gates the later pull, and saves an APIError that carries the real status code.
                isError = true
                val code = response.raw().code
                ResponseUtils.reportFailure(response)
                repository1.setLockDownExpiry()
                val errorDay = DateUtils.getDayOfYear(System.currentTimeMillis())
                val apiError = Gson().toJson(APIError("profile", response.raw().code,
                        DateUtils.formatDate(System.currentTimeMillis()), 1), APIError::class.java)
                SdkRepository.savePoi(errorDay, context1, apiError)
            }
        }

        // Any error ends the sync before the stored profiles are read or cleared, so they survive
        // a failed request.
        if (isError) {
            return
        }

        if(responseProfiles == null)
            return

        val assignments: List<CvcqlAssignment> = responseProfiles.cvcqlAssignmentsList
        val remoteContainerProfiles: List<CvcqlProfileParent> = responseProfiles.cvcqlProfileParentList

        // A reply with neither profiles nor assignments clears every stored profile and stops, so
        // an empty server answer empties the local table.
        if (!ListUtils.isNotEmpty(remoteContainerProfiles) && !ListUtils.isNotEmpty(assignments)) {
            val context2 = this.first as Context

            synchronized(DatabaseLocks.PROFILES_LOCK) {
                ProfileDatabase(context2).clearProfiles()
            }
            return
        }

        remoteContainerProfiles.size
        val remoteProfileList = ArrayList<ContainerProfile>(remoteContainerProfiles.size)
        // Profiles from the server start INDETERMINATE and are decided later by evaluation, while
        // assignments below arrive already decided.
        remoteContainerProfiles.forEach { remoteProfileParent: CvcqlProfileParent ->

            val remoteContainerProfile = remoteProfileParent.cvcqlProfile
            val indeterminate = ProfileTrilean.INDETERMINATE
            remoteProfileList.add(ContainerProfile(remoteContainerProfile, indeterminate))
        }

        assignments.forEach { assignment: CvcqlAssignment ->
            val trilean = ProfileTrilean.valueOf(assignment.belongsTo.uppercase(Locale.US))
            remoteProfileList.add(ContainerProfile(assignment, trilean))
        }

        val updatedTime = System.currentTimeMillis()

        val context2 = this.first as Context
        val localProfileList: ArrayList<ContainerProfile>
        // The stored list is read first and the table is then cleared, so the table is rebuilt
        // only from forUpdate and forCalculation; local profiles that are expired or absent from
        // the server list are dropped.
        synchronized(DatabaseLocks.PROFILES_LOCK) {
            localProfileList = ProfileDatabase(context2).getAllProfiles()
        }
        val context3 = this.first as Context
        synchronized(DatabaseLocks.PROFILES_LOCK) {
            ProfileDatabase(context3).clearProfiles()
        }

        val forCalculation = ArrayList<ContainerProfile>()
        val forUpdate = ArrayList<ContainerProfile>()

        // classify between for update and for calculation
        localProfileList.forEach { localProfile ->
            if (localProfile.expiry >= updatedTime && remoteProfileList.contains(localProfile)
            ) {
                // A stored profile is kept as it is when its version is -1 or when it is still
                // fresh. It is re-evaluated when its result is INDETERMINATE or when timestamp
                // plus updateEvery has passed: with timestamp 1000, updateEvery 500 and now 1600,
                // 1500 < 1600 sends it to forCalculation.
                if (localProfile.profileVersion == -1) {
                    forUpdate.add(localProfile)
                } else {
                    if (ProfileTrilean.INDETERMINATE == localProfile.isBelongs()) {
                        forCalculation.add(localProfile)
                    } else if (localProfile.timestamp + localProfile.updateEvery < updatedTime) {
                        forCalculation.add(localProfile)
                    } else {
                        forUpdate.add(localProfile)
                    }
                }
            } else {
                localProfile.toString()
            }
        }

        // Each unexpired server profile replaces its stored match, found through equals via
        // indexOf, and inherits the stored result and timestamp; expired server profiles are
        // skipped.
        remoteProfileList.forEach { remoteProfile: ContainerProfile ->
            if (remoteProfile.expiry >= updatedTime) {
                val updateIdx = forUpdate.indexOf(remoteProfile)
                val calculateIdx = forCalculation.indexOf(remoteProfile)

                if (updateIdx > -1) {
                    val tmp = forUpdate[updateIdx]
                    remoteProfile.setBelongs(tmp.isBelongs())
                    remoteProfile.timestamp = tmp.timestamp
                    forUpdate.removeAt(updateIdx)

                    // A higher server version forces re-evaluation even for a fresh stored match:
                    // a stored version 3 against a server version 4 moves to forCalculation.
                    if (remoteProfile.profileVersion > tmp.profileVersion) {
                        forCalculation.add(remoteProfile)
                    } else {
                        forUpdate.add(remoteProfile)
                    }
                } else if (calculateIdx > -1) {
                    // A match that was already due for evaluation stays due, now as the server
                    // copy.
                    val tmp = forCalculation[calculateIdx]
                    remoteProfile.setBelongs(tmp.isBelongs())
                    remoteProfile.timestamp = tmp.timestamp
                    forCalculation.removeAt(calculateIdx)
                    forCalculation.add(remoteProfile)
                } else if (remoteProfile.profileVersion == -1) {
                    forUpdate.add(remoteProfile)
                } else {
                    forCalculation.add(remoteProfile)
                }
            } else {
                remoteProfile.toString()
            }
        }

        // Profiles that need no evaluation are written in one batch before the evaluation loop
        // runs.
        if (ListUtils.isNotEmpty(forUpdate)) {
            val context4 = this.first as Context
            synchronized(DatabaseLocks.PROFILES_LOCK) {
                ProfileDatabase(context4).insertProfiles(forUpdate)
            }
        }
        if (ListUtils.isNotEmpty(forCalculation)) {

            forCalculation.size

            // Sorting with ProfileComparator fixes the order in which profiles are evaluated and
            // written one by one below.
            Collections.sort(forCalculation, ProfileComparator())

            val context4 = this.first as Context
            val repository4 = this.second as SdkRepository
            // holder carries the context and store, which the dependency check and the parser read
            // back as left and right.
            val holder = ObjectPair(context4, repository4, 0)
            val updatedTime1 = System.currentTimeMillis()

            forCalculation.forEach { containerProfile: ContainerProfile ->

                containerProfile.timestamp = updatedTime1

                val cvcqlProfile = containerProfile.cvcqlProfile
                cvcqlProfile.metadata.name

                val annotations = cvcqlProfile.metadata.annotations
                annotations.toString()

                val profileDependencies = annotations.profileDependencies
                val poiDependencies = annotations.profilePoiDependencies

                // True when any profile dependency is still INDETERMINATE or any POI dependency is
                // unregistered; the query is then not evaluated and the profile is stored as
                // INDETERMINATE.
                val cond = fun(): Boolean {

                    // profile dependencies
                    if(ListUtils.isNotEmpty(profileDependencies))
                        profileDependencies.forEach {
                            val holderContext = holder.left as Context

                            if(SdkRepository.getProfileTrilean(holderContext, it) == ProfileTrilean.INDETERMINATE)
                                return true
                        }

                    // poi dependencies
                    if(ListUtils.isNotEmpty(poiDependencies))
                        poiDependencies.forEach {
                            val holderContext = holder.left as Context
                            if(!SdkRepository.isContainerRegistered(holderContext, it))
                                return true
                        }

                    return false
                }()

                val trilean: ProfileTrilean
                if (cond) {
                    trilean = ProfileTrilean.INDETERMINATE
                } else {
                    cvcqlProfile.metadata.name
                    // Each query clause is turned into one ProfileTrilean by the parser, and the
                    // clause results are collected in trileanList for the vote below.
                    val cvcqlParser = com.swrve.sdk.q0_2(holder.left as Context, holder.right as SdkRepository)

                    val trileanList = ArrayList<ProfileTrilean>()

                    val metadata = cvcqlProfile.metadata

                    metadata.toString()

                    val query = cvcqlProfile.query
                    query.toString()

                    val cvcqlAndList = query.cvcqlAndList
                    cvcqlAndList.size

                    trileanList.add(cvcqlParser.k(cvcqlAndList))

                    val cvcqlOrList = query.cvcqlOrList
                    cvcqlOrList.size
                    trileanList.add(cvcqlParser.l(cvcqlOrList))

                    trileanList.add(cvcqlParser.d(query.cvcqlNot))

                    trileanList.add(cvcqlParser.c(query.belongsTo))
                    trileanList.add(cvcqlParser.f(query.hasVisited))
                    trileanList.add(cvcqlParser.h(query.passBy))

                    trileanList.add(cvcqlParser.e(query.gender))
                    trileanList.add(cvcqlParser.a(query.acornCode))

                    trileanList.add(cvcqlParser.g(query.livesIn))

                    val consumption = query.consumption
                    // A missing consumption clause counts as TRUE, so it cannot make the profile
                    // FALSE or INDETERMINATE.
                    val trilean1 = if (consumption == null) {
                        ProfileTrilean.TRUE
                    } else {
                        // The consumption evaluator is reached through the parser's d field and
                        // two casts, and it receives the clause's greaterThan, lessThan and
                        // period.
                        val consumptionSource = cvcqlParser.d as androidx.lifecycle.v_2
                        (consumptionSource.c as ConsumptionEvaluator).evaluate(
                            consumption.greaterThan,
                            consumption.lessThan,
                            consumption.period
                        )
                    }

                    trileanList.add(trilean1)

                    trileanList.add(cvcqlParser.j(query.subscription))
                    trileanList.add(cvcqlParser.i(query.peripheral))

                    trileanList.add(cvcqlParser.b(query.age))

                    trileanList.size
                    metadata.name

                    // an indeterminate result outweighs a false one
                    trilean = if (trileanList.contains(ProfileTrilean.INDETERMINATE)) {
                        ProfileTrilean.INDETERMINATE
                    } else if (!trileanList.contains(ProfileTrilean.FALSE)) {
                        ProfileTrilean.TRUE
                    } else {
                        // Reached only with at least one FALSE and no INDETERMINATE, such as
                        // [TRUE, FALSE, TRUE]; all TRUE gives TRUE, and any INDETERMINATE, as in
                        // [FALSE, INDETERMINATE], gives INDETERMINATE.
                        ProfileTrilean.FALSE
                    }
                }

                containerProfile.setBelongs(trilean)

                val context5 = this.first as Context
                synchronized(DatabaseLocks.PROFILES_LOCK) {
                    // Each profile is written as soon as it is decided, under PROFILES_LOCK,
                    // rather than in a batch at the end.
                    ProfileDatabase(context5).insertProfile(containerProfile)
                }

            }

            val context6  = this.first as Context
            val updatedProfileList: ArrayList<ContainerProfile>
            synchronized(DatabaseLocks.PROFILES_LOCK) {
                // The table is read again so the steps below see both the batch written earlier
                // and the newly evaluated profiles.
                updatedProfileList = ProfileDatabase(context6).getAllProfiles()
            }

            val context7: Context = this.first as Context
            // Only locations newer than now minus the stored maximum age are loaded, with
            // SdkConstants.DEFAULT_CLUSTER_LOCATIONS_AGE as the default age, capped at the stored
            // count or 500.
            val timestamp: Long = System.currentTimeMillis() - (this.second as SdkRepository).securePrefs.getLong("MAX_CLUSTER_LOCATIONS_DAYS_LABEL", SdkConstants.DEFAULT_CLUSTER_LOCATIONS_AGE)
            val countInt: Int = (this.second as SdkRepository).securePrefs.getInt("MAX_PASS_BY_LOCATION_COUNT_LABEL", 500)
            val locationsList: List<ContainerLocation> = @Suppress("UNCHECKED_CAST") (SdkRepository.loadClusters(context7, timestamp, countInt) as List<ContainerLocation>)
            locationsList.size

            // count the locations per geohash cell
            val hMap = HashMap<String, Int>()
            locationsList.forEach { location: ContainerLocation ->
                val latLng = LatLng(location.latitude, location.longitude)
                // The key is the string produced for each location's LatLng with the argument 10,
                // and identical keys pool their counts, so three locations sharing a key give 3.
                val areaGeoHash = com.google.android.gms.internal.cast.c_2.d(latLng, 10).a()
                var i: Int
                if (hMap.containsKey(areaGeoHash)) {
                    i = hMap[areaGeoHash]!! + 1
                    hMap[areaGeoHash] = i
                } else {
                    i = 1
                    hMap[areaGeoHash] = i
                }
            }

            val entries = hMap.entries
            val arrayList3 = ArrayList(entries)
            // The entries are ordered by EntryValueComparator and copied into a LinkedHashMap,
            // whose keys keep that order when turned into densityAreas.
            Collections.sort(arrayList3, EntryValueComparator())

            val linkedHashMap = LinkedHashMap<Any?,Any?>()

            val iterator = arrayList3.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                linkedHashMap[entry.key] = entry.value
            }

            val keySet = linkedHashMap.keys

            val densityAreas = ArrayList(keySet)
            var xNextDensityAreas: List<Any?> = densityAreas
            densityAreas.size

            // Keeps only the first five keys in sorted order: seven cells give five, and three
            // cells stay three.
            if (densityAreas.size > 4) {
                xNextDensityAreas = densityAreas.subList(0, 5)
            }

            // Maps profile names to "true": version -1 profiles that belong use profileName, and
            // other belonging external profiles use their metadata name.
            val hMap3c = HashMap<String?, String?>()

            val stringList = ArrayList<Pair<String, List<Any?>>>()
            val strings = ArrayList<String>()

            updatedProfileList.forEach { localProfile: ContainerProfile ->

                if (localProfile.profileVersion == -1 && ProfileTrilean.TRUE == localProfile.isBelongs()) {
                    hMap3c[localProfile.profileName] = true.toString()
                    // Belonging version -1 profiles skip the POI-dependency step entirely.
                    return@forEach
                }
                if(ProfileTrilean.TRUE == localProfile.isBelongs() && localProfile.cvcqlProfile.metadata.annotations.isExternal){
                    hMap3c[localProfile.cvcqlProfile.metadata.name] = true.toString()
                }

                val profilePoiDependencies = localProfile.poiDependencies

                profilePoiDependencies.forEach { name: String ->
                    if (!strings.contains(name)) {
                        strings.add(name)
                        val context8 = this.first as Context

                        // An unregistered POI is paired with all kept cells; a registered one gets
                        // a copy of the cells trimmed by removeTileIdsForSet under POI_LOCK, and
                        // it is queued only if some cells remain.
                        if (!SdkRepository.isContainerRegistered(context8, name)) {
                            stringList.add(Pair(name, xNextDensityAreas))
                        } else {
                            val context9 = this.first as Context
                            val dwellAreas = ArrayList(xNextDensityAreas)
                            synchronized(DatabaseLocks.POI_LOCK) {
                                @Suppress("UNCHECKED_CAST") PoiDatabase2(context9).removeTileIdsForSet(name, dwellAreas as ArrayList<String>)
                            }

                            if (ListUtils.isNotEmpty(dwellAreas)) {
                                stringList.add(Pair(name, dwellAreas))
                            }
                        }
                    }
                }
            }

            stringList.size
            hMap3c.toString()

            val preferenceStore = (this.second as SdkRepository).securePrefs

            val editor = preferenceStore.edit()
            // The name map is serialized with the AdMetadataTypeToken type and encrypted with the
            // store before saving; a null result stores a null value under the encoded AD_METADATA
            // key.
            val s5: String? = Gson().toJson(hMap3c, AdMetadataTypeToken().type)

            if (s5 == null) {
                editor.putString(SecurePreferences.encodeKey("AD_METADATA"), null as String?)
            } else {
                editor.putString(SecurePreferences.encodeKey("AD_METADATA"), SecurePreferences.encryptValue(preferenceStore, s5))
            }
            editor.apply()

            if (ListUtils.isNotEmpty(stringList)) {

                val tracker = DwellTracker.INSTANCE
                val context10: Context = this.first as Context
                val repository10: SdkRepository = this.second as SdkRepository
                // The hand-off needs three conditions: a connection, no active lock-down, and
                // either tracking enabled or location permission.
                if (NetworkUtils.isConnected(context10)) {
                    val longExpiry = repository10.securePrefs.getLong("LOCK_DOWN_EXPIRY", 21600L)
                    val millisecondsDiff = System.currentTimeMillis()
                    // True when the current time in milliseconds is at or past the stored
                    // LOCK_DOWN_EXPIRY, whose default is 21600; the non-success HTTP path above
                    // sets this value through setLockDownExpiry.
                    val bolShouldPullData = (if (millisecondsDiff < longExpiry) 1 else 0) == 0

                    if(bolShouldPullData && (repository10.isLocationTrackingEnabled() || PermissionUtils.hasLocationPermission(context10))) {
                        // Passes each queued POI name with its list of cells, built with the
                        // context, the value 12 and the store.
                        com.google.android.exoplayer2.p0_2(context10, 12, repository10).c(stringList)
                    }
                }
            }
        }
    }

    /**
     * Unlike init, a null context stores empty strings, so the kind-8 getters and toString no
     * longer throw afterwards.
     */
    fun loadErrorStrings(context: Context?) {
        this.first = context?.getString(R.string.connectivity_error) ?: ""
        this.second = context?.getString(R.string.playback_error) ?: ""
    }

    /**
     * Handles one upload reply for the controller in second: on 200 or 204 with no error it
     * deletes the uploaded queue rows, and otherwise it records the failure; the finally block
     * always clears u and calls z.
     */
    override fun b(s: String?, code: Int, error: Throwable?, bytes: ByteArray?, map: Map<*, *>?) {
        val controller = this.second as p6_2
        controller.c().e()
        controller.e()

        try {
            val body = if (bytes == null) ByteArray(0) else bytes
            // The uploaded row ids are taken from controller.y and cleared at once, so a later
            // reply cannot handle the same batch again.
            val list = controller.y
            com.google.android.gms.common.internal.m_2.j(list)

            controller.y = null
            if ((code == 200 || code == 204) && error == null) {
                try {
                    val lastSuccess = controller.j.h
                    lastSuccess.b(System.currentTimeMillis())

                    controller.j.i.b(0L)
                    controller.B()
                    controller.y().o.c("Successful upload. Got network response. code, size", code, body.size)

                    val queueStore = controller.d
                    p6_2.H(queueStore)

                    // N is called before the deletions and j after every row is handled, and O
                    // runs in the finally block even when a deletion throws.
                    queueStore.N()

                    try {
                        for (l in list) {
                            try {
                                val store = controller.d
                                p6_2.H(store)
                                val longValue = l
                                store.e()
                                store.f()

                                val database = store.x()

                                try {
                                    val z2 = database.delete(
                                        "queue",
                                        "rowid=?",
                                        arrayOf(longValue.toString())
                                    ) != 1
                                    // Each row id must delete exactly one row; zero rows counts as
                                    // a failure, which is logged and rethrown.
                                    if(z2) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (e: SQLiteException) {
                                    val logger = (store.a_9 as s3_2).j
                                    s3_2.h(logger)
                                    logger.g.b(e, "Failed to delete a bundle in a queue table")
                                    throw e
                                }

                            } catch (e2: SQLiteException) {
                                // A failed deletion is tolerated only when its id is listed in
                                // controller.z; otherwise the exception leaves the loop and
                                // reaches the handler below, which disables upload.
                                val list2 = controller.z
                                if(list2 == null || !list2.contains(l))
                                    throw e2
                            }
                        }

                        val store = controller.d
                        p6_2.H(store)
                        store.j()
                    }
                    finally {
                        val store = controller.d
                        p6_2.H(store)
                        store.O()
                    }

                    controller.z = null

                    val networkState = controller.c
                    p6_2.H(networkState)
                    // When c.i() and D() both hold, r is called at once; otherwise A is reset to
                    // -1 and B is called.
                    if (networkState.i() && controller.D()) {
                        controller.r()
                    } else {
                        controller.A = -1L
                        controller.B()
                    }
                    controller.p = 0L
                    return
                } catch (e3: SQLiteException) {
                    controller.y().g.b(e3, "Database error while trying to delete uploaded bundles")
                    // Stores the elapsed-realtime moment of the database error in p, which the
                    // success path resets to 0.
                    controller.p = SystemClock.elapsedRealtime()
                    controller.y().o.b(controller.p, "Disable upload, time")
                    return
                }
            }

            // Failure path, for a non-2xx code or a non-null error: the failure time is stored,
            // and 503 or 429 also store a backoff time before the ids are passed to P.
            controller.y().o.c("Network upload failed. Will retry later. code, error", code, error)

            val lastFailure = controller.j.i
            lastFailure.b(System.currentTimeMillis())

            if (code == 503 || code == 429) {
                val lastBackoff = controller.j.g
                lastBackoff.b(System.currentTimeMillis())
            }

            val store = controller.d
            p6_2.H(store)
            store.P(list)
            controller.B()
        } finally {
            controller.u = false
            controller.z()
        }
    }

    override fun a(p: com.google.android.gms.internal.measurement.p_2): p2.g_2 {
        // Takes a scope from first via d, applies h with the string in second and p, and returns
        // that same scope.
        val scope = (this.first as p2.g_2).d()
        scope.h(this.second as String, p)
        return scope
    }

    /**
     * The parent directory comes from second via e and the file name is the string in first; the
     * path is rebuilt on each read.
     */
    val cacheFile: File get() = File((this.second as ag.j_2).e(), (this.first as String))

    /**
     * Resends the request through the Rpc only when the task succeeded with a bundle that holds
     * "google.messenger"; every other outcome, failed tasks included, returns the original task.
     */
    override fun then(task: Task<Any?>): Any? {
        val rpc = this.first as com.google.android.gms.cloudmessaging.Rpc
        val request = this.second as Bundle

        if (task.isSuccessful) {
            val bundle = task.result as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                return rpc.send(request).onSuccessTask(Runnable::run, yi.a_2.e)
            }
        }
        return task
    }

    @Throws(RemoteException::class)
    override fun accept(clientObject: Any, taskObject: Any) {

        val pendingIntent = this.first as PendingIntent
        val locationRequest = this.second as LocationRequest

        val client = clientObject as com.google.android.gms.internal.location.y_2
        @Suppress("UNCHECKED_CAST")
        val completion = taskObject as com.google.android.gms.tasks.TaskCompletionSource<Void>
        val locationApi = com.google.android.gms.internal.location.i.d
        client.getContext()

        if (client.f(com.google.android.gms.location.zzm.zzc)) {
            (client.getService() as com.google.android.gms.internal.location.p0_2).S0(
                zzdb.zza(pendingIntent, null, null),
                locationRequest,
                com.google.android.gms.internal.location.o_2(null, completion)
            )
        } else {
            val service = client.getService() as com.google.android.gms.internal.location.p0_2
            val builder = LocationRequest.Builder(locationRequest)

            // Below API 30 the copied request goes through zzd(null) before being built; the
            // request passed in is not changed.
            if (Build.VERSION.SDK_INT < 30) {
                builder.zzd(null)
            }

            val request = builder.build()
            val registration = zzdd.zza(null, request)
            val callback = com.google.android.gms.internal.location.q_2(null, completion)
            // The listener key is "PendingIntent@" plus the intent's hashCode, so the same intent
            // object always produces the same key.
            service.Y1(com.google.android.gms.internal.location.p0_2.update(1, registration, pendingIntent, callback, "PendingIntent@" + pendingIntent.hashCode()))
        }
    }

    /**
     * For kind 8 it prints both strings, such as PlayerLanguageStrings(connectionError='No
     * network', playbackError='Cannot play'), and throws NullPointerException if either is still
     * null; other kinds use the default form.
     */
    override fun toString(): String {
        when (kind) {
            8 -> {
                val connectionError = this.first as String?
                if (connectionError == null) {
                    kotlin.jvm.internal.f_2.l("connectionError")
                    throw NullPointerException()
                }
                val playbackError = this.second as String?
                if (playbackError == null) {
                    kotlin.jvm.internal.f_2.l("playbackError")
                    throw NullPointerException()
                }
                return "PlayerLanguageStrings(connectionError='$connectionError', playbackError='$playbackError')"
            }
            else -> return super.toString()
        }
    }

    override fun c() {
        val client = this.first as com.google.android.gms.internal.location.y_2
        val listenerKey = this.second as com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<*>
        try {
            // Passes the listener key with true and a fresh completion source whose task is not
            // kept, and any RemoteException is ignored.
            client.a(listenerKey, true, com.google.android.gms.tasks.TaskCompletionSource<Any?>())
        } catch (e: RemoteException) {
        }
    }
}
