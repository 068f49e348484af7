/*
 * Holds the video article feeds: one aggregated feed created by init and a cache of per-category
 * feeds built on first request and keyed by numeric id. init subscribes to the aggregated feed on
 * the main dispatcher, passes each successful list to allArticleItems and logs failures. clearDown
 * stops only the aggregated feed.
 */
package com.bellavex.model.videos

import android.util.SparseArray
import androidx.lifecycle.w_2
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.articles.ArticleItem
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

object VideoRepo: CommunicorpHeader() {
    /**
     * Cache of category feeds keyed by the integer form of the category id; this object only adds
     * entries to it.
     */
    val categoryFeeds: SparseArray<VideosFeed> = SparseArray()

    var allArticleItems = w_2<List<ArticleItem>>()

    var allFeed: VideosFeed? = null
        private set

    fun getCategoryVideoVideoFeed(id: String): VideosFeed? {
        Logger.logDebug(this, "getCategoryVideoVideoFeed(" + id + ")")

        // Throws NumberFormatException for a non-numeric id, before anything is cached.
        val idAsInt: Int = id.toInt()

        Logger.logDebug(this, "categoryFeeds.contains(" + idAsInt + ")")
        if (!categoryFeeds.contains(idAsInt)) {
            val url = Api.getVideoArticleFeedUrl(idAsInt)
            // With no URL there is no feed and nothing is cached, so a later call for the same id
            // tries again.
            if (url.isNullOrEmpty()) {
                return null
            }

            Logger.logInfo(this, "url: $url")

            headerBuilder = HttpHeaderBuilder(contentType = "application/json")
            // The request name includes the id, which keeps each category's request distinct from
            // the aggregated "VideoVideoFeed" request.
            val feedRequest = FeedRequest("VideoVideoFeed" + id, url, headerBuilder = headerBuilder)
            val feed = VideosFeed(FeedConfig(
                source = CachingHttpFeed(feedRequest)
            ), onRequest)

            categoryFeeds.put(idAsInt, feed)
        }

        return categoryFeeds[idAsInt]
    }

    fun init() {
        Logger.logInfo(this, "init()")


        val url = Api.getVideoArticleFeedUrl()
        if (url.isNullOrEmpty()) {
            return
        }

        Logger.logInfo(this, "url: $url")

        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        val feedRequest = FeedRequest("VideoVideoFeed", url, headerBuilder = headerBuilder)
        allFeed = VideosFeed(FeedConfig(
            source = CachingHttpFeed(feedRequest)
        ), onRequest)

        val coroutineScope = CoroutineScope(Dispatchers.Main)

        coroutineScope.launch {
            val articleSubscription: ReceiveChannel<FeedHandlerResult<MutableList<ArticleItem>>> = allFeed?.openSubscription() ?: return@launch

            // Handles every refresh while the subscription stays open. A failure that carries a
            // throwable is logged as an exception; otherwise a plain error is logged.
            articleSubscription.consumeEach {
                if (it.success == true) {
                    Logger.logInfo(this, "Aggregated feed refreshed successfully")

                    allArticleItems.l(it.data)
                } else {
                    it.error?.let { throwable ->
                        Logger.logException(throwable, throwable, "Problem loading aggregated feed")
                    } ?: kotlin.run {
                        Logger.logError(this, "Problem loading aggregated feed")
                    }
                }
            }
        }
    }

    fun clearDown() {
        stopAllVideoFeed()
    }

    fun stopAllVideoFeed() {
        allFeed?.stopFeed()
    }

}
