/*
 * Loads the stack for one station and publishes each successful result through a LiveData. init
 * resolves a station-specific URL, builds a caching HTTP StackFeed and starts a main-thread
 * coroutine that posts successful data and logs failures. startStationStackFeed switches stations
 * by stopping the current feed, clearing the published stack, re-running init and opening a
 * multi-feed channel on the feed.
 */
package com.bellavex.model.stacks.station

import androidx.lifecycle.MutableLiveData
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.model.stacks.StackFeed
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.openMultiFeedChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Provides station stack details
 */

object StationStackRepo : CommunicorpHeader() {

    // feed
    var feed: StackFeed? = null
        private set

    var stationStack = MutableLiveData<StackDataItem>()

    fun init(stationId: Int?) {

        Logger.logInfo(this, "init()")

        val stationStackFeedUrl = Api.getStationStackFeedUrl(stationId)
        // With no URL for this station ID, feed keeps its previous reference and no coroutine
        // starts.
        if (stationStackFeedUrl == null || stationStackFeedUrl.isEmpty()) return

        Logger.logInfo(this, "url: $stationStackFeedUrl")

        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        // create new feed instance
        feed = StackFeed(
            FeedConfig(
                source = CachingHttpFeed(FeedRequest("StationStackFeed", stationStackFeedUrl, headerBuilder = headerBuilder))
            ),
            onRequest
        )

        CoroutineScope(Dispatchers.Main).launch {
            val localFeed = feed ?: return@launch
            // A null subscription ends the coroutine at once; otherwise consumeEach runs until the
            // channel closes.
            localFeed.openSubscription()?.consumeEach { data ->
                if (data.success == true) {
                    Logger.logInfo(this, "StationStack feed refreshed successfully")
                    stationStack.postValue(data.data)
                } else {
                    data.error?.apply {
                        Logger.logThrowable(this, this, "Problem loading station stack feed")
                    } ?: run {
                        Logger.logError(this, "Problem loading station stack feed")
                    }
                } // else
            } // channel
        } // coroutine scope
    } // fun init(stationId: Int?)

    fun startStationStackFeed(stationId: Int?) {

        // Stopping first matters because init overwrites feed, after which the old instance could
        // no longer be stopped.
        stopStationStackFeed()
        // Posting null clears the previous station's stack for observers while the new one loads.
        stationStack.postValue(null)
        init(stationId)

        CoroutineScope(Dispatchers.Main).launch {
            // The list holds the current feed reference, which may be null.
            openMultiFeedChannel(this, arrayListOf<Feed<*>?>(feed))
        }
    } // f startStationStackFeed

    fun clearDown() {
        stopStationStackFeed()
    }

    fun stopStationStackFeed() {
        feed?.stopFeed()
    }
} // object StationStackRepo
