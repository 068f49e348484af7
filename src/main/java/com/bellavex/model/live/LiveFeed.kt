/*
 * Converts each provider result of the live feed into one LiveItem for the Feed base class.
 * onParseData reads the provider's input stream into a LiveResponse and keeps that response's data
 * in liveItem. The Feed base class receives the result through handlerResult.
 */
package com.bellavex.model.live

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult

import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class LiveFeed(feedConfig: FeedConfig, onRequest: () -> Unit) :
    Feed<LiveItem>(feedConfig, onRequest) {
    /**
     * Survives between calls, so the last good item is remembered across refreshes.
     */
    private var liveItem: LiveItem? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<LiveItem>
    ): FeedHandlerResult<LiveItem> {
        // parse the json
        val json = BufferedReader(
            InputStreamReader(
                providerResult.inputStream
            )
        )
        val liveResponse = androidx.car.app.h_2.c(
            com.google.gson.d_2(),
            intArrayOf(Modifier.TRANSIENT),
            json,
            LiveResponse::class.java
        ) as LiveResponse?
        if (liveResponse != null) {
            liveItem = liveResponse.data
        }
        // A null response leaves the earlier item in place, so the previous item is handed back
        // again instead of being cleared.
        handlerResult.data = liveItem
        return handlerResult
    }

}
