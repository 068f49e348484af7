/*
 * Holds the liked items in a LiveData list and answers whether a given item is liked. init builds
 * a LikeFeed over a caching HTTP request to the like URL. It then launches a main-thread coroutine
 * that replaces likeItems with each successful result's data and logs failures. startLikeFeed
 * stops the current feed, rebuilds it through init and passes it to createMultiFeedChannel, while
 * clearDown only stops it.
 */
package com.bellavex.model.like

import androidx.lifecycle.MutableLiveData

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.renvolia.framework.feed.FeedConfig

import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.createMultiFeedChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.Logger

object LikeRepo : CommunicorpHeader() {

    /**
     * Null until init builds a feed; when init returns early, whatever feed was built before stays
     * here.
     */
    private var feed: LikeFeed? = null

    /**
     * Null until the first successful refresh, and getLike finds nothing while it is null.
     */
    var likeItems: MutableLiveData<ArrayList<LikeItem>> = MutableLiveData()

    fun init() {
        Logger.logInfo(this, "init()")

        // Build the feed
        val theUrl = Api.likeUrl
        if (theUrl.isNullOrEmpty()) return
        Logger.logInfo(this, "url: $theUrl")
        // Set on the inherited field before the request is built, so the request carries the JSON
        // content type.
        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        feed = LikeFeed(
            FeedConfig(
                source = CachingHttpFeed(
                    FeedRequest(
                        feedName = "LikeFeed",
                        url = theUrl,
                        headerBuilder = headerBuilder
                    )
                )
            ),
            onRequest
        )
        // Every init call launches another collector on the feed built just above.
        CoroutineScope(Dispatchers.Main).launch {
            feed?.openSubscription()?.consumeEach { result ->
                if (result.success == true) {
                    Logger.logInfo(this, "Like feed refreshed successfully")

                    // Update our list of liked items
                    // Note: each result replaces the stored list, rather than adding to it!
                    likeItems.value = result.data
                } else result.error.let {
                    if (it != null) Logger.logException(it, it, "Problem loading Like feed")
                    else Logger.logError(this, "Problem loading Like feed")
                }
            }
        }
    }

    fun startLikeFeed() {
        // Stops the old feed before init replaces the reference, so nothing is left running
        // without a handle.
        stopLikeFeed()
        init()

        // Wrap the feed and start it
        CoroutineScope(Dispatchers.Main).launch {
            // If init returned early, this wraps the previous feed or null as it stands.
            createMultiFeedChannel(this, arrayListOf<Feed<*>?>(getFeed()))
        }
    }

    fun clearDown() {
        stopLikeFeed()
    }

    fun getFeed(): LikeFeed? {
        return feed
    }

    fun isLiked(baseItem: BaseItem?): Boolean {
        return (getLike(baseItem) != null)
    }

    fun getLike(baseItem: BaseItem?): LikeItem? {
        // A StationItem with a stream becomes that stream and is matched as "stream". Without one
        // it stays a station, gets type "" and only matches a LikeItem of type "".
        var item = baseItem
        // If the base item is a StationItem
        // get the corresponding StreamItem
        if (item is StationItem) {
            val stream = StreamRepo.getStationStream(item.id.toString())
            if (stream != null) {
                item = stream
            }
        }
        val type = if (item is StreamItem) {
            "stream"
        } else if (item is PodcastItem) {
            "podcast"
        } else ""
        if (item == null) return null
        // The id is compared after toIntOrNull, and the first LikeItem with the same id and type
        // is returned.
        likeItems.value?.let { likeItemsList ->
            for (t in likeItemsList) if (t.itemId == item.id?.toIntOrNull() && t.type == type) return t
        }
        return null
    }


    /**
     * Does nothing when no feed has been built.
     */
    fun stopLikeFeed() {
        feed?.stopFeed()
    }

}
