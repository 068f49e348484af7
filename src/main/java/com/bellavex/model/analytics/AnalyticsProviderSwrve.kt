/*
 * Sets up the Swrve analytics provider and sends its events. Setting a config stores it, then
 * builds the notification settings and the shared SDK instance from the config's context.
 * sendEvent forwards each event's mapped parameters plus the current user's digicelGUID through
 * the shared field z0_2.a. The context must be a BellaVexBaseApplication whose string resources
 * hold a numeric app id, so setConfig must run with a real context before sendEvent is called.
 */
package com.bellavex.model.analytics

import com.renvolia.framework.base.analytics.ConfigurableAnalytics
import android.app.NotificationChannel
import android.os.Build
import androidx.core.widget.p_2
import app.core.BellaVexBaseApplication
import app.auth.AuthManager
import com.nornevan.c98fm.R
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.intro.IntroActivity
import com.swrve.sdk.b0_2
import com.swrve.sdk.config.SwrveStack
import com.swrve.sdk.h0_2
import com.swrve.sdk.k_2
import com.swrve.sdk.m0_2
import com.swrve.sdk.p0_2
import com.swrve.sdk.z0_2
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import platform.ChannelSupport as ChannelSetup
import logging.Logger
import com.swrve.sdk.config.SwrveConfig as PushSdkConfig

class AnalyticsProviderSwrve: ConfigurableAnalytics<AnalyticsProviderSwrveConfig>() {

    override fun getName(): String = "swrve"

    /**
     * Starts as the shared default, whose context is null, so nothing is set up until setConfig
     * supplies a context.
     */
    private var config: AnalyticsProviderSwrveConfig = AnalyticsProviderSwrveConfig.defaultConfig

    override fun getConfig(): AnalyticsProviderSwrveConfig = config

    /**
     * config is replaced before init runs, so if init throws, the new config stays stored even
     * though no instance was created.
     */
    override fun setConfig(newConfig: AnalyticsProviderSwrveConfig) {
        Logger.i(this, "setConfig()")
        config = newConfig
        init(newConfig)
    }

    private fun init(config: AnalyticsProviderSwrveConfig){
        Logger.i(this, "init()")
        // A null context skips all setup without any error.
        config.context?.let { context ->
            var channel:NotificationChannel? = null
            // Notification channels exist only from Android O (API 26); on older versions channel
            // stays null and is passed to the builder as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelSetup.prepare()
                channel = p_2.c()
            }

            val swrveConfig = PushSdkConfig()
            // The EU stack is fixed here and does not depend on the config.
            swrveConfig.selectedStack = SwrveStack.EU
            val campaignsToShow = ArrayList<String>()
            campaignsToShow.add("tutorial.complete")
            campaignsToShow.add("subscribe")
            val notificationBuilder = p0_2.a_2(channel)
            notificationBuilder.a = IntroActivity::class.java
            notificationBuilder.c = R.drawable.status
            notificationBuilder.d = "#3949AB"
            notificationBuilder.e = campaignsToShow
            swrveConfig.notificationConfig = p0_2(notificationBuilder).config

            // The app id must parse as an integer, or toInt throws NumberFormatException before
            // the lock is taken.
            val sApplicationId = context.getString(R.string.swrve_prod_app_id)
            val sApiKey = context.getString(R.string.swrve_prod_api_key)
            // The unchecked cast throws ClassCastException if the config holds a non-application
            // context such as an Activity.
            val application = context as BellaVexBaseApplication
            val id = sApplicationId.toInt()
            // Creates the SDK instance, using the empty implementation on blacklisted device models
            synchronized(z0_2::class.java) {
                // When this check fails, init logs the problem and throws
                // IllegalArgumentException, which propagates out of setConfig.
                if (h0_2.q(sApiKey)) {
                    m0_2.c("Api key not specified")
                    throw IllegalArgumentException("Api key not specified")
                }
                // swrveConfig is created fresh above, so this list is the PushSdkConfig default;
                // when it is null, no model is excluded.
                val modelBlackList = swrveConfig.modelBlackList
                var sdkAvailable = false
                if (modelBlackList != null && modelBlackList.contains(h0_2.a_9)) {
                    m0_2.e("Current device is part of the model blacklist")
                } else {
                    sdkAvailable = true
                }
                if (!sdkAvailable) {
                    z0_2.a = b0_2(application, sApiKey)
                }
                // The full instance is created only when none exists yet, so later setConfig calls
                // don't replace it, except on blacklisted models, where the empty implementation
                // is assigned again on each call.
                if (z0_2.a == null) {
                    z0_2.a = k_2(application, id, sApiKey, swrveConfig)
                }
            }
        }
    }

    /**
     * values is not read; only mappedParams and the GUID are sent.
     */
    override fun sendEvent(eventName: String, eventType: AIMAnalyticEvent.EventNameProvider,
                           values: HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String>,
                           mappedParams: HashMap<String, String>) {
        // Copying leaves the caller's map untouched when the GUID key is added.
        val map = HashMap<String, String?>()
        for (entry: MutableMap.MutableEntry<String, String> in mappedParams) {
            map[entry.key] = entry.value
        }
        AuthManager.getInstance()
        // The cast throws unless the current user is a ShuffleUser, and a digicel_guid key already
        // present in mappedParams is overwritten.
        map.put("digicel_guid", (AuthManager.getCurrentUser() as ShuffleUser).digicelGUID)
        Logger.i(this, "$eventName: $map")
        z0_2.a()
        z0_2.a.v(eventName, map)
    }

    fun clearDown() {
    }


}
