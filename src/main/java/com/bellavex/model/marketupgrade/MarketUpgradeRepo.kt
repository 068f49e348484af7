/*
 * Holds the current market-upgrade URLs in the markets LiveData and picks the one that matches a
 * user's market. init builds a caching HTTP feed and starts a main-thread coroutine that pushes
 * each successful result into markets and logs each failure. Lookups use whatever list is present
 * at call time.
 */
package com.bellavex.model.marketupgrade

import androidx.lifecycle.MutableLiveData
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.user.ShuffleUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import logging.Logger

object MarketUpgradeRepo : CommunicorpHeader() {

    var feed: MarketUpgradeFeed? = null
        private set

    var markets: MutableLiveData<ArrayList<MarketUpgradeItem>> = MutableLiveData<ArrayList<MarketUpgradeItem>>()

    /**
     * Returns the url of the first item whose marketId equals the user's, even if that url is
     * null. With no list, an empty list or no match, it returns the fixed default. Example: user
     * market 5 against items with ids 3 and 5 gives item 5's url, while market 7 gives the
     * default.
     */
    fun getUserMarketUpgrade(user: ShuffleUser): String? {
        return markets.value?.let {
            it.forEach { item ->
                if (user.marketId == item.marketId) return item.url
            }
            null
        } ?: "https://market-upgrade.example/"
    }

    fun init() {

        Logger.debug(this, "init()")

        val url = Api.digicelMarketRedirects
        // Without a configured URL, init stops here: feed stays null, nothing subscribes and
        // markets keeps its current value.
        if (url.isNullOrEmpty()) return

        Logger.debug(this, "url: $url")

        headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        val feedRequest = FeedRequest(
            feedName = "MarketUpgradeFeed",
            url = url,
            headerBuilder = headerBuilder,
        )
        val feedConfig = FeedConfig(source = CachingHttpFeed(feedRequest))
        feed = MarketUpgradeFeed(feedConfig, onRequest)
        // Dispatchers.Main keeps the setValue calls below on the main thread, as LiveData
        // requires.
        CoroutineScope(Dispatchers.Main).launch {
            // Copying the mutable feed property into a local lets the null check hold for the rest
            // of the coroutine.
            val feed = feed ?: return@launch
            val channel = feed.openSubscription() ?: return@launch
            // consume cancels the channel once the loop ends or the coroutine fails.
            channel.consume {
                for (feedState in this) {
                    if (feedState.success == true) {
                        Logger.debug(
                            this@launch,
                            "Market Upgrade feed refreshed successfully"
                        )
                        markets.setValue(feedState.data)
                    } else {
                        val throwable = feedState.error
                        if (throwable != null) {
                            Logger.errorWithThrowable(
                                throwable,
                                throwable,
                                "Problem loading market upgrade feed"
                            )
                        } else {
                            Logger.error(
                                this@launch,
                                "Problem loading market upgrade feed"
                            )
                        }
                    }
                }
            }
        }
    }

    fun clearDown() {
        stopMarketFeed()
    }

    fun stopMarketFeed() {
        feed?.stopFeed()
    }
}
