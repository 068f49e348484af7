/*
 * Toggles a user's like on a podcast or station by sending a POST or DELETE to the like endpoint,
 * then reloading the like data. likeUnlike checks the current state through LikedItemsRepo, picks
 * the delete or send path and records an analytics event. Each network path launches a coroutine
 * on the main dispatcher, builds a SendLikeFeed with fresh headers and handles every result it
 * emits through the optional callback. After a successful request both like feeds are restarted so
 * the liked state can catch up.
 */
package com.bellavex.model.like

import app.auth.AsyncTaskCallback
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.api.Api
import com.bellavex.model.like.likeditems.LikedItemsRepo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.streams.StreamItem
import com.renvolia.framework.base.feed.HttpMethod
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject

object LikeManager {

    /**
     * Called after each successful POST or DELETE so the liked-item data that isLiked and getLike
     * read is reloaded.
     */
    internal fun refreshLikeStacks() {
        LikeRepo.startLikeFeed()
        LikedItemsRepo.startLikedItemFeed()
    }

    private fun sendDeleteLike(
        item: BaseItem,
        callback: AsyncTaskCallback<Boolean>?
    ) {
        Logger.log(
            this,
            "removeLike(${item.id})"
        )

        val deleteUrl: String

        // The delete URL uses the id of the stored like record, not the item's id; a like with id
        // 42 gives likeUrl/42.
        val like = LikedItemsRepo.getLike(item)
        if (like != null) {
            deleteUrl = "${Api.likeUrl}/${like.id}"
        } else {
            deleteUrl = ""
        }

        if (deleteUrl.isEmpty()) {
            // No stored like means no request is sent, and null tells the caller nothing changed.
            callback?.onResult(null)
            return
        }

        // A new scope is made on each call and its job is not kept, so nothing here cancels the
        // request.
        CoroutineScope(Dispatchers.Main).launch {
            // The header builder and the onRequest hook come from the same CommunicorpHeader
            // instance, so each request gets its own pair.
            val header = CommunicorpHeader()
            SendLikeFeed(
                FeedConfig(source = CachingHttpFeed(FeedRequest(
                    feedName = "LikeFeed",
                    url = deleteUrl,
                    method = HttpMethod.DELETE,
                    headerBuilder = header.headerBuilder
                ))),
                header.onRequest
            ).startFeedAsync(this)
                // React to every result the feed emits
                .consumeEach { result ->
                    if (result.data == true) {
                        Logger.info(
                            this,
                            "LikeFeed loaded successfully"
                        )

                        // false reports that the item is now unliked, matching sendLike, where
                        // true reports liked.
                        callback?.onResult(false)
                        refreshLikeStacks()
                    } else {
                        val error = result.error
                        if (error != null) {
                            Logger.error(error, "Problem loading LikeFeed")
                            // Both failure branches report null; they differ only in what is
                            // logged.
                            callback?.onResult(null)
                        } else {
                            Logger.error(
                                this,
                                "Problem loading LikeFeed"
                            )
                            callback?.onResult(null)
                        }
                    }
                }
        }
    }

    private fun sendLike(
        baseItem: BaseItem?,
        callback: AsyncTaskCallback<Boolean>?
    ) {
        var item = baseItem
        // Item types other than the three checked keep an empty content type.
        var contentType = ""

        if (item is PodcastItem) {
            contentType = "podcast"
        } else if (item is StreamItem) {
            contentType = "station"
            // A stream is liked as its station: the item is swapped for the station found by
            // stationId, so content_id is that station's id, or null if the lookup finds none.
            item = StationRepo.getStation(item.stationId.toString())
        } else if (item is StationItem) {
            contentType = "station"
        }

        Logger.log(
            this,
            "sendLike($contentType, ${item?.id})"
        )

        val likeUrl = Api.likeUrl
        // Here only the base like URL has to exist, since a new like needs no record id.
        if(likeUrl.isNullOrEmpty()) {
            callback?.onResult(null)
            return
        }

        val infoObject = JSONObject()
        // The catch only sees failures while filling the body or starting the coroutine, because
        // launch returns without waiting for the request.
        try {
            infoObject.put("content_id", item?.id)
            infoObject.put("content_type", contentType)

            Logger.log(
                this,
                "infoObject " + infoObject.toString(2)
            )

            CoroutineScope(Dispatchers.Main).launch {
                val header = CommunicorpHeader()
                SendLikeFeed(
                    FeedConfig(
                        source = CachingHttpFeed(
                            FeedRequest(
                                feedName = "LikeFeed",
                                url = likeUrl,
                                method = HttpMethod.POST,
                                headerBuilder = header.headerBuilder,
                                postData = infoObject.toString()
                            )
                        )
                    ),
                    header.onRequest
                ).startFeedAsync(this)
                    // React to every result the feed emits
                    .consumeEach { result ->
                        if (result.data == true) {
                            Logger.info(
                                this,
                                "LikeFeed loaded successfully"
                            )

                            // true reports that the item is now liked.
                            callback?.onResult(true)
                            refreshLikeStacks()
                        } else {
                            val error = result.error
                            if (error != null) {
                                Logger.error(error, "Problem loading LikeFeed")
                                callback?.onResult(null)
                            } else {
                                Logger.error(
                                    this,
                                    "Problem loading LikeFeed"
                                )
                                callback?.onResult(null)
                            }
                        }
                    }
            }

        } catch (e: Exception) {
            Logger.error(
                this,
                "Exception: " + e.message
            )
            e.printStackTrace()
            // A build failure is reported the same way as a failed request.
            callback?.onResult(null)
        }
    }

    fun likeUnlike(
        baseItem: BaseItem,
        callback: AsyncTaskCallback<Boolean>?
    ) {
        // The choice rests on the cached liked state, and the analytics event is sent as soon as
        // the request starts, whatever its outcome.
        if (isLiked(baseItem)) {
            sendDeleteLike(baseItem, callback)
            BellaVexAnalytics.sendLikeContent(false, baseItem)
        } else {
            sendLike(baseItem, callback)
            BellaVexAnalytics.sendLikeContent(true, baseItem)
        }
    }

    fun isLiked(baseItem: BaseItem?): Boolean{
        // Reads the same LikedItemsRepo state that getLike uses when building the delete URL.
        return LikedItemsRepo.isLiked(baseItem)
    }
}
