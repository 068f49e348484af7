/*
 * Holds one playlist feed and publishes its parsed results through LiveData. init builds the HTTP
 * request, the caching feed and the PlaylistFeed, then collects the feed's subscription on the
 * main thread. startPlaylistStackFeed stops the current feed before rebuilding it, and clearDown
 * only stops it.
 */
package com.bellavex.model.playlist

import androidx.lifecycle.MutableLiveData

import com.renvolia.framework.feed.FeedConfig

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.bellavex.model.CommunicorpHeader
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.openMultiFeedChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.logDebug
import logging.logError
import logging.logException

object PlaylistRepo: CommunicorpHeader() {

    /**
     * Updated with setValue, which LiveData allows only on the main thread; the collecting
     * coroutine runs on Dispatchers.Main for that reason.
     */
    var playlist = MutableLiveData<List<PlaylistItem>>()
    var feed: PlaylistFeed? = null

    fun init(url: String?) {
        logDebug(this, "init()")
        // With a null or empty url nothing is built, so feed keeps whatever it held before.
        if (!url.isNullOrEmpty()) {
            logDebug(this, "url: $url")
            headerBuilder = HttpHeaderBuilder()
            val httpRequest = FeedRequest(
                feedName = "PlaylistFeed",
                url = url,
                headerBuilder = headerBuilder
            )
            val httpFeed = CachingHttpFeed(httpRequest)
            val feedConfig =
                FeedConfig(source = httpFeed)
            feed =
                PlaylistFeed(feedConfig, onRequest)
            // consumeEach keeps reading results until the subscription channel closes, and a
            // failed result leaves the LiveData value unchanged.
            CoroutineScope(Dispatchers.Main).launch {
                feed?.openSubscription()?.consumeEach { feedResult ->
                    if (feedResult.success == true) {
                        logDebug(this, "Playlist feed refreshed successfully")
                        playlist.setValue(feedResult.data)
                    } else {
                        // Logs the exception when the result carries one, otherwise a plain error
                        // message.
                        feedResult.error?.let { ex ->
                            logException(ex, ex, "Problem loading Playlist feed")
                        } ?: logError(this, "Problem loading Playlist feed")
                    }
                }
            }
        }
    }

    fun startPlaylistStackFeed(url: String?) {
        // Stopping first means the old feed is stopped before init replaces feed with a new one.
        stopPlaylistStackFeed()
        init(url)
        CoroutineScope(Dispatchers.Main).launch {
            openMultiFeedChannel(this, arrayListOf<Feed<*>?>(feed))
        }
    }

    fun clearDown() {
        stopPlaylistStackFeed()
    }

    fun stopPlaylistStackFeed() {
        feed?.stopFeed()
    }
}
