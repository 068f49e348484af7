/*
 * Turns a provider's JSON stream into the playlist result of a feed. Each parse reads a
 * PlaylistDataItem with Gson and stores its data list in a field. It then hands that field back in
 * the handler result.
 */
package com.bellavex.model.playlist

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult

import com.bellavex.model.PostProcessingEnabler
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed

import java.io.BufferedReader
import java.io.InputStreamReader


import app.logging.AppLogger

class PlaylistFeed(
    feedConfig: FeedConfig,
    onRequest: () -> Unit
) : Feed<List<PlaylistItem>>(feedConfig, onRequest) {

    private var playlist: List<PlaylistItem>? = null

    /**
     * When parsing yields null, playlist is not reset, so the handler result carries the list kept
     * from the previous successful parse, or null if there has been none.
     */
    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<PlaylistItem>>
    ): FeedHandlerResult<List<PlaylistItem>> {
        val inputStream = BufferedReader(InputStreamReader(providerResult.inputStream))
        // PostProcessingEnabler is registered as a type adapter factory for every type read by
        // this Gson instance.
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
