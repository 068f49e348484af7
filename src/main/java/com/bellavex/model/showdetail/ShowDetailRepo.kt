/*
 * Loads the podcast, series and pelneFen lists for one show and publishes them through three
 * MutableLiveData fields. init clears the current lists, builds up to three caching HTTP feeds
 * from show-specific URLs, then loads them together in a main-thread coroutine. Results are
 * published only after every feed has reported and all of them succeeded. The feed fields are
 * shared state that init must fill before calling loadFeeds.
 */
package com.bellavex.model.showdetail

import androidx.lifecycle.MutableLiveData

import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest

import com.bellavex.model.BaseItem
import com.bellavex.model.api.Api
import com.bellavex.model.podcasts.PodcastsFeed
import com.bellavex.model.series.SeriesFeed
import com.bellavex.model.shows.ShowItem
import com.renvolia.framework.feed.loadFeeds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.Logger

object ShowDetailRepo {

    /**
     * Set by the get functions below and read when init publishes results; only assigned when the
     * show's URL is non-null.
     */
    var podcastsFeed: PodcastsFeed? = null
    var seriesFeed: SeriesFeed? = null
    var pelneFenFeed: PodcastsFeed? = null
    var podcasts = MutableLiveData<MutableList<BaseItem>>()
    var series = MutableLiveData<MutableList<BaseItem>>()
    var pelneFen = MutableLiveData<MutableList<BaseItem>>()

    fun init(showItem: ShowItem) {
        // Clearing the held list in place does not notify observers; they only see a change at the
        // next setValue.
        podcasts.value?.clear()
        series.value?.clear()
        pelneFen.value?.clear()

        // These must run before loadFeeds, because the array below takes whatever the feed fields
        // hold at that moment.
        getPodcasts(showItem)
        getSeries(showItem)
        getPelneFen(showItem)

        // The Main dispatcher keeps the setValue calls below on the main thread, which
        // MutableLiveData.setValue requires.
        CoroutineScope(Dispatchers.Main).launch {
            loadFeeds(feeds = arrayListOf(podcastsFeed, seriesFeed, pelneFenFeed)).apply {
                // Each feed result is reported here; items are published once all feeds have answered.
                channel.consumeEach {
                    if (allResultsPresent()) {
                        Logger.logInfo(this, "Feeds finished loading")
                        // If any feed fails, none of the three lists is republished, so observers
                        // keep the lists cleared above.
                        if (!allResultsSucceeded()) {
                            Logger.logWarning(this, "Not all feeds were able to load")
                        } else {
                            Logger.logInfo(this, "All feeds loaded successfully")
                            // Each value is a new list, so an absent feed or a null list publishes
                            // an empty list instead of null.
                            podcasts.setValue(arrayListOf<BaseItem>().apply { podcastsFeed?.podcastList?.let { pcs -> addAll(pcs) } })
                            series.setValue(arrayListOf<BaseItem>().apply { seriesFeed?.seriesList?.let { ss -> addAll(ss) } })
                            pelneFen.setValue(arrayListOf<BaseItem>().apply { pelneFenFeed?.podcastList?.let { lb -> addAll(lb) } })
                        }
                    }
                }
            }
        }
    }

    private fun getPodcasts(showItem: ShowItem) {
        val url = Api.getPodcastsByShowFeedUrl(show = showItem)

        // With no URL, podcastsFeed is left unchanged.
        if (url == null) {
            return
        }

        Logger.log(this@ShowDetailRepo, "url: $url")

        val feedRequest = FeedRequest(feedName = "PodcastsFeed", url = url, headerBuilder = Api.header)

        podcastsFeed = PodcastsFeed(
            feedConfig = FeedConfig(
                source = CachingHttpFeed(feedRequest)
            )
        ) {}
    }

    private fun getSeries(showItem: ShowItem) {
        val url = Api.getSeriesByPublisherFeedUrl(show = showItem)

        if (url == null) {
            return
        }

        Logger.log(this@ShowDetailRepo, "url: $url")

        val feedRequest = FeedRequest(feedName = "SeriesFeed", url = url, headerBuilder = Api.header)

        seriesFeed = SeriesFeed(
            feedConfig = FeedConfig(
                source = CachingHttpFeed(feedRequest)
            )
        ) {}
    }

    private fun getPelneFen(showItem: ShowItem) {
        val url = Api.getPelneFenByShowFeedUrl(show = showItem)

        if (url == null) {
            return
        }

        Logger.log(this@ShowDetailRepo, "url: $url")

        // Uses the same feed type and feed name as the podcasts feed, but with the pelneFen URL.
        val feedRequest = FeedRequest(feedName = "PodcastsFeed", url = url, headerBuilder = Api.header)

        pelneFenFeed = PodcastsFeed(
            feedConfig = FeedConfig(
                source = CachingHttpFeed(feedRequest)
            )
        ) {}
    }
}
