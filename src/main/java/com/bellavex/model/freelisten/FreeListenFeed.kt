/*
 * Reads a provider response as JSON into a FreeListenResponse and hands back its item list as the
 * feed's data. The parsed list is also kept in a field, and each refresh replaces it.
 */
package com.bellavex.model.freelisten

import androidx.car.app.h_2
import com.google.gson.d_2
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader

class FreeListenFeed(feedConfig: FeedConfig, onRequest: () -> Unit) :
        Feed<List<FreeListenItem>>(feedConfig, onRequest) {
    /**
     * Holds the list from the latest parse, which may be null if the response had no data array.
     */
    private var freeListens: List<FreeListenItem>? = null

    public override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<List<FreeListenItem>>): FeedHandlerResult<List<FreeListenItem>> {
        val rdr = BufferedReader(InputStreamReader(providerResult.inputStream))
        // Parse the JSON body into a FreeListenResponse
        freeListens = (h_2.c(
            d_2(),
            intArrayOf(128),
            rdr, FreeListenResponse::class.java
        ) as FreeListenResponse).data
        // The same list is stored on the result, which is what subscribers of this feed receive.
        handlerResult.data = freeListens
        return handlerResult
    }
}
