/*
 * Loads the podcast stack from the URL that Api supplies and publishes each successful result
 * through a LiveData. init builds a caching HTTP StackFeed with a JSON header, then a main-thread
 * coroutine drains the feed's subscription, posting data on success and logging failures. The stop
 * methods act only on a feed that init has created.
 */
package com.bellavex.model.stacks.podcast

import androidx.lifecycle.MutableLiveData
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

/**
 * Provides podcast stack details
 */

object PodcastStackRepo : CommunicorpHeader() {

    // feed
    var feed: StackFeed? = null
        /**
         * Set only by init; stays null when no URL is configured.
         */
        private set

    var podcastStack = MutableLiveData<StackDataItem>()

    fun init() {

        Logger.logInfo(this, "init()")

        val podcastsStacksFeedUrl = Api.podcastsStacksFeedUrl
        // A missing or empty URL leaves the feed untouched and starts no coroutine.
        if (podcastsStacksFeedUrl == null || podcastsStacksFeedUrl.isEmpty()) return

        Logger.logInfo(this, "url: $podcastsStacksFeedUrl")

        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        // create new feed instance
        feed = StackFeed(
            FeedConfig(
                source = CachingHttpFeed(FeedRequest("PodcastStackFeed", podcastsStacksFeedUrl, headerBuilder = headerBuilder))
            ),
            onRequest
        )

        CoroutineScope(Dispatchers.Main).launch {
            val localFeed = feed ?: return@launch
            localFeed.openSubscription()?.consumeEach { data ->
                if (data.success == true) {
                    Logger.logInfo(this, "PodcastStack feed refreshed successfully")
                    // postValue is safe from any thread; observers see only the latest value if
                    // several arrive before the main thread runs.
                    podcastStack.postValue(data.data)
                } else {
                    data.error?.apply {
                        Logger.logThrowable(this, this, "Problem loading podcast stack feed")
                    } ?: run {
                        Logger.logError(this, "Problem loading podcast stack feed")
                    }
                } // else
            } // channel
        } // coroutine scope
    } // fun init()

    fun clearDown() {
        stopPodcastStackFeed()
    }

    fun stopPodcastStackFeed() {
        feed?.stopFeed()
    }
} // object PodcastStackRepo
