/*
 * Turns each response from the market feed into a list of MarketItem for the Feed base class.
 * onParseData reads the provider stream into a MarketResponse, stores its data in the markets
 * field and hands that field to the handler result. The field is overwritten only when a response
 * object is produced. A null response therefore logs an error and passes on the list from the last
 * successful parse, or null before any.
 */
package com.bellavex.model.market

import androidx.car.app.h_2
import app.logging.AppLogger
import com.google.gson.d_2
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader

class MarketFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<List<MarketItem>>(feedConfig, onRequest) {

    private var markets: List<MarketItem>? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<MarketItem>>
    ): FeedHandlerResult<List<MarketItem>> {

        // Parse the JSON body of the feed into a MarketResponse
        val marketResponse = h_2.c(
            d_2(),
            intArrayOf(128),
            BufferedReader(InputStreamReader(providerResult.stream)),
            MarketResponse::class.java
        ) as MarketResponse?

        marketResponse?.let {
            markets = it.data
            AppLogger.instance.debug("marketList: $markets")
        } ?: AppLogger.instance.error("marketResponse: null")

        handlerResult.data = markets
        return handlerResult
    }
}
