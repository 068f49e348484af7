/*
 * Builds an HTTP stack feed for the discover URL from Api and hands each result from its
 * subscription to discoverStack on the main thread. init must run first, since clearDown and
 * stopDiscoverFeed act only on the feed it creates.
 */
package com.bellavex.model.stacks.discover

import androidx.lifecycle.w_2

import com.renvolia.framework.feed.FeedConfig

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.model.stacks.StackFeed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.Logger

object DiscoverRepo : CommunicorpHeader() {

    var feed: StackFeed? = null
        private set

    var discoverStack = w_2<StackDataItem?>()

    fun init() {
        Logger.info(this, "init()")

        val url = Api.discoverStacksFeedUrl
        // A null or empty URL returns before feed is assigned, so feed stays null and later stop
        // calls do nothing.
        if (url == null || url.isEmpty()) return

        Logger.info(this, "url: $url")

        // A fresh builder is stored in the inherited headerBuilder before the request reads it,
        // and the inherited onRequest goes to StackFeed.
        headerBuilder = HttpHeaderBuilder()

        val config = FeedRequest(
                feedName = "DiscoverFeed",
                url = url,
                headerBuilder = headerBuilder)

        val feed = StackFeed(FeedConfig(
                source = CachingHttpFeed(config)),
                onRequest = onRequest)

        this.feed = feed

        // Publish every feed update to the discover stack
        CoroutineScope(Dispatchers.Main).launch {
            val stackFeed = DiscoverRepo.feed ?: return@launch
            val stacks = stackFeed.openSubscription() ?: return@launch
            stacks.consumeEach {
                // success is compared to true, so a null flag is treated as a failure.
                if (it.success == true) {
                    Logger.info(this, "Discover feed refreshed successfully")
                    discoverStack.l(it.data)
                } else {
                    // Logs the attached error when there is one, otherwise only a warning.
                    it.error?.let { Logger.error(it, it, "Problem loading discover feed") } ?: Logger.warning(this, "Problem loading discover feed")
                }
            }
        }
    }

    /**
     * Only stops the feed; feed and discoverStack keep their last values.
     */
    fun clearDown() {
        stopDiscoverFeed()
    }

    fun stopDiscoverFeed() {
        feed?.stopFeed()
    }
}
