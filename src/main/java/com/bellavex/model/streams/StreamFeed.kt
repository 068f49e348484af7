/*
 * Turns one feed response body into the stream list: the JSON is read into a StreamResponse and
 * its data list goes back in the handler result. The most recently parsed list stays in streamList
 * between calls to onParseData.
 */
package com.bellavex.model.streams

import com.bellavex.model.PostProcessingEnabler
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import app.logging.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader

class StreamFeed(feedConfig: FeedConfig, onRequest: () -> Unit) :
    Feed<List<StreamItem>>(feedConfig, onRequest) {
    private var streamList: List<StreamItem>? = null

    override fun onParseData(providerResult: ProviderResult, feedHandlerResult: FeedHandlerResult<List<StreamItem>>): FeedHandlerResult<List<StreamItem>> {
        val reader = BufferedReader(InputStreamReader(providerResult.stream))
        // Gson is built with PostProcessingEnabler registered, so each parse uses that factory.
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(PostProcessingEnabler())
            .create()

        val streamsResponse = gson.fromJson(reader, StreamResponse::class.java)
        streamsResponse?.let { resp ->
            streamList = resp.data
            AppLogger.debug("streamList: $streamList")
        }
        // A null response does not clear streamList, so the result carries the previous parse's
        // list, or null if nothing has parsed yet.
        streamsResponse ?: AppLogger.error("streamsResponse: null")
        feedHandlerResult.data = streamList

        return feedHandlerResult
    }
}
