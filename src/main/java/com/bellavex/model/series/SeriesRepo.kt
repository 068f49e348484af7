/*
 * Keeps the series catalogue from a periodically refreshed HTTP feed and answers lookups and
 * selection queries against it. init must run first: it builds the request and a FeedConfig,
 * creates feed, then launches a main-thread coroutine that copies each successful result into
 * seriesItems. Two sources are read: feed.seriesList backs getSeries and getSeriesSelected, while
 * seriesItems backs the liked, category and selection helpers. Selection is kept per item in its
 * own selected LiveData, and updateSelected resets it from a user's favourites.
 */
package com.bellavex.model.series

import androidx.lifecycle.MutableLiveData

import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.user.ShuffleUser
import com.renvolia.framework.base.feed.LoadingStrategy

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.renvolia.framework.feed.FeedConfig

import logging.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch

object SeriesRepo : CommunicorpHeader() {

    /**
     * Null until init runs with a non-empty URL, so every feed-based getter returns null before
     * then.
     */
    var feed: SeriesFeed? = null
        private set
    /**
     * Replaced only by successful feed results; updateSelected re-sets the same list to notify
     * observers.
     */
    var seriesItems = MutableLiveData<List<SeriesItem>>()

    /**
     * Clears flags on seriesItems only; seriesItems itself is not re-posted here.
     */
    fun deselectAll() {
        seriesItems.value?.forEach {
            it.selected.value = false
        }
        // Re-post the current category items so observers refresh
        CategoryRepo.categoryItems.setValue(CategoryRepo.categoryItems.value)
    }

    /**
     * Returns an empty list, never null, when no data has arrived.
     */
    fun getLikedSeries(): ArrayList<SeriesItem> {

        val hash: ArrayList<SeriesItem> = arrayListOf()

        seriesItems.value?.forEach {
            if (it.selected.value == true) {
                hash.add(it)
            }
        }

        return hash

    }

    /**
     * Reads seriesItems, so it returns an empty list rather than null before the first result.
     */
    fun getPodcastCategory(id: Int?): ArrayList<SeriesItem> {

        val catSeries = arrayListOf<SeriesItem>()

        seriesItems.value?.forEach {
            if (it.categoryIds.contains(id))
                catSeries.add(it)
        }

        return catSeries

    }

    fun getSeries(): ArrayList<SeriesItem>? {
        return feed?.seriesList
    }

    /**
     * Same filter as getLikedSeries but over feed.seriesList, so it returns null before init
     * instead of an empty list.
     */
    fun getSeriesSelected(): ArrayList<SeriesItem>? {

        return feed?.seriesList?.run {

            val hash = arrayListOf<SeriesItem>()

            forEach {

                if (it.selected.value == true) {
                    hash.add(it)
                }

            }

            hash

        }

    }

    fun hasSeries(id: Int?): Boolean = feed?.getSeries(id) != null

    fun init() {

        Logger.i(this, "init()")

        val url = Api.seriesFeedUrl

        // With a null or empty URL nothing is built and feed keeps its current value.
        if (!url.isNullOrEmpty()) {

            Logger.i(this, "url: $url")

            headerBuilder = HttpHeaderBuilder(contentType = "application/json")

            val feedRequest = FeedRequest(
                "SeriesFeed",
                url,
                headerBuilder = headerBuilder
            )

            val cachingHttpFeed = CachingHttpFeed(request = feedRequest)
            // 5 * 60 * 1000L = 300000 ms, a five-minute refresh.
            val feedConfig =
                FeedConfig(
                    refreshInterval = 5 * 60 * 1000L,
                    loadingStrategy = LoadingStrategy.NETWORK_FALLBACK_TO_DISK,
                    source = cachingHttpFeed
                )
            feed = SeriesFeed(feedConfig = feedConfig, onRequest = this@SeriesRepo.onRequest)

            // Main dispatcher because LiveData.setValue must run on the main thread; the loop
            // lasts until the subscription channel closes, and consume cancels it when the block
            // exits.
            CoroutineScope(Dispatchers.Main).launch {
                feed?.openSubscription()?.consume {

                    for (feedResult in this@consume) {

                        feedResult.let { result ->

                            if (result.success == true) {

                                Logger.i(this@launch, "Series feed refreshed successfully")
                                seriesItems.setValue(result.data)

                            } else {

                                // A failed result leaves seriesItems unchanged.
                                val error = result.error
                                if (error != null) {
                                    Logger.exception(error, error, "Problem loading series feed")
                                } else {
                                    Logger.error(this@launch, "Problem loading series feed")
                                }

                            }

                        }

                    }

                }
            }

        }

    }

    /**
     * deselectAll runs first so favourites removed since the last call are cleared; a null user
     * leaves everything deselected. The nested loop checks each favourite against every item.
     */
    fun updateSelected(user: ShuffleUser?) {

        deselectAll()

        user?.theFavourites?.seriesIds?.forEach {
            seriesItems.value?.forEach { item ->
                if (item.id == it.id) {
                    item.selected.value = true
                }
            }
        }

        seriesItems.setValue(seriesItems.value)
    }

    fun getSeries(id : Int?): SeriesItem? {
        return feed?.getSeries(id)
    }

    /**
     * Returns an empty list when nothing matches and null only while feed is unset.
     */
    fun getSeries(category: CategoryItem?): ArrayList<SeriesItem>? {

        return feed?.seriesList?.run {

            val hash = arrayListOf<SeriesItem>()

            forEach { series ->
                if (series.categoryIds.contains(category?.id)) {
                    hash.add(series)
                }
            }

            hash

        }

    }

    /**
     * A null publisher gives an empty list once feed exists.
     */
    fun getSeries(publisher: PublisherItem?): ArrayList<SeriesItem>? {

        return feed?.seriesList?.run {

            val hash = arrayListOf<SeriesItem>()

            forEach { series ->
                if (publisher != null) {
                    if (series.publisherId == publisher.id) {
                        hash.add(series)
                    }
                }
            }

            hash

        }

    }

    /**
     * A null showItem gives an empty list once feed exists.
     */
    fun getSeries(showItem: ShowItem?): ArrayList<SeriesItem>? {

        return feed?.seriesList?.run {

            val hash = arrayListOf<SeriesItem>()

            forEach { series ->
                if (showItem != null) {
                    if (series.showId == showItem.id) {
                        hash.add(series)
                    }
                }
            }

            hash

        }

    }

    /**
     * Only stops the feed; feed and seriesItems keep their last values.
     */
    fun clearDown() {
        stopSeriesFeed()
    }

    fun stopSeriesFeed() {
        feed?.stopFeed()
    }

}
