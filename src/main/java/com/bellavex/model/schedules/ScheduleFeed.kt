package com.bellavex.model.schedules

import com.bellavex.model.PostProcessingEnabler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import feed.FeedConfig
import feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import app.logging.AppLogger
import java.io.BufferedReader
import java.io.InputStreamReader

class ScheduleFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed(feedConfig, onRequest) {

    var scheduleList: List<Schedule>? = null

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult): FeedHandlerResult {

        val streamReader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val gsonBuilder: GsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(PostProcessingEnabler())
        val gson: Gson = gsonBuilder.create()
        val schedulesResponse = gson.fromJson(streamReader, SchedulesResponse::class.java)
        schedulesResponse?.let {
            scheduleList = it.data
            AppLogger.instance.debug("scheduleList: $scheduleList")
        } ?: AppLogger.instance.error("schedulesResponse: $schedulesResponse")
        handlerResult.data = scheduleList

        return handlerResult

    }

}
