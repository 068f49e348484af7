/*
 * Builds a cached HTTP podcast feed from the configured URL, subscribes to it on the main
 * dispatcher, and posts each successful item list into podcastItems. init must run first, or feed
 * stays null and getPodcasts returns null. A failed refresh is only logged, so the last posted
 * list stays in place. stopPodcastFeed, directly or through clearDown, stops the feed.
 */
package com.bellavex.model.podcasts

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult as FeedState
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

@SuppressLint("StaticFieldLeak")
object PodcastRepo: CommunicorpHeader() {

    var feed: PodcastsFeed? = null
        private set

    var podcastItems: MutableLiveData<List<PodcastItem>?> = MutableLiveData()


    fun init() {
        Logger.i(this,"init()")

        val podcastFeedUrl = Api.podcastLatestFeedUrl
        // With no URL, init returns before building a feed or a subscription.
        if (podcastFeedUrl.isNullOrEmpty())  return

        Logger.i(this, "url: $podcastFeedUrl")
        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        feed = PodcastsFeed(
            feedConfig = FeedConfig(
                source = CachingHttpFeed(
                    FeedRequest(
                        feedName = "PodcastFeed",
                        url = podcastFeedUrl, headerBuilder = headerBuilder
                    )
                )
            ),
            onRequest = onRequest
        )

        CoroutineScope(Dispatchers.Main).launch {

            feed?.let {
                val channel: ReceiveChannel<FeedState<List<PodcastItem>>>?  = it.openSubscription()
                 // A null subscription ends the coroutine, and nothing is ever posted.
                 if (channel == null) return@launch

                channel.consumeEach {

                    if (it.success == true)
                    {

                        Logger.i(this, "Podcast feed refreshed successfully")
                        // postValue applies the value later on the main thread, so reading the
                        // value straight after may still show the old list; a success with null
                        // data posts null.
                        podcastItems.postValue(it.data)
                    }
                    else
                    {

                        // Logs the error object when one is present, otherwise only the message.
                        it.error?.apply{ Logger.e(this, this, "Problem loading podcast feed")}
                            ?: Logger.e(this, "Problem loading podcast feed")
                    }
                }

            }
        }


    }


    fun clearDown(){

        stopPodcastFeed()
    }

         fun stopPodcastFeed() {
            feed?.stopFeed()
        }

    /**
     * Reads the last value LiveData has applied; it is null until a successful refresh has been
     * delivered.
     */
    fun getPodcasts() = podcastItems.value

}
