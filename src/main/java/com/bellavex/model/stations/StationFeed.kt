/*
 * Turns a downloaded station response into the feed's result. The input stream is parsed with Gson
 * into a StationResponse, and its data list is handed back in the handler result. The last parsed
 * list is kept in a field, so the same feed instance answers with it again when a later response
 * parses to null.
 */
package com.bellavex.model.stations

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import app.logging.AppLogger
import com.bellavex.model.PostProcessingEnabler
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader

class StationFeed(feedConfig: FeedConfig,
                  onRequest: () -> Unit):
    Feed<List<StationItem>>(feedConfig, onRequest) {

    /**
     * Last list parsed by this feed; it stays unchanged when a response parses to null.
     */
    private var stationList: List<StationItem>? = null

    /** parse the response that's been downloaded */
    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<List<StationItem>>) : FeedHandlerResult<List<StationItem>> {

        // create the reader
        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val builder = GsonBuilder()
        builder.registerTypeAdapterFactory(PostProcessingEnabler())
        val gson = builder.create()

        // Gson returns null here when the stream holds no JSON at all, which sends control to the
        // else branch.
        val stationsResponse = gson.fromJson(reader, StationResponse::class.java)
        if (null != stationsResponse) {
            stationList = stationsResponse.data
            AppLogger.instance.debug("stationList: $stationList")
        }
        else {
            AppLogger.instance.error("stationsResponse: null")
        }

        handlerResult.data = stationList
        return handlerResult
    }
}
