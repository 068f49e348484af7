/*
 * Builds and owns the aggregated feeds: one feed created by init, plus per-category feeds that are
 * created on first request and cached by numeric id. Each feed reads from a caching HTTP source
 * whose URL comes from Api and shares the onRequest callback. init also starts a main-thread
 * coroutine that consumes the feed's updates, passing successful data to allAggregatedItems and
 * logging failures. No feed is built when Api returns a null or empty URL.
 */
package com.bellavex.model.aggregated

import android.util.SparseArray

import androidx.lifecycle.w_2

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.renvolia.framework.feed.FeedConfig

import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.logDebug
import logging.logError
import logging.logException
import logging.logInfo

/**
 *  Used to Cover General Feed Responses
 */
object AggregatedRepo: CommunicorpHeader() {

    /**
     * Keyed by the category id parsed to Int.
     */
    val categoryFeeds = SparseArray<AggregatedFeed>()
    /**
     * Stays uninitialized when init finds no URL, which is why stopping checks isInitialized
     * first.
     */
    lateinit var allFeed: AggregatedFeed
        private set
    var allAggregatedItems = w_2<List<BaseItem>>()

    fun init() {
        logInfo("init()")
        val url = Api.getAggregatedFeedUrl()
        if (!url.isNullOrEmpty()) {
            logInfo("url: $url")

            // headerBuilder is inherited, and a new builder replaces it each time a feed is
            // created.
            headerBuilder = HttpHeaderBuilder()
            allFeed = AggregatedFeed(
                FeedConfig(
                    source = CachingHttpFeed(
                        FeedRequest(
                            feedName = "AggregatedFeed",
                            url = url,
                            headerBuilder = headerBuilder
                       )
                    )
                ), onRequest
            )
            CoroutineScope(Dispatchers.Main).launch {
                allFeed.openSubscription().consumeEach { o ->
                    if (o.success == true) {
                        logInfo("Aggregated feed refreshed successfully")
                        allAggregatedItems.l(o.data)
                    } else {
                        val error = o.error
                        if (error != null) {
                            error.logException(
                                error,
                                "Problem loading aggregated feed"
                            )
                        } else {
                            logError("Problem loading aggregated feed")
                        }
                    }
                }
            }
        }
    }

    fun getCategoryAggregatedFeed(id: String): AggregatedFeed? {
        logDebug("getCategoryAggregatedFeed($id)")
        // A non-numeric id throws NumberFormatException; for "12" the first call builds and caches
        // a feed named AggregatedFeed12, and later calls return that same instance.
        val key = id.toInt()
        if (!categoryFeeds.contains(key)) {
            val url = Api.getAggregatedFeedUrl(key)
            // Nothing is cached when the URL is missing, so a later call asks Api again.
            if (url.isNullOrEmpty()) {
                return null
            }
            logInfo("url: $url")

            headerBuilder = HttpHeaderBuilder()
            categoryFeeds.put(
                key,
                AggregatedFeed(
                    FeedConfig(
                        source = CachingHttpFeed(
                            FeedRequest(
                                feedName = "AggregatedFeed$id",
                                url = url,
                                headerBuilder = headerBuilder
                           )
                        )
                    ), onRequest
                )
            )
        }
        return categoryFeeds[key]
    }

    /**
     * Stops only allFeed; cached category feeds are not stopped here.
     */
    fun clearDown() {
        stopAllAggregatedFeed()
    }

    fun stopAllAggregatedFeed() {
        if (::allFeed.isInitialized) allFeed.stopFeed()
    }

}
