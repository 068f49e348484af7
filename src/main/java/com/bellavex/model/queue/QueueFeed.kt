/*
 * Parses a JSON podcasts response from the provider's input stream with Gson, copies its items
 * into one list that persists across parses, and returns that list as the feed's result data.
 */
package com.bellavex.model.queue

import com.bellavex.model.PostProcessingEnabler
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.podcasts.PodcastsResponse
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class QueueFeed(feedConfig: FeedConfig, onRequest: () -> Unit):
    Feed<List<PodcastItem>>(feedConfig, onRequest) {

    var podcastsResponse: PodcastsResponse? = null
    /**
     * The same list instance is reused on every parse and handed out as result data, so anything
     * holding an earlier result sees later contents.
     */
    val podcastList: MutableList<PodcastItem> = ArrayList()

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<PodcastItem>>
    ): FeedHandlerResult<List<PodcastItem>> {
        val jsonReader = BufferedReader(InputStreamReader(providerResult.inputStream))

        val g = GsonBuilder()
        g.registerTypeAdapterFactory(PostProcessingEnabler())
        podcastsResponse = g.excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
            .fromJson(jsonReader, PodcastsResponse::class.java)

        podcastsResponse?.apply {
            // When the response or its data is null, the list keeps the previous parse's items.
            this.data?.let {
                podcastList.apply {
                    clear()
                    addAll(it)
                }
            }
        }

        // The incoming handlerResult is mutated and returned, not copied.
        return handlerResult.also {
            it.data = podcastList
        }
    }

}
