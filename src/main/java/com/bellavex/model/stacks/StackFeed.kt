/*
 * Parses each feed response as JSON into a StackDataItem with Gson, skipping transient fields and
 * registering PostProcessingEnabler, then hands the result to the feed's handler result.
 */
package com.bellavex.model.stacks

import com.bellavex.model.PostProcessingEnabler
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import app.feed.http.FeedRequest

class StackFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<StackDataItem>(feedConfig, onRequest) {

    /**
     * Last successfully parsed item, kept across calls so a response that parses to null reuses
     * it; it stays null until one parse succeeds.
     */
    private var stack: StackDataItem? = null;

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<StackDataItem>
    ): FeedHandlerResult<StackDataItem> {
        val stackReader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val builder = GsonBuilder()
        builder.excludeFieldsWithModifiers(Modifier.TRANSIENT)
        builder.registerTypeAdapterFactory(PostProcessingEnabler());
        val item = builder.create().fromJson(stackReader, StackDataItem::class.java)
        // keep the previous stack when nothing could be parsed
        if (item != null) {
            stack = item
        }
        handlerResult.data = stack
        return handlerResult
    }

}
