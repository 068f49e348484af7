/*
 * Turns the show feed's JSON stream into ShowItem objects and keeps the latest list so that shows
 * can be looked up by id. Gson reads a ShowResponse and skips transient fields. Its data becomes
 * both the cached list and the handler result's data.
 */
package com.bellavex.model.shows

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class ShowFeed(feedConfig: FeedConfig, onRequest: () -> Unit) :
    Feed<List<ShowItem>>(feedConfig, onRequest) {

    private var showList: List<ShowItem>? = null
    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<List<ShowItem>>): FeedHandlerResult<List<ShowItem>> {
        val jsonReader = BufferedReader(InputStreamReader(providerResult.stream))
        val showResponse = jsonReader.let { GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create().fromJson(it, ShowResponse::class.java) }
        // If Gson returns null, as it does for an empty stream, the list from the previous parse
        // is kept and published again.
        if (showResponse != null) {
            showList = showResponse.data
        }
        handlerResult.data = showList
        return handlerResult
    }

    /**
     * Returns null before the first successful parse or when no id matches.
     */
    fun getShow(id: String): ShowItem? {
        return showList?.find { it.getId() == id }
    }
}
