/*
 * Loads the market list bundled as a raw resource once in init and publishes it through the
 * markets LiveData. stopMarketFeed and clearDown only stop feed, and they do nothing while feed is
 * null.
 */
package com.bellavex.model.market

import androidx.car.app.h_2
import androidx.lifecycle.MutableLiveData
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.CommunicorpHeader
import com.google.gson.d_2
import logging.Logger
import java.io.BufferedReader
import java.io.InputStreamReader

object MarketRepo : CommunicorpHeader() {

    var feed: MarketFeed? = null
        private set

    var markets: MutableLiveData<List<MarketItem>> = MutableLiveData<List<MarketItem>>()

    fun init() {

        Logger.debug(this, "init()")

        // The market list is bundled with the app as a raw JSON resource
        val rawMarketFile = AppInstance.instance?.context?.resources?.openRawResource(R.raw.markets)
        // The cast is to a non-null type, so a parse that yields null throws here. Because
        // setValue follows, init must also run on the main thread.
        val marketResponse = h_2.c(
            d_2(),
            intArrayOf(128),
            BufferedReader(InputStreamReader(rawMarketFile)),
            MarketResponse::class.java
        ) as MarketResponse
        markets.setValue(marketResponse.data)
    }

    fun clearDown() {
        stopMarketFeed()
    }

    fun stopMarketFeed() {
        feed?.stopFeed()
    }
}
