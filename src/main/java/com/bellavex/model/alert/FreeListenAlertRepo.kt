/*
 * Builds a cached HTTP alert feed, collects its updates on the main thread into LiveData, and
 * shows at most one alert dialog per call. It does this only when an alert URL is configured and
 * free listening is enabled. init must run first: until then feed is null and alerts has no value,
 * so showNewAlert and getAlert find nothing. stopBannerFeed and clearDown stop the feed, and the
 * alerts LiveData is the state shared by every method.
 */
package com.bellavex.model.alert

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.bellavex.AppInstance
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.freelisten.FreeListenRepo
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import ui.alert.AlertFragment
import java.util.Calendar

object FreeListenAlertRepo : CommunicorpHeader() {

    var feed: AlertFeed? = null
        private set
    /**
     * Holds the list from the latest successful update. A failed update leaves the previous value
     * in place.
     */
    var alerts: MutableLiveData<List<AlertItem>?> =
        MutableLiveData()

    fun init() {
        Logger.i(this, "init()")
        val alertFeedUrl = Api.alertFeedUrl
        if (!alertFeedUrl.isNullOrEmpty() && FreeListenRepo.enabled) {
            Logger.i(this, "url: " + alertFeedUrl)
            // headerBuilder comes from CommunicorpHeader. It is replaced here and then handed to
            // the request below.
            headerBuilder =
                HttpHeaderBuilder(contentType = "application/json")

            val dataRequest = FeedRequest(
                "AlertFeed",
                url = alertFeedUrl,
                headerBuilder = headerBuilder
            )
            // The first FeedConfig argument is 1000 * 60 * 60 = 3,600,000 ms, which is one hour.
            val config = FeedConfig(1000L * 60 * 60, source = CachingHttpFeed(dataRequest))
            feed = AlertFeed(config, onRequest)

            // The coroutine runs on the Main dispatcher because LiveData.setValue must be called
            // on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                val sub = feed?.openSubscription()

                // the subscription is cancelled once the loop ends or fails
                sub?.consumeEach { update ->
                    if (update.success == true) {
                        Logger.i(this, "Alert feed refreshed successfully")
                        alerts.setValue(update.data as List<AlertItem>?)
                    } else {
                        val error = update.error
                        if (error != null) {
                            Logger.e(error, error, "Problem loading banner feed")
                        } else {
                            Logger.w(this, "Problem loading banner feed")
                        }
                    }
                }
            }
        }
    }

    fun showNewAlert(supportFragmentManager: FragmentManager) {
        if (!FreeListenRepo.enabled) {
            return
        }
        alerts.value?.let {
            for (alertItem: AlertItem in it) {
                alertItem.let {
                    // An alert with no expiration never expires. Otherwise it is a candidate only
                    // while its expiration is after the current time.
                    if (it.expiration == null || it.expiration?.after(Calendar.getInstance().time) == true) {
                        val appInstance = AppInstance.instance
                        val preferences = appInstance?.preferences
                        // The preference key is the prefix followed by the id, so id 7 checks
                        // "settings_alert_shown7". This method only reads that key and never
                        // writes it.
                        if (appInstance == null || preferences == null
                            || preferences.contains("settings_alert_shown" + it.id)
                        ) {
                            // alert has already been shown (or there is nowhere to check),
                            // so it is not shown again

                        } else {
                            // A null id is passed on as -1.
                            AlertFragment
                                .newInstance(it.id ?: -1)
                                .let { fragment ->
                                    fragment.show(
                                        supportFragmentManager,
                                        fragment.tag
                                    )
                                }
                            // Returning after the first dialog means the earliest eligible alert
                            // in list order wins and the rest wait for a later call.
                            return
                        }
                    }
                }
            }
        }
    }

    fun stopBannerFeed() {
        feed?.stopFeed()
    }

    fun clearDown() {
        stopBannerFeed()
    }

    /**
     * Returns the first alert whose id equals alertId. It is null when there is no list or no
     * match, and a null alertId matches an alert whose id is null.
     */
    fun getAlert(alertId: Int?): AlertItem? {
        return alerts.value?.find {
            it.id == alertId
        }
    }
}
