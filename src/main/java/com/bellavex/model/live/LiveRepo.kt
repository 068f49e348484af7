/*
 * Holds the current live item in one process-wide LiveData and drives the LiveFeed that refreshes
 * it. init must run first: it builds the feed only when Api.liveFeedUrl is non-empty, and until
 * then every other call does nothing. startLiveFeed restarts a feed that is already running. It
 * then handles the feed's results on the main dispatcher, posts only changed items and logs
 * failures.
 */
package com.bellavex.model.live

import androidx.lifecycle.MutableLiveData

import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder

import com.renvolia.framework.feed.FeedConfig

import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

import logging.Logger

object LiveRepo : CommunicorpHeader() {

    /**
     * Null until init finds a usable URL; every use goes through a safe call.
     */
    private var feed: LiveFeed? = null
    var liveItem = MutableLiveData<LiveItem>()

    fun init(){
        Logger.log(this, "init()")
        Api.liveFeedUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            Logger.log(this, "url: $url")
            headerBuilder = HttpHeaderBuilder(contentType = "application/json")
            val feedReq = FeedRequest("LiveFeed", url, headerBuilder = headerBuilder)
            val feedConfig = FeedConfig(
                10000,
                source = CachingHttpFeed(feedReq)
            )
            feed = LiveFeed(feedConfig, onRequest = onRequest)
        }
    }

    fun startLiveFeed(){
        Logger.log(this, "startLiveFeed()")
        Logger.createScope(Dispatchers.Main).launch {
            if (feed?.isRunning == true){
                stopLiveFeed()
            }
            // Results are handled on the Main dispatcher, which LiveData.setValue requires.
            feed?.startFeedAsync(this)?.consumeEach { e ->
                if (e.success == true){
                    // only post the item when it has changed
                    if (liveItem.value != null) {
                        // Because LiveItem.equals ignores media, a change only in media is not
                        // posted.
                        if (e.data?.equals(liveItem.value) == false) {
                            liveItem.setValue(e.data)
                        }
                    } else {
                        // The first success is posted even when its data is null.
                        liveItem.setValue(e.data)
                    }
                } else {
                    val error = e.error
                    if (error != null){
                        Logger.logException(error, error, "Problem loading live feed")
                    } else {
                        Logger.logError(this, "Problem loading live feed")
                    }
                    Logger.logError(this, "Problem loading live feed")
                }
            }
        }
    }

    fun stopLiveFeed(){
        Logger.log(this, "stopLiveFeed()")
        feed?.stopFeed()
    }

    /**
     * Only stops the feed; liveItem keeps its last value.
     */
    fun clearDown(){
        stopLiveFeed()
    }

}
