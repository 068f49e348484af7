package sync

import android.content.Context
import android.preference.PreferenceManager
import android.util.Pair
import api.ApiClient
import bootstrap.Bootstrap
import clustering.ClusterTask
import com.norrilor.serendipity.internal.dbscan.apache.Cluster
import com.norrilor.serendipity.internal.lifecycle.haunt.HauntManager
import com.norrilor.serendipity.internal.modules.location.model.ContainerLocation
import com.norrilor.serendipity.internal.modules.location.model.LatLng
import com.norrilor.serendipity.internal.servicelayer.ResponsePostcode
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseSocioeconomic
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseTcf
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError
import com.norrilor.serendipity.internal.storage.model.ContainerClassification
import com.google.android.gms.internal.ads.aw
import com.google.gson.Gson
import config.ConfigTask
import constants.Constants
import app.storage.ActionLock
import app.storage.ClassificationDatabaseHelper
import app.storage.ClusterStore
import haunt.DrivingDetector
import util.ListFactory
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import lifecycle.LifecycleTask
import org.json.JSONException
import app.store.PreferenceStore
import app.measurement.ProfileSyncTask
import prefs.SecurePreferences
import socioeconomic.Logger
import app.util2.DateUtils
import app.util2.Defaults
import util.SdkConstants
import n0.ServiceScheduler
import app.util2.ListUtils
import app.util2.StringUtils
import app.util2.TimeConstants

object SyncTaskRunner {
    @JvmField
    val running = AtomicBoolean(false)

    @JvmField
    val lock = Object()

