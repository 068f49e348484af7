/*
 * Parses the schedule feed's JSON body into a list of Schedule objects and returns it through the
 * feed framework's handler result. onParseData wraps the provider's input stream in a reader,
 * builds a Gson instance with PostProcessingEnabler registered, and reads a SchedulesResponse
 * whose data becomes the list.
 */
package com.bellavex.model.schedules

import com.bellavex.model.PostProcessingEnabler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import app.logging.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader

class ScheduleFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<List<Schedule>>(feedConfig, onRequest) {

    var scheduleList: List<Schedule>? = null

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<List<Schedule>>): FeedHandlerResult<List<Schedule>> {

        val streamReader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val gsonBuilder: GsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(PostProcessingEnabler())
        val gson: Gson = gsonBuilder.create()
        val schedulesResponse = gson.fromJson(streamReader, SchedulesResponse::class.java)
        // Gson returns null for an empty body, and then only an error is logged. scheduleList is
        // not cleared in that case, so handlerResult.data receives the list from an earlier parse,
        // or null on the first call.
        schedulesResponse?.let {
            scheduleList = it.data
            AppLogger.instance.debug("scheduleList: $scheduleList")
        } ?: AppLogger.instance.error("schedulesResponse: $schedulesResponse")
        handlerResult.data = scheduleList

        return handlerResult

    }

}
