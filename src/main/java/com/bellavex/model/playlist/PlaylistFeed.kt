package com.bellavex.model.playlist

import feedmodel.FeedConfig
import feedmodel.FeedHandlerResult
import feedmodel.ProviderResult

import com.bellavex.model.PostProcessingEnabler
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed

import java.io.BufferedReader
import java.io.InputStreamReader

import callback.RequestCallback

import app.logging.AppLogger

class PlaylistFeed(
    feedConfig: FeedConfig,
    onRequest: RequestCallback
) : Feed(feedConfig, onRequest) {

    private var playlist: List<PlaylistItem>? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult
    ): FeedHandlerResult {
        val inputStream = BufferedReader(InputStreamReader(providerResult.inputStream))
        val builder = GsonBuilder()
            .excludeFieldsWithModifiers(128)
            .registerTypeAdapterFactory(PostProcessingEnabler())
            .create()
        val playlistDataItem =
            builder.fromJson(inputStream, PlaylistDataItem::class.java) as PlaylistDataItem?
        if (playlistDataItem != null) {
            playlist = playlistDataItem.data
            AppLogger.instance.debug("stationList: $playlist")
        } else {
            AppLogger.instance.error("stationsResponse: null")
        }
        handlerResult.data = playlist
        return handlerResult
    }

}
