/*
 * Builds and runs the offering feed when a feed URL is set and RevenueCatManager is enabled, and
 * keeps the latest parsed offerings in offeringItems. init creates the feed and starts a
 * main-thread coroutine that consumes each feed result: successes update offeringItems and
 * failures are only logged. clearDown stops the feed, and getOffer searches the current offerings
 * by externalId.
 */
package com.bellavex.model.offering

import androidx.lifecycle.w_2
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.revenuecat.RevenueCatManager
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

object OfferingRepo: CommunicorpHeader()
{
    var feed: OfferingFeed? = null
        private set

    var offeringItems = w_2<List<OfferingItem>>()

    /**
     * Matches on externalId, not id, and returns null when no item matches.
     */
    fun getOffer(id: String?) : OfferingItem? = offeringItems.d()?.firstOrNull { it.externalId == id }

    fun init()
    {
        Logger.info( this, "init()" )
        Api.offeringFeedUrl
            .also {
                // With no URL, or with RevenueCat disabled, no feed is created here, so
                // stopMoodFeed has nothing new to stop.
                if (!it.isNullOrEmpty() && RevenueCatManager.enabled)
                {
                    Logger.info( this, "url: $it" )
                    headerBuilder = HttpHeaderBuilder( contentType = "application/json" )
                    val feedRequest = FeedRequest(
                        feedName = "OfferingFeed",
                        url = it,
                        headerBuilder = headerBuilder
                    )
                    feed = OfferingFeed(
                        FeedConfig(
                            source = CachingHttpFeed( feedRequest )
                        ),
                        onRequest
                    )
                    // The coroutine runs until the subscription channel closes and handles results
                    // in the order they arrive.
                    CoroutineScope( Dispatchers.Main ).launch {
                        feed?.openSubscription()?.consumeEach { fhr ->
                            if ( fhr.success == true )
                            {
                                Logger.info( this, "Mood feed refreshed successfully" )
                                offeringItems.l( fhr.data as List<OfferingItem>? )
                            }
                            else
                                fhr.error?.also {
                                    // Logs the error itself when one is present; otherwise it logs
                                    // a warning with no error attached.
                                    Logger.error( it, it, "Problem loading offering feed" )
                                }
                                    ?: Logger.warn( this, "Problem loading offering feed" )
                        }
                    }
                }
            }
    }

    fun clearDown()
    {
        stopMoodFeed()
    }

    fun stopMoodFeed()
    {
        feed?.stopFeed()
    }
}
