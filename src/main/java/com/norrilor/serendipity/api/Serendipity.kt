/*
 * Stores consent and ad-personalisation choices, cloud-messaging tokens and user metadata, and
 * starts the framework's tasks, each on its own new thread. The companion with() must run first,
 * from an Application. On the first run it starts registration; on later runs it refreshes the
 * client API and starts background work. Most instance methods build a fresh PreferenceStore and
 * check its consent and registration flags before doing any work. Calls made before those flags
 * hold store values or return empty results without sending anything. Threads are started and
 * never joined, so each method returns before the work it starts has finished.
 */
package com.norrilor.serendipity.api

import admeta.AdMetadataUpdater
import android.app.Application
import android.content.Context
import com.norrilor.serendipity.api.consumption.Consumption
import com.norrilor.serendipity.api.initialise.ClientConfiguration
import com.norrilor.serendipity.api.userdata.UserDataListener
import com.google.gson.Gson
import driving.DrivingDetector
import app.framework.init.BackgroundWorkTask
import app.framework.init.CloudTokenSender
import app.framework.init.ConsumptionSender
import app.framework.init.ConsumptionSyncTask
import app.framework.init.DispatchTask
import app.framework.init.FrameworkInitTask
import app.framework.init.SdkCore
import net.sqlcipher.database.SQLiteDatabase
import org.json.JSONException
import org.json.JSONObject
import permission.AdPermissionChecker
import prefs.SecurePreferences
import app.store.AdMetadataTypeToken
import app.store.PreferenceStore
import app.util2.StringUtils

class Serendipity(context: Context?) {

    /**
     * Always the application context, taken in init, so holding this instance does not keep an
     * Activity alive.
     */
    @JvmField
    val context: Context
    @JvmField
    val sdkCore: SdkCore

    fun consentsGranted(granted: Boolean) {
        // The choice is written twice: encoded into SecurePreferences, and as a plain boolean in a
        // private shared-preferences file. Both writes use apply(), which writes to disk
        // asynchronously.
        val securePref = SecurePreferences(context.applicationContext)
        val editor = securePref.edit()
        editor.putString(
            SecurePreferences.encodeKey("IS_USER_CONSENT_GRANTED"),
            SecurePreferences.encodeValue(
                securePref, granted.toString()
            )
        )
        editor.apply()
        val editorInsecure = securePref.context.getSharedPreferences(
            "norrilor_quick_shared_preferences",
            Context.MODE_PRIVATE
        ).edit()
        editorInsecure.putBoolean("IS_USER_CONSENT_GRANTED", granted)
            .apply()
    }

    fun setAdPersonalisation(granted: Boolean) {
        // Only the encoded SecurePreferences copy is written here; unlike consentsGranted, there
        // is no plain shared-preferences copy.
        val securePref = SecurePreferences(context.applicationContext)
        val editor = securePref.edit()
        editor.putString(
            SecurePreferences.encodeKey("IS_AD_PERSONALISATION_GRANTED"),
            SecurePreferences.encodeValue(
                securePref, granted.toString()
            )
        )
        editor.apply()
    }

    fun notifyConsumption(
        consumption: Consumption?,
        listener: SerendipityListener?
    ) {
        val ps = PreferenceStore(context)
        // The sender thread starts whatever the consent state. The sync thread starts only when
        // consent is granted and the framework is registered, and the two threads run in no fixed
        // order.
        Thread(ConsumptionSender(ps, listener, context, consumption, 0)).start()
        if (ps.isUserConsentGranted && ps.isFrameworkRegistered) {
            Thread(ConsumptionSyncTask(context, 0, ps)).start()
        }
    }

    @Deprecated("Always reports success with an empty result")
    fun exportUserData(listener: UserDataListener?) {
        listener?.let {
            it.onSuccess("")
        }
    }

    @Deprecated("Always reports success with an empty result")
    fun deleteUserData(listener: UserDataListener?) {
        listener?.let {
            it.onSuccess("")
        }
    }

    fun onMessageReceived(
        data: Map<String?, String?>?,
        cmToken: String?
    ): Boolean {
        val ps = PreferenceStore(context)
        // A non-blank token is saved before the payload is inspected, so it is kept even when the
        // method returns false.
        if (StringUtils.isNotBlank(cmToken)) {
            ps.setCloudMessagingToken(cmToken)
        }
        // Returns true only when the pinpoint.jsonBody entry parses as a JSON object with a
        // top-level serendipity key. For example, {"serendipity":{}} starts DispatchTask with the
        // whole data map, while {"other":1}, a blank body or text that is not JSON returns false.
        if (data != null && data.isNotEmpty()) {
            if (data.containsKey("pinpoint.jsonBody")) {
                val jsonBody = data["pinpoint.jsonBody"]
                if (StringUtils.isNotBlank(jsonBody)) {
                    try {
                        if (JSONObject(jsonBody!!).has("serendipity")) {
                            Thread(DispatchTask(ps, context, data)).start()
                            return true
                        }
                    } catch (error: JSONException) {
                        // a body that is not valid JSON is not handled here
                    }
                }
            }
        }
        return false
    }

