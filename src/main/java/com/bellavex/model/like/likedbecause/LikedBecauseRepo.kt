/*
 * Builds a feed from Api.likedBecauseUrl and hands each successful result to data. init wraps a
 * CachingHttpFeed with a JSON header in a MixedFeed, then starts a main-dispatcher coroutine that
 * consumes the feed's subscription, logging failures. startLikedBecauseFeed stops the current feed
 * before init replaces it, then passes the new feed to createMultiFeedChannel.
 */
package com.bellavex.model.like.likedbecause

import androidx.lifecycle.w_2
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.mixed.MixedFeed
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.createMultiFeedChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

object LikedBecauseRepo : CommunicorpHeader() {
    var feed: MixedFeed? = null
        private set
    var data: w_2<MutableList<BaseItem>> = w_2()

    fun init() {
        Logger.i(this, "init()")
        val likedBecauseUrl = Api.likedBecauseUrl
        likedBecauseUrl?.let { url ->
            if (url.isNotEmpty()) {
                Logger.i(this, "url: $url")
                // headerBuilder is inherited from CommunicorpHeader and is reassigned on every
                // init.
                headerBuilder = HttpHeaderBuilder(contentType = "application/json")

                val config = FeedConfig(
                    source = CachingHttpFeed(
                        FeedRequest(
                            feedName = "LikedBecauseFeed",
                            url = url,
                            headerBuilder = headerBuilder
                        )
                    )
                )
                feed = MixedFeed(feedConfig = config, onRequest = onRequest)
                // Each init launches another coroutine in a new scope; consumeEach keeps it
                // running until the subscription channel closes.
                CoroutineScope(Dispatchers.Main).launch {
                    feed?.openSubscription()?.consumeEach {
                        // success is nullable, so null is handled as a failure.
                        if (it.success == true) {
                            Logger.i(this, "Liked because feed refreshed successfully")
                            data.l(it.data?.toMutableList())
                        } else it.error?.let { t ->
                            Logger.e(t, t, "Problem loading liked because feed")
                        } ?: run {
                            Logger.w(this, "Problem loading liked because feed")
                        }
                    }
                }
            }
        }
    }

    fun startLikedBecauseFeed() {
        // Stop first so the previous feed is halted before init overwrites the reference.
        stopLikedBecauseFeed()
        init()
        CoroutineScope(Dispatchers.Main).launch {
            createMultiFeedChannel(this, arrayListOf<Feed<*>?>(feed))
        }
    }

    fun clearDown() {
        stopLikedBecauseFeed()
    }

    fun stopLikedBecauseFeed() {
        // Does nothing when no feed has been built yet.
        feed?.stopFeed()
    }
}
