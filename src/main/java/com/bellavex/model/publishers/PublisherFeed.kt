/*
 * Reads the provider's JSON stream into a PublisherResponse with Gson and hands its publisher list
 * on through the handler result. The list is kept in a field between calls, so a response that
 * parses to null hands on the last successful list again.
 */
package com.bellavex.model.publishers

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import app.logging.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class PublisherFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<List<PublisherItem>>(feedConfig, onRequest) {

    //region Properties ===============================================================================================

    private var publisherList: List<PublisherItem>? = null

    //endregion Properties

    //region Parse Data

    public override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<List<PublisherItem>>) : FeedHandlerResult<List<PublisherItem>> {
        // Parse the data from the stream and hand the publisher list on in the FeedHandlerResult
        val reader = BufferedReader(InputStreamReader(providerResult.stream))
        // Skipping transient fields keeps Gson from reading or overwriting the selected and
        // stackItems holders on PublisherItem.
        val gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
        gson.fromJson(reader, PublisherResponse::class.java)?.apply {
            publisherList = data
            AppLogger.instance.debug("publisherList: $publisherList")
        } ?: AppLogger.instance.error("publishersResponse: null")

        // On the first call with a null response this stays null; later null responses reuse the
        // previous list unchanged.
        handlerResult.data = publisherList
        return handlerResult
    }

    //endregion Parse Data

}
