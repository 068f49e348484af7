/*
 * Builds a podcast feed for one series' latest-items URL and collects it on the main thread,
 * storing each result in AndroidAutoRepo.podcastItems and reporting it through the callback.
 */
package com.bellavex.model.androidauto

import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.podcasts.PodcastsFeed
import com.bellavex.model.series.SeriesItem
import com.renvolia.framework.feed.FeedConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logError
import logging.logException
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest

internal class AndroidAutoRepoStartSeriesFeedClosure1x1(
    private val series: SeriesItem,
    private val callback: (List<PodcastItem>?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null URL ends the call without building a feed or ever invoking the callback.
        Api.getPodcastsBySeriesLatestFeedUrl(series)?.let { url ->
            val header = CommunicorpHeader()
            val feed = PodcastsFeed(
                feedConfig = FeedConfig(
                    source = CachingHttpFeed(
                        FeedRequest(
                            feedName = "AAPodcastsFeed", url = url,
                            headerBuilder = header.headerBuilder,
                        )
                    )
                ), onRequest = header.onRequest,
            )
            // Collection runs in a fresh Main-dispatcher scope rather than the passed one, so
            // invoke returns at once and cancelling the caller's scope does not stop it.
            CoroutineScope(Dispatchers.Main).launch {
                feed.startFeedAsync(this).openSubscription().consumeEach { result ->
                    if (result.success == true) {
                        logDebug("Podcasts feed refreshed successfully")
                        AndroidAutoRepo.podcastItems.setValue(result.data)
                        // The callback receives the value read back from podcastItems after it is
                        // set, and is called once per successful result.
                        callback(AndroidAutoRepo.podcastItems.value)
                    } else {
                        val error = result.error
                        if (error != null) {
                            error.logException(error, "Problem loading Podcasts feed")
                            AndroidAutoRepo.podcastItems.setValue(null)
                        } else {
                            logError("Problem loading Podcasts feed")
                            AndroidAutoRepo.podcastItems.setValue(null)
                        }
                        // On failure the stored value is null, but the callback gets an empty
                        // list.
                        callback(emptyList())
                    }
                }
            }
        }
    }
}
