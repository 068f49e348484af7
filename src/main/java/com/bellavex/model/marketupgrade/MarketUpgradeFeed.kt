/*
 * Parses each payload of the market-upgrade feed into a list of MarketUpgradeItem for the Feed
 * base class. The markets field persists between calls and is replaced only when a response object
 * is produced. A null response logs an error, and the handler result then carries the previously
 * parsed list, or null before the first success. MarketUpgradeRepo reads these results through the
 * feed's subscription.
 */
package com.bellavex.model.marketupgrade

import androidx.car.app.h_2
import app.logging.AppLogger
import com.google.gson.d_2
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader

class MarketUpgradeFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<ArrayList<MarketUpgradeItem>>(feedConfig, onRequest) {

    private var markets: ArrayList<MarketUpgradeItem>? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<ArrayList<MarketUpgradeItem>>
    ): FeedHandlerResult<ArrayList<MarketUpgradeItem>> {

        // Parse the JSON body of the feed into a MarketUpgradeResponse
        val marketUpgradeResponse = h_2.c(
            d_2(),
            intArrayOf(128),
            BufferedReader(InputStreamReader(providerResult.stream)),
            MarketUpgradeResponse::class.java
        ) as MarketUpgradeResponse?

        marketUpgradeResponse?.let {
            markets = it.data
            AppLogger.instance.debug("marketUpgradeList: $markets")
        } ?: AppLogger.instance.error("marketUpgradeResponse: null")

        handlerResult.data = markets
        return handlerResult
    }
}
