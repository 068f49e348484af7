/*
 * Parses an alert feed's JSON response into a list of alert items for the feed framework. Each
 * fetched stream is decoded into the response wrapper, and only its data list is stored on the
 * handler result that the framework passed in.
 */
package com.bellavex.model.alert

import com.google.gson.Gson
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader

class AlertFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<List<AlertItem>>(feedConfig, onRequest) {

    private var alerts: List<AlertItem>? = null

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<List<AlertItem>>): FeedHandlerResult<List<AlertItem>> {

        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))

        // Gson reads straight from the stream. Any top-level fields other than data are dropped,
        // and a body without data leaves the result's data null.
        handlerResult.data = (Gson().fromJson(reader, AlertResponse::class.java) as AlertResponse).data

        return handlerResult
    }
}
