/*
 * Singleton that owns the show feed. init builds a cached HTTP ShowFeed from Api.showFeedUrl and
 * subscribes on the main dispatcher, passing each successful result's data to showItems.l and
 * logging failures. getShow delegates to the feed's last parsed list, so lookups return null until
 * init has run with a URL and a parse has succeeded. stopShowFeed and clearDown both stop the
 * feed.
 */
package com.bellavex.model.shows

import androidx.lifecycle.w_2
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.renvolia.framework.feed.FeedConfig
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

object ShowRepo : CommunicorpHeader() {
    private var feed: ShowFeed? = null
    var showItems = w_2<List<ShowItem>>()

    fun getShow(id: String): ShowItem? = feed?.getShow(id)
    fun init() {
        Logger.i(this, "init()")
        val showFeedUrl = Api.showFeedUrl
        // When no URL is configured, feed stays null and every getter returns null.
        if (!showFeedUrl.isNullOrEmpty()) {
            Logger.i(this, "url: $showFeedUrl")
            // The builder is stored in the inherited headerBuilder and is also passed to the
            // request below.
            headerBuilder = HttpHeaderBuilder(contentType = "application/json")
            feed =
                ShowFeed(
                    FeedConfig(
                        source = CachingHttpFeed(
                            FeedRequest(
                                "ShowFeed",
                                showFeedUrl,
                                headerBuilder = headerBuilder
                            )
                        )
                    ), onRequest
                )
            // listen for feed results and publish the refreshed show list
            CoroutineScope(Dispatchers.Main).launch {
                feed?.openSubscription()?.consumeEach { result ->
                    if (result.success == true) {
                        Logger.i(this, "Show feed refreshed successfully")
                        showItems.l(result.data)
                    } else {
                        result.error?.let {
                            Logger.e(it, it, "Problem loading show feed")
                        } ?: Logger.e(this, "Problem loading show feed")
                    }
                }
            }
        }
    }

    /**
     * In this Int overload, a null id becomes "null", which matches a show whose own id is null.
     */
    fun getShow(id: Int?): ShowItem? = feed?.getShow(id.toString())

    fun getFeed(): ShowFeed? = feed
    fun stopShowFeed() {
        feed?.stopFeed()
    }
    fun clearDown() {
        stopShowFeed()
    }
}
