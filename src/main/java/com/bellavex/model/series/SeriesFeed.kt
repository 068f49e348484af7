package com.bellavex.model.series

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import logging.Logger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class SeriesFeed(
    feedConfig: FeedConfig,
    onRequest: () -> Unit = {}
) : Feed<List<SeriesItem>>(feedConfig, onRequest) {

    //region Properties ===============================================================================================

    var seriesList: ArrayList<SeriesItem>? = null
        private set

    //endregion Properties

    //region Parse Data

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<SeriesItem>>
    ): FeedHandlerResult<List<SeriesItem>> {
        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val gson = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
        val response = gson.fromJson(reader, SeriesResponse::class.java)

        seriesList = response?.data
        Logger.d(this, "seriesList: ${seriesList?.size}")

        handlerResult.data = seriesList
        return handlerResult
    }

    //endregion Parse Data

    fun getSeries(id: Int?): SeriesItem? {
        if (id == null) return null
        return seriesList?.firstOrNull { it.id == id }
    }

}