    fun onNewToken(cmToken: String?) {
        val ps = PreferenceStore(context)
        if (StringUtils.isNotBlank(cmToken)) {
            ps.setCloudMessagingToken(cmToken)
            if (ps.isFrameworkRegistered) {
                //APP is registered, send the CM token once
                val securePref = ps.securePrefs
                // The sent flag is written before the sender thread starts, so once it is set,
                // later tokens are only stored by setCloudMessagingToken and are not sent from
                // here.
                if (!securePref.getBoolean("CLOUD_TOKEN_SENT", false)) {
                    val editor = securePref.edit()
                    editor.putString(
                        SecurePreferences.encodeKey("CLOUD_TOKEN_SENT"),
                        SecurePreferences.encodeValue(
                            securePref, true.toString()
                        )
                    )
                    editor.apply()
                    Thread(CloudTokenSender(context, 0, ps)).start()
                }
            }
        }
    }

    fun getAdMeta(): Map<String, String> {
        val ps = PreferenceStore(context)
        val dd = DrivingDetector(context, ps)
        // Without consent, or when AdPermissionChecker denies permission, the result is an empty
        // map. The DrivingDetector above is built in every case.
        if (!ps.isUserConsentGranted) {
            //consent is not granted
            return HashMap()
        } else {
            //consent is granted
            if (AdPermissionChecker(context, ps).hasPermission()) {
                val existingMeta: MutableMap<String, String>
                val securePref = ps.securePrefs
                // Stored metadata is a JSON object that Gson parses into a mutable map; a missing
                // or blank value starts from an empty map.
                val adMetaStr = securePref.getString("AD_METADATA", null)
                existingMeta = if (StringUtils.isNotBlank(adMetaStr)) {
                    Gson().fromJson<MutableMap<String, String>>(adMetaStr, AdMetadataTypeToken().type)
                } else {
                    HashMap<String, String>()
                }
                // startDriving is the stored USER_DRIVING flag and stopDriving is the result of
                // DrivingDetector.isDriving. Both are read before the updater thread starts, so
                // the returned map reflects these values and not anything that thread does.
                val startDriving = securePref.getBoolean("USER_DRIVING", false)
                val stopDriving =
                    DrivingDetector.isDriving(context)
                Thread(AdMetadataUpdater(dd, startDriving, stopDriving)).start()
                // Example: a stored flag of false with isDriving true gives 2050 and 9999 both set
                // to "true", on top of any stored entries. With both false, only 9999 is added.
                if (startDriving || stopDriving) {
                    existingMeta["2050"] = true.toString()
                }
                existingMeta["9999"] = true.toString()
                return existingMeta
            }
        }
        return HashMap()
    }

    fun updateMetadata(metadata: JSONObject?) {
        val ps = PreferenceStore(context)
        // Nothing is stored before registration and consent. Once both hold, a null or empty
        // argument passes an empty JSONObject to setUserMetadata.
        if (ps.isFrameworkRegistered && ps.isUserConsentGranted) {
            val json: JSONObject
            when {
                metadata != null && metadata.length() > 0 -> {
                    json = metadata
                }
                else -> {
                    json = JSONObject()
                }
            }
            ps.setUserMetadata(json)
        }
    }

    companion object {
        @JvmStatic
        fun with(
            context: Context?,
            clientConfiguration: ClientConfiguration?
        ) {
            // Both checks throw instead of returning, so a wrong caller fails at startup.
            if (context == null) {
                throw RuntimeException("Serendipity with() context null")
            }
            if (context !is Application) {
                throw RuntimeException("Serendipity.with() must be called from class extending MultiDexApplication")
            }
            // If the configuration is null or any of its three fields is blank, the call returns
            // silently and no task starts.
            if (clientConfiguration != null && StringUtils.isNotBlank(clientConfiguration.clientId) && StringUtils.isNotBlank(
                    clientConfiguration.clientSecret
                ) && StringUtils.isNotBlank(clientConfiguration.clientApi)
            ) {
                //load the SQLCipher native libraries
                SQLiteDatabase.loadLibs(context)
                //create preference store
                val ps = PreferenceStore(context)
                // The first run starts FrameworkInitTask with the whole configuration. Later runs
                // only store clientApi and start BackgroundWorkTask, so a changed clientId or
                // clientSecret is not passed on here.
                if (!ps.isFrameworkRegistered) {
                    Thread(FrameworkInitTask(ps, context, clientConfiguration)).start()
                } else {
                    ps.setClientApi(clientConfiguration.clientApi)
                    Thread(BackgroundWorkTask(context, ps)).start()
                }
            }
        }
    }

    init {
        // A null context throws here, before any field is set.
        context ?: throw RuntimeException("Serendipity context null")
        this.context = context.applicationContext
        this.sdkCore = SdkCore()
    }

}
