/*
 * Turns a search response into display rows. onParseData decodes the provider's JSON stream with
 * Gson and keeps its data in searchListItem. createAggregatedList then rebuilds aggregatedList as
 * titled sections for series, episodes (at most three, then a see-more button) and non-music
 * stations. getPodcasts serves the full podcast list from the last decoded response.
 */
package com.bellavex.model.search

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.PostProcessingEnabler
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesListItem
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamListItem
import com.bellavex.model.strings.StringRepo
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import logging.Logger

class SearchFeed(feedConfig: FeedConfig, onRequest: () -> Unit) :
    Feed<List<BaseItem>?>(feedConfig, onRequest) {
    /**
     * Data of the last response that decoded to non-null; null before then, so getPodcasts returns
     * an empty list.
     */
    var searchListItem: SearchListItem? = null
    /**
     * Reused across parses: cleared and refilled only when a response decodes, otherwise
     * onParseData hands back its earlier contents.
     */
    var aggregatedList: MutableList<BaseItem> = ArrayList()

    /**
     * Each non-empty category adds a TitleItem followed by its rows, in the order series,
     * episodes, stations; a null argument gives an empty list.
     */
    private fun createAggregatedList(searchListItem: SearchListItem?): List<BaseItem> {
        val baseItemList = mutableListOf<BaseItem>()
        Logger.log(this, "createAggregatedList()")

        if (searchListItem != null) {
            Logger.log(searchListItem, "Add podcasts...")

            searchListItem.series?.let {
                if (it.isNotEmpty()) {
                    baseItemList.add(TitleItem(StringRepo.get(R.string.search_series_title)))
                    val seriesListItem = SeriesListItem().apply {
                        list.addAll(it)
                    }
                    baseItemList.add(seriesListItem)
                }
            }

            searchListItem.podcast?.let {
                if (it.isNotEmpty()) {
                    Logger.log(it, "Size: ${it.size}")
                    baseItemList.add(TitleItem(StringRepo.get(R.string.search_episodes_title)))

                    // Only the first three episodes are shown, followed by a "see more" button
                    if (it.size > 3) {
                        // For example, five episodes give three episode rows plus one ButtonItem,
                        // while exactly three give three rows and no button.
                        baseItemList.addAll(it.take(3))
                        baseItemList.add(
                            ButtonItem(
                                StringRepo.get(R.string.feed_see_more),
                                0
                            )
                        )
                    } else {
                        baseItemList.addAll(it)
                    }
                }
            }


            searchListItem.stream?.let {
                // Music streams are not listed as stations
                val temp = it.filterNot{streamItem ->
                    streamItem.streamType == "music"
                }
                // If every stream is of type music, the stations title is left out as well.
                if (temp.isNotEmpty()) {
                    baseItemList.add(TitleItem(StringRepo.get(R.string.search_stations_title)))
                    val streamListItem = StreamListItem().apply {
                        list.addAll(temp)
                    }
                    baseItemList.add(streamListItem)
                }
            }
        }

        Logger.log(this, "baseItemList.size: ${baseItemList.size}")
        return baseItemList
    }

    /**
     * Returns every podcast, not only the three shown in the aggregated list.
     */
    public fun getPodcasts(): List<PodcastItem> {
        return searchListItem?.podcast ?: emptyList()
    }

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<BaseItem>?>
    ): FeedHandlerResult<List<BaseItem>?> {

        val isr = BufferedReader(
            InputStreamReader(
                providerResult.inputStream
            )
        )
        val builder = GsonBuilder()
            .apply {
                registerTypeAdapterFactory(PostProcessingEnabler())
            }

        // Transient fields are skipped when decoding; a null result leaves searchListItem and
        // aggregatedList as they were.
        val searchResponse: SearchResponse? = builder
            .excludeFieldsWithModifiers(Modifier.TRANSIENT)
            .create()
            .fromJson(isr, SearchResponse::class.java)

        searchResponse?.let {
            searchListItem = it.data
            aggregatedList.clear()
            aggregatedList.addAll(createAggregatedList(searchListItem))
        }

        // A copy is returned so the next parse, which clears aggregatedList, does not change rows
        // already handed out.
        handlerResult.data = aggregatedList.toList()
        return handlerResult
    }
}
