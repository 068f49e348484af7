/*
 * Parses a feed response into a single PodcastItem. The provider's stream is read as JSON into a
 * PodcastResponse, and its data becomes the result once download metadata has been applied to it.
 * The parsed item is kept in a field, so a response without data returns the item from the
 * previous parse, or null on the first.
 */
package com.bellavex.model.podcasts

import com.bellavex.model.PostProcessingEnabler
import com.google.gson.GsonBuilder
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import logging.Logger
import app.feed.http.FeedRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class PodcastFeed: Feed<PodcastItem> {
    private var podcast: PodcastItem? = null

    constructor(feedConfig: FeedConfig, onRequest: () -> Unit): super(feedConfig, onRequest)

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<PodcastItem>
    ): FeedHandlerResult<PodcastItem> {
        val br = BufferedReader(InputStreamReader(providerResult.inputStream))
        val gsonBuilder = GsonBuilder()
        // The factory has to be registered before create(), because a built Gson instance takes no
        // further adapters.
        gsonBuilder.registerTypeAdapterFactory(PostProcessingEnabler())
        // Only transient fields are excluded, which replaces Gson's default of also skipping
        // static fields.
        val response = gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT).create().fromJson(br, PodcastResponse::class.java)
        response?.let { response ->
            response.data?.let { data ->
                podcast = data
                DownloadManager.applyDownloadMetadata(data)
                Logger.log(this@PodcastFeed, data.toString())
            }
        }
        handlerResult.data = podcast
        return handlerResult
    }
}