    @JvmStatic
    fun runSync(context: Context) {
        val store: PreferenceStore
        val timestamp: Long
        val lifecycleTimestamp = synchronized(lock) {
            store = PreferenceStore(context)
            timestamp = System.currentTimeMillis()
            val lifecycleTimestamp = store.lifeCycleTimestamp
            if (!DateUtils.isDifferentDay(timestamp, lifecycleTimestamp)) {
                this.running.set(false)
                return
            }

            // Set timestamp
            val sharedPreferences = store.securePrefs
            val editor = sharedPreferences.edit()
            val timestampString = timestamp.toString()
            editor.putString(
                SecurePreferences.encodeKey("LIFE_CYCLE_TIMESTAMP"),
                SecurePreferences.encodeValue(sharedPreferences, timestampString)
            )
            editor.apply()
            lifecycleTimestamp
        }
        ConfigTask(context, store).execute()
        Bootstrap.canSync(context, store)
        System.nanoTime()
        val tasks = ArrayList<Callable<Boolean>>()

        // Lifecycle task
        val lifecycleTask = LifecycleTask(context, store, lifecycleTimestamp, timestamp)
        tasks.add(lifecycleTask)

        // Clustering task
        val processingInterval: Long = 3
        val sharedPreferences2 = store.securePrefs
        val lastProcessingTimestamp =
            sharedPreferences2.getLong("PROCESSING_TIMESTAMP", store.installTimestamp)
        if (DateUtils.isDueForMassProcessing(
                store,
                timestamp,
                lastProcessingTimestamp,
                processingInterval
            )
        ) {

            // Set timestamp
            val sharedPreferences = store.securePrefs
            val editor = sharedPreferences.edit()
            val timestampString = timestamp.toString()
            editor.putString(
                SecurePreferences.encodeKey("PROCESSING_TIMESTAMP"),
                SecurePreferences.encodeValue(sharedPreferences, timestampString)
            )
            editor.apply()
            val clusterTask = ClusterTask(context, store, timestamp)
            tasks.add(clusterTask)
        }


        // Execute clustering and Lifecycle task in parallel
        val ok = ArrayList<Boolean>()
        val executor = Executors.newFixedThreadPool(tasks.size)
        try {
            val futures = executor.invokeAll(tasks, 90000L, TimeUnit.MILLISECONDS)
            for (f in futures) {
                ok.add(f.get())
            }
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: CancellationException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            executor.shutdown()
        }
        SdkConstants.LOG_LEVEL
        System.nanoTime()
        if (ListUtils.isNotEmpty(ok)) {
            ok.size
            ok.contains(false)
        }

        if (store.securePrefs.getBoolean("RESET_HAUNT_TIMESTAMP2", true)) {

            // Set timestamp
            var sharedPreferences = store.securePrefs
            var editor = sharedPreferences.edit()
            editor.putString(
                SecurePreferences.encodeKey("RESET_HAUNT_TIMESTAMP2"),
                SecurePreferences.encodeValue(sharedPreferences, false.toString())
            )
            editor.apply()

            // Set processing timestamp to zero
            sharedPreferences = store.securePrefs
            editor = sharedPreferences.edit()
            editor.putString(
                SecurePreferences.encodeKey("WOO_PROCESSING_TIMESTAMP"),
                SecurePreferences.encodeValue(sharedPreferences, 0L.toString())
            )
            editor.apply()
        }

        // Address processing task
        val wooProcessingInterval: Long = 5
        val wooLastProcessingTimestamp =
            store.securePrefs.getLong("WOO_PROCESSING_TIMESTAMP", 0L)
        if (DateUtils.isDueForMassProcessing(
                store,
                timestamp,
                wooLastProcessingTimestamp,
                wooProcessingInterval
            )
        ) {

            // Set timestamp
            val sharedPreferences = store.securePrefs
            val editor = sharedPreferences.edit()
            val timestampString = timestamp.toString()
            editor.putString(
                SecurePreferences.encodeKey("WOO_PROCESSING_TIMESTAMP"),
                SecurePreferences.encodeValue(sharedPreferences, timestampString)
            )
            editor.apply()
            when (HauntManager.HauntType.HOME) {
                HauntManager.HauntType.HOME -> run home@{
                    val detector = DrivingDetector(context, store)
                    var postCode = "undefined"
                    val meta = store.userMetadata
                    if (meta.has("postcode")) {
                        try {
                            postCode = meta.getString("postcode")
                                .replace(" ", "")
                                .trim { it <= ' ' }
                            val pattern = Pattern.compile(
                                "^[A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}$",
                                Pattern.CASE_INSENSITIVE
                            )
                            postCode = if (pattern.matcher(postCode).matches())
                                postCode.uppercase(Locale.ENGLISH)
                            else
                                "undefined"
                        } catch (e: JSONException) {
                            TimeConstants.smallSizeLimit
                            postCode = "undefined"
                        } catch (e: PatternSyntaxException) {
                            TimeConstants.smallSizeLimit
                            postCode = "undefined"
                        }
                    }
                    if (StringUtils.isNotBlank(postCode) && "undefined" != postCode) {
                        store.setHomeFallback(5)
                        if (postCode.length < 4) return@home
                        val frameworkData = store.frameworkData ?: return@home
                        val backend = ApiClient.getInstance(store)
                        // The outward code plus the first digit of the inward code
                        val responseBodyCall = backend.service.getAcornFromPostcode(
                            frameworkData.authenticationToken,
                            frameworkData.clientId,
                            postCode.substring(0, postCode.length - 2)
                        )
                        System.nanoTime()
                        try {
                            val r = responseBodyCall.execute()
                            SdkConstants.LOG_LEVEL
                            System.nanoTime()
                            if (r.isSuccessful) {
                                val postcodeResponse: ResponsePostcode? = r.body()
                                Gson().toJson(postcodeResponse)
                                if (postcodeResponse != null) {
                                    val postcodes = postcodeResponse.postcodes
                                    if (postcodes.containsKey(postCode)) {
                                        val socioeconomic = postcodes[postCode]
                                        if (socioeconomic != null) {
                                            val acornCode = socioeconomic.acornCode
                                            val sharedPreferences3 = store.securePrefs
                                            val editor3 = sharedPreferences3.edit()
                                            editor3.putString(
                                                SecurePreferences.encodeKey("USER_META_ACORN_CODE"),
                                                SecurePreferences.encodeValue(
                                                    sharedPreferences3,
                                                    acornCode.toString()
                                                )
                                            )
                                            editor3.apply()
                                            val geographies = socioeconomic.geographies
                                            if (geographies.containsKey("NUTS3")
                                                && geographies["NUTS3"] != null
                                            ) {
                                                val s3 =
                                                    geographies["NUTS3"]
                                                if (StringUtils.isNotBlank(s3)) {
                                                    val editor4 = sharedPreferences3.edit()
                                                    if (s3 == null) {
                                                        editor4.putString(
                                                            SecurePreferences.encodeKey("USER_META_DISTRICT"),
                                                            null
                                                        )
                                                    } else {
                                                        editor4.putString(
                                                            SecurePreferences.encodeKey("USER_META_DISTRICT"),
                                                            SecurePreferences.encodeValue(
                                                                sharedPreferences3,
                                                                s3
                                                            )
                                                        )
                                                    }
                                                    editor4.apply()
                                                }
                                            }
                                        } else {
                                            store.setHomeFallback(-2)
                                        }
                                    }
                                }

                            } else {
                                val errorResponseBody = r.raw()
                                val error = errorResponseBody.code
                                ListFactory.handleError(r)
                                store.setLockDownExpiry()
                                val day_of_year =
                                    DateUtils.getDayOfYear(System.currentTimeMillis())
                                val serialiable = APIError(
                                    "socioeconomic_postcode",
                                    error, DateUtils.formatDate(System.currentTimeMillis()), 1
                                )
                                val gson = Gson()
                                val apiError = gson.toJson(
                                    serialiable,
                                    APIError::class.java
                                )
                                PreferenceStore.savePoi(day_of_year, context, apiError)

                            }
                        } catch (e: IOException) {
                            TimeConstants.smallSizeLimit
                            val day_of_year = DateUtils.getDayOfYear(System.currentTimeMillis())
                            val serialiable = APIError(
                                "socioeconomic_postcode",
                                499, DateUtils.formatDate(System.currentTimeMillis()), 1
                            )
                            val gson = Gson()
                            val apiError = gson.toJson(
                                serialiable,
                                APIError::class.java
                            )
                            PreferenceStore.savePoi(day_of_year, context, apiError)
                            return@home
                        }
                        return@home
                    }
                    // Try to use cluster to detect home
                    val lock = ActionLock.lock
                    val homeCluster = synchronized(lock) {
                        val clusterStore =
                            ClusterStore(context)
                        clusterStore.loadHomeCluster()
                    }
                    if (null != homeCluster) {
                        store.setHomeFallback(7)
                        if (!Bootstrap.canSync(detector.context as Context, detector.store as PreferenceStore)) {
                            return@home
                        }
                        val detectorContext = detector.context as Context
                        val latestHomeCluster = synchronized(lock) {
                            ClusterStore(detectorContext).loadHomeCluster()
                        }
                        if (latestHomeCluster == null) return@home
                        latestHomeCluster.toString()
                        val quadTree = latestHomeCluster.getQuadTree(14)
                        if (!StringUtils.isNotBlank(quadTree)) return@home
                        val quadTrees = ArrayList<String>()
                        quadTrees.add(quadTree)
                        val helperContext = detector.context as Context
                        synchronized(ActionLock.classificationLock) {
                            ClassificationDatabaseHelper(helperContext).removeStoredTileIds(quadTrees)
                        }
                        if (!ListUtils.isNotEmpty(quadTrees)) {
                            detector.storeHomeCluster(latestHomeCluster)
                            return@home
                        }
                        val pair = Logger.fetchSocioeconomic(
                            detector.context as Context,
                            detector.store as PreferenceStore,
                            quadTrees
                        )
                        if (!(pair.first as Boolean)) return@home
                        val second = pair.second as ResponseSocioeconomic? ?: return@home
                        val classification = second.classification
                        val classifications = ArrayList<ContainerClassification>()
                        val seiTiles = second.seiTiles
                        seiTiles.size
                        val createdAt = System.currentTimeMillis()
                        for (tile in seiTiles) {
                            tile.postcodes.size
                            val id = tile.id
                            val postcodes = tile.postcodes
                            if (ListUtils.isNotEmpty(postcodes)) {
                                for (postcode in postcodes) {
                                    val postcodeValue = postcode.postcode
                                    val acornCode = postcode.acornCode
                                    val onsCode = postcode.onsCode
                                    val experianCode = postcode.experianCode
                                    val nuts1 = postcode.seiArea.nuts1
                                    val nuts2 = postcode.seiArea.nuts2
                                    val nuts3 = postcode.seiArea.nuts3
                                    val lau1 = postcode.seiArea.lau1
                                    val lau2 = postcode.seiArea.lau2
                                    classifications.add(
                                        ContainerClassification(
                                            classification, postcodeValue, acornCode,
                                            onsCode, experianCode, id, createdAt, nuts1, nuts2, nuts3,
                                            lau1, lau2
                                        )
                                    )
                                }
                                continue
                            }
                            // Tile without postcodes is stored with placeholder values
                            val placeholderPostcode = Constants.placeholderPostcode
                            classifications.add(
                                ContainerClassification(
                                    classification, placeholderPostcode, -1, "", "", id,
                                    createdAt, "", "", "", "", ""
                                )
                            )
                        }
                        if (!ListUtils.isNotEmpty(classifications)) return@home
                        classifications.size
                        val insertContext = detector.context as Context
                        synchronized(ActionLock.classificationLock) {
                            ClassificationDatabaseHelper(insertContext).insertClassifications(classifications)
                        }
                        detector.storeHomeCluster(latestHomeCluster)
                        return@home
                    }

                    // Process latest cluster
                    val clusters =
                        PreferenceStore.loadClustersByType(context, Cluster.ClusterType.VANILLA)
                    if (ListUtils.isNotEmpty(clusters)) {
                        val location = (clusters[0] as Cluster).centroid
                        if (null != location) {
                            store.setHomeFallback(1)
                            detector.processLocation(location, 1)
                            return@home
                        }
                    }

                    // Process location data instead if there was no cluster
                    val containerLocationList =
                        PreferenceStore.loadClusters(context, store.installTimestamp, 1)
                    if (ListUtils.isNotEmpty(containerLocationList)) {
                        store.setHomeFallback(2)
                        detector.processLocation(
                            LatLng(
                                (containerLocationList[0] as ContainerLocation).latitude,
                                (containerLocationList[0] as ContainerLocation).longitude
                            ), 2
                        )
                    }
                }
                else -> {
                }
            }

        }

        // TCF task
        val tcfInterval: Long = 7
        val sharedPreferences3 = store.securePrefs
        val tcfLastTimestamp = sharedPreferences3.getLong("TCF_PROCESSING_TIMESTAMP", 0L)
        if (DateUtils.isDueForMassProcessing(store, timestamp, tcfLastTimestamp, tcfInterval)) {

            // Set timestamp
            val sharedPreferences = store.securePrefs
            val editor = sharedPreferences.edit()
            editor.putString(
                SecurePreferences.encodeKey("TCF_PROCESSING_TIMESTAMP"),
                SecurePreferences.encodeValue(sharedPreferences, timestamp.toString())
            )
            editor.apply()
            val context1 = context
            val preferences = PreferenceManager.getDefaultSharedPreferences(context1)
            if (Bootstrap.canSync(context1, store)) {

                // Sync TCF defaults
                val response = run {
                    val frameworkData = store.frameworkData!!
                    val backend = ApiClient.getInstance(store)
                    val tcfApi = backend.service
                    val responseBodyCall = tcfApi.getTcfDefaults(frameworkData.clientId)
                    System.nanoTime()
                    var resp: ResponseTcf? = null
                    val ok = try {
                        val r = responseBodyCall.execute()
                        SdkConstants.LOG_LEVEL
                        System.nanoTime()
                        if (r.isSuccessful) {
                            resp = r.body()
                            val gson = Gson()
                            gson.toJson(resp)
                            true
                        } else {
                            val errorResponseBody = r.raw()
                            val error = errorResponseBody.code
                            ListFactory.handleError(r)
                            store.setLockDownExpiry()
                            val day_of_year =
                                DateUtils.getDayOfYear(System.currentTimeMillis())
                            val serialiable = APIError(
                                "tcf",
                                error, DateUtils.formatDate(System.currentTimeMillis()), 1
                            )
                            val gson = Gson()
                            val apiError =
                                gson.toJson(serialiable, APIError::class.java)
                            PreferenceStore.savePoi(day_of_year, context1, apiError)
                            false
                        }
                    } catch (e: IOException) {
                        TimeConstants.smallSizeLimit
                        val day_of_year = DateUtils.getDayOfYear(System.currentTimeMillis())
                        val serialiable = APIError(
                            "tcf",
                            499, DateUtils.formatDate(System.currentTimeMillis()), 1
                        )
                        val gson = Gson()
                        val apiError = gson.toJson(serialiable, APIError::class.java)
                        PreferenceStore.savePoi(day_of_year, context1, apiError)
                        false
                    }
                    Pair(ok, resp)
                }
                if (response.first as Boolean) {
                    val tcfs = response.second as ResponseTcf?
                    if (null != tcfs) {
                        store.setTcfDefaults(tcfs)
                    }
                }
            }
        }

        // Sync profiles
        val frb = ProfileSyncTask(context, 9, store)
        frb.refreshProfiles()
        running.set(false)
        ServiceScheduler(1)
        ServiceScheduler.scheduleJobs(context, store)
        TimeConstants.smallSizeLimit
        aw.e(context, store, timestamp)
    }

}
