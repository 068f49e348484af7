/*
 * Keeps the user's liked items in memory from a cached HTTP feed and splits each successful
 * response into three LiveData lists, while getLike answers whether an item is liked by searching
 * LikeRepo's list. startLikedItemFeed stops any running feed, rebuilds it through init, then opens
 * a multi-feed channel on it. init subscribes to the feed and, on each successful response, sorts
 * podcasts and stations into the lists. getLike matches on numeric id plus a case-insensitive
 * type, and maps a stream to its station first.
 */
package com.bellavex.model.like.likeditems

import androidx.lifecycle.MutableLiveData

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.renvolia.framework.feed.FeedConfig

import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.like.LikeItem
import com.bellavex.model.like.LikeRepo
import com.bellavex.model.mixed.MixedFeed
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.streams.StreamItem

import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.openMultiFeedChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach

import logging.Logger

object LikedItemsRepo : CommunicorpHeader() {
    /**
     * Assigned only by init, so it stays at its previous value (possibly null) whenever init
     * returns early for a missing URL.
     */
    var feed: MixedFeed? = null
        private set

    var episodes: MutableLiveData<List<BaseItem>> = MutableLiveData()
    var stations: MutableLiveData<List<BaseItem>> = MutableLiveData()
    var pelnefen: MutableLiveData<List<BaseItem>> = MutableLiveData()

    /**
     * Only stops the feed; the feed reference and the three LiveData values are kept.
     */
    fun clearDown() {
        stopLikedItemsFeed()
    }

    fun stopLikedItemsFeed() {
        feed?.stopFeed()
    }

    fun isLiked(baseItem: BaseItem?): Boolean {
        return getLike(baseItem) != null
    }

    fun getLike(baseItem: BaseItem?): LikeItem? {
        var likeItem: LikeItem? = null

        var base: BaseItem? = baseItem
        // An item of any other class keeps this empty type.
        var type = ""

        when (baseItem) {
            is PodcastItem -> {
                type = baseItem.type ?: "podcast"
            }

            is StreamItem -> {
                // Streams are liked through the station they belong to
                base = StationRepo.getStation(baseItem.stationId.toString())
                type = "station"
            }

            is StationItem -> {
                type = "station"
            }
        }

        base?.let { item ->
            LikeRepo.likeItems.value?.let { list ->
                for (candidate in list) {
                    // Example: a PodcastItem with id "42" and type "listen_back" matches a
                    // LikeItem with itemId 42 and type "LISTEN_BACK". The break keeps the first
                    // match in list order.
                    if (candidate?.itemId == item.id.toIntOrNull() &&
                        candidate?.type?.lowercase() == type.lowercase()
                    ) {
                        likeItem = candidate
                        break
                    }
                }
            }
        }

        return likeItem
    }

    fun startLikedItemFeed() {
        stopLikedItemsFeed()
        init()
        // init runs first, so the list passed here holds the newly built feed.
        CoroutineScope(Dispatchers.Main).launch {
            openMultiFeedChannel(this, arrayListOf<Feed<*>?>(feed))
        }
    }

    fun init() {
        Logger.logInfo(this, "init()")

        val url = Api.likeUrl
        // A null or empty URL leaves both the feed and headerBuilder unchanged.
        if (url.isNullOrEmpty()) {
            return
        }

        Logger.logInfo(this, "url: $url")

        headerBuilder = HttpHeaderBuilder()

        feed = MixedFeed(
            FeedConfig(
                source = CachingHttpFeed(
                    request = FeedRequest(
                        feedName = "LikedItemFeed",
                        url = url,
                        headerBuilder = headerBuilder
                    )
                )
            ),
            onRequest
        )

        CoroutineScope(Dispatchers.Main).launch {
            feed?.openSubscription()?.consumeEach { response ->
                if (response.success == true) {
                    Logger.logInfo(this, "Liked Item feed refreshed successfully")
                    // New lists are built for every response, so each LiveData is replaced
                    // wholesale rather than appended to.
                    val enbacks: MutableList<BaseItem> = arrayListOf()
                    val episodesList: MutableList<BaseItem> = arrayListOf()
                    val stationsList: MutableList<BaseItem> = arrayListOf()
                    response.data?.let {
                        for (item in it) {
                            if (item is PodcastItem) {
                                // Podcasts whose type is exactly "listen_back" go to pelnefen;
                                // every other podcast goes to episodes.
                                if (item.type == "listen_back") {
                                    enbacks.add(item)
                                } else {
                                    episodesList.add(item)
                                }
                            }
                            if (item is StationItem || item is StreamItem) {
                                stationsList.add(item)
                            }
                        }
                    }

                    // setValue must run on the main thread, which the Dispatchers.Main scope
                    // provides.
                    pelnefen.setValue(enbacks)
                    episodes.setValue(episodesList)
                    stations.setValue(stationsList)
                } else {
                    // A failed response leaves all three lists at their last posted values. The
                    // exception is logged when one is present, and a plain error otherwise.
                    response.error?.let {
                        Logger.logException(
                            it,
                            it,
                            "Problem loading liked Item feed"
                        )
                    } ?: Logger.logError(this, "Problem loading liked Item feed")
                }
            }

        }
    }
}
