/*
 * Acts as the process-wide holder for the stream list and for the playing and selected streams.
 * Each one is kept in a w_2 holder. init builds a caching HTTP StreamFeed from Api.streamFeedUrl
 * and starts a coroutine on the main thread. That coroutine gets each refresh through a
 * subscription and stores successful data in streamItems. The lookup methods then search that
 * stored list, so until the first successful refresh they return null, or -1 for getStationIdx.
 * stopStreamFeed and clearDown stop the feed but keep the stored list.
 */
package com.bellavex.model.streams

import androidx.lifecycle.w_2
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.androidauto.AndroidAutoRepo
import com.bellavex.model.api.Api
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.publishers.PublisherRepo
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.logE
import logging.logError
import logging.logI
import logging.logV

object StreamRepo : CommunicorpHeader() {
    private var streamItems = w_2<List<StreamItem>?>()
    var playingStream = w_2<StreamItem?>()
    var selectedStream = w_2<StreamItem?>()

    var feed: StreamFeed? = null
        private set

    fun getStreams(): List<StreamItem>? {
        return streamItems.d()
    }

    /**
     * Keeps only the streams whose moodId equals the mood's id. A null moodItem puts null on the
     * left, which never equals the non-null Int, so the list comes back empty. With no stored list
     * the result is null.
     */
    fun getStreams(moodItem: MoodItem?): ArrayList<StreamItem>? {
        return streamItems.d()?.let { streamItems ->
            ArrayList<StreamItem>().apply {
                for (si in streamItems) {
                    if (moodItem?.id == si.moodId) {
                        add(si)
                    }
                }
            }
        }
    }

    fun getStream(id: String?): StreamItem? {
        // The id is parsed as an Int for each item checked, so a non-numeric id throws
        // NumberFormatException. A null id matches nothing.
        return getStreams()?.find { id != null && it.id == id.toInt() }
    }

    fun getStationStream(id: String): StreamItem? {
        return getStreams()?.find { it.stationId == id.toInt() }
    }

    /**
     * Returns null for an empty list or for an idx at or past the end.
     */
    fun getStreamAt(idx: Int): StreamItem? {
        return getStreams()?.let {
            if (it.isEmpty() || idx >= it.size) return null
            it[idx]
        }
    }

    /**
     * Returns -1 both when the station is not in the list and when no list has loaded.
     */
    fun getStationIdx(station: StreamItem): Int {
        return getStreams()?.let {
            it.indexOf(station)
        } ?: -1
    }

    fun isCurrentStation(stationId: String?): Boolean {
        logV("isCurrentStation($stationId)")

        val current = AndroidAutoRepo.getCurrentStation()
        val currentId: String? = current?.id?.toString()
        // Compares the ids as strings, so "7" matches a station whose id is 7.
        val isCurrent = current != null && currentId != null && stationId != null && stationId == currentId

        logV("isCurrent $isCurrent")

        return isCurrent
    }

    fun init() {
        logI("init()")
        Api.streamFeedUrl?.let { url ->
            if(url.isNotEmpty()) {
                logI("url: $url")
                // headerBuilder and onRequest are not declared here, so they come from
                // CommunicorpHeader.
                headerBuilder = HttpHeaderBuilder(contentType = "application/json")
                val request = FeedRequest(
                    "StreamFeed",
                    url,
                    headerBuilder = headerBuilder
                )

                feed = StreamFeed(
                    FeedConfig(
                        source = CachingHttpFeed(request)
                    ), onRequest
                )

                // The loop runs until the subscription closes. A successful result replaces the
                // stored list, and a failure is only logged.
                CoroutineScope(Dispatchers.Main).launch {
                    feed?.openSubscription()?.consumeEach { result ->
                        if (result.success == true) {
                            logI("Stream feed refreshed successfully")

                            streamItems.l(result.data)
                        } else {
                            // Logs the error object when there is one, and a plain message when
                            // there is not.
                            when (val error = result.error) {
                                null -> {
                                    logE("Problem loading stream feed")
                                }

                                else -> {
                                    error.logError(error, "Problem loading stream feed")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun stopStreamFeed() {
        feed?.stopFeed()
    }

    fun getCurrentPublisherName(): String? {
        // Looks up the publisher of the playing stream and gives null when nothing is playing or
        // no publisher matches.
        return PublisherRepo.getItem(playingStream.d()?.publisherId)?.title
    }

    /**
     * Only stops the feed. The stored stream list and the playing and selected streams stay as
     * they are.
     */
    fun clearDown() {
        stopStreamFeed()
    }
}
