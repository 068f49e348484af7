/*
 * Singleton that reads a banners flag from the app config and, when it is on and a feed URL
 * exists, builds a caching HTTP BannerFeed. It keeps the latest banners in memory for lookup by
 * section or id. init() launches a main-thread coroutine that consumes the feed's subscription and
 * replaces bannerItems on each successful result. Lookups return null until the first success
 * arrives.
 */
package com.bellavex.model.banners

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.renvolia.framework.feed.FeedConfig
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.renvolia.framework.core.Core
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

object BannerRepo : CommunicorpHeader() {

    var enabled: Boolean = false

    var bannerItems: List<BannerItem>? = null
    var feed: BannerFeed? = null
        private set

    fun init() {
        Logger.info(this, "init()")
        Core.instance.config?.let { config ->
            if (config.matches("misc", "bannersEnabled"))
                enabled = config.getValue("misc", "bannersEnabled").toBoolean()
        }
        val url: String? = Api.bannerFeedUrl
        // Returning here leaves feed null, so stopBannerFeed() then does nothing.
        if (url.isNullOrEmpty() || !enabled) return
        Logger.info(this, "url: $url")
        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        val feedRequest =
            FeedRequest(feedName = "BannerFeed", url = url, headerBuilder = headerBuilder)
        val cachingHttpFeed = CachingHttpFeed(feedRequest)
        val feedConfig = FeedConfig(source = cachingHttpFeed)
        feed = BannerFeed(feedConfig, onRequest)
        CoroutineScope(Dispatchers.Main).launch {
            val sub = feed?.openSubscription()
            sub?.consumeEach { feedResult ->
                if (feedResult.success == true) {
                    Logger.info(this, "Banner feed refreshed successfully")
                    // A failed result keeps the previous bannerItems.
                    bannerItems = feedResult.data as List<BannerItem>?
                } else {
                    feedResult.error?.let { error ->
                        Logger.error(error, error, "Problem loading banner feed")
                    } ?: Logger.warning(this, "Problem loading banner feed")
                }
            }
        }
    }

    fun clearDown() {
        stopBannerFeed()
    }

    fun stopBannerFeed() {
        feed?.stopFeed()
    }

    /**
     * When several banners share a section, the first in list order wins.
     */
    fun getBanner(section: String): BannerItem? = bannerItems?.find { it.targetSection == section }

    fun getBanner(bannerId: Int?): BannerItem? = bannerItems?.find { it.id == bannerId }

}
