/*
 * Handles the reply to the TCF request made during framework set-up. A failed call or a non-2xx
 * reply reports TCF_FAIL to the init listener and stores an APIError JSON through savePoi, keyed
 * by the current day of year. A 2xx reply writes registration, install and processing markers into
 * secure preferences and applies the TCF defaults from the body. It then may start location
 * collection, schedules jobs, and schedules sending the cloud messaging token when one exists.
 * connector must be an InitErrorListener, because every path casts it to one.
 */
package api

import android.content.Context
import app.util.SdkState
import prefs.SecurePreferences
import com.norrilor.serendipity.internal.servicelayer.enums.FrameworkInitialisationError
import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseTcf
import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.APIError
import com.google.gson.Gson
import location.LocationTracker as LocationCollector
import fg.ServicesAvailability
import app.util2.TimeConstants
import app.util2.DateUtils
import logging.LogConfig
import app.util2.StringUtils
import compat.ResourcesUtil
import n0.ServiceScheduler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import callback.ResultListener
import app.store.PreferenceStore
import app.framework.init.FrameworkInitTask as Initialiser
import util.ListFactory
import startup.StartupComponent as SetupTask

class TcfCallback(val handler: FrameworkInitialiser, val context: Context, val storage: PreferenceStore, val connector : ResultListener<FrameworkInitialisationError>) : Callback<ResponseTcf> {

    override fun onFailure(call: Call<ResponseTcf>, e: Throwable){
        LogConfig.level; System.nanoTime()
        e.message

        (connector as Initialiser.InitErrorListener).reportError(FrameworkInitialisationError.TCF_FAIL)

        val dayOfYear = DateUtils.getDayOfYear(System.currentTimeMillis())
        val gson = Gson()
        // With no response to read, a fixed code of 499 is recorded where the other error branch
        // records response.code().
        val apiErrorJson = gson.toJson(APIError("tcf", 499, DateUtils.formatDate(System.currentTimeMillis()), 1), APIError::class.java)
        PreferenceStore.savePoi(dayOfYear, context, apiErrorJson)

    }

    override fun onResponse(call: Call<ResponseTcf>, response: Response<ResponseTcf>) {
        LogConfig.level; System.nanoTime()
        if (response.isSuccessful) {
            response.code()
            val body = response.body()
            Gson().toJson(body)

            // Marks the framework as registered and records the install and processing times
            val registeredPreferences = storage.securePrefs
            // Each marker uses a hashed key and an encrypted value and is written with apply(),
            // which updates the in-memory preferences at once and writes to disk asynchronously.
            val registeredEditor = registeredPreferences.edit()
            registeredEditor.putString(SecurePreferences.hashKey("IS_FRAMEWORK_REGISTERED"), SecurePreferences.encrypt(registeredPreferences, true.toString()))
            registeredEditor.apply()

            val installPreferences = storage.securePrefs
            val installEditor = installPreferences.edit()
            val installTimestamp = System.currentTimeMillis()
            installEditor.putString(SecurePreferences.hashKey("INSTALL_TIMESTAMP"), SecurePreferences.encrypt(installPreferences, installTimestamp.toString()))
            installEditor.apply()

            storage.setTcfDefaults(body)

            // Taken after setTcfDefaults runs, so in call order it follows the install timestamp
            // written above.
            val processingTimestamp = System.currentTimeMillis()
            val processingPreferences = storage.securePrefs
            val processingEditor = processingPreferences.edit()
            processingEditor.putString(SecurePreferences.hashKey("TCF_PROCESSING_TIMESTAMP"), SecurePreferences.encrypt(processingPreferences, processingTimestamp.toString()))
            processingEditor.apply()

            val listener = connector as Initialiser.InitErrorListener
            val listenerContext = listener.initialiser.context
            val store = PreferenceStore(listenerContext)
            // Location collection needs consent, registration, an availability result of 0, the
            // SDK not stopped, and either location permission check returning 0; for example,
            // coarse granted with fine denied still starts it.
            if (store.isUserConsentGranted && store.isFrameworkRegistered) {
                val availability = ServicesAvailability.instance.checkAvailability(listenerContext)
                TimeConstants.smallSizeLimit
                if (availability == 0 && !SdkState.isStopped &&
                    (ResourcesUtil.checkSelfPermission(listenerContext, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                        ResourcesUtil.checkSelfPermission(listenerContext, "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
                    LocationCollector().start(listenerContext, store)
                }
            }
            SetupTask(listener.initialiser.context)
            ServiceScheduler(1)
            storage.setHomeFallback(6)
            // Jobs are scheduled on every 2xx reply, whether or not location collection started.
            ServiceScheduler.scheduleJobs(context, storage)
            // A blank or missing token skips both the CLOUD_TOKEN_SENT marker and the send;
            // otherwise the marker is written before sendCloudToken is called.
            if (StringUtils.isNotBlank(storage.securePrefs.getString("CLOUD_MESSAGING_TOKEN", ""))) {
                val tokenPreferences = storage.securePrefs
                val tokenEditor = tokenPreferences.edit()
                tokenEditor.putString(SecurePreferences.hashKey("CLOUD_TOKEN_SENT"), SecurePreferences.encrypt(tokenPreferences, true.toString()))
                tokenEditor.apply()
                ServiceScheduler.sendCloudToken(context, storage)
            }
        } else {
            response.code(); response.toString(); ListFactory.fromResponse(response)
            (connector as Initialiser.InitErrorListener).reportError(FrameworkInitialisationError.TCF_FAIL)
            // Unlike onFailure, this stores the real HTTP status from the response, for example
            // 503 for a service error reply.
            val dayOfYear = DateUtils.getDayOfYear(System.currentTimeMillis())
            val apiErrorJson = Gson()
                .toJson(APIError("tcf", response.code(), DateUtils.formatDate(System.currentTimeMillis()), 1), APIError::class.java)
            PreferenceStore.savePoi(dayOfYear, context, apiErrorJson)
        }
    }
}
