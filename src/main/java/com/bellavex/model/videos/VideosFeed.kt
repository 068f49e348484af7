/*
 * Parses a video article list JSON into ArticleItems and keeps the latest list in videoList, which
 * getItems exposes and each parse returns through the handler result. Gson runs with
 * PostProcessingEnabler registered and skips transient fields, but unlike UserFeed it does not
 * require Expose.
 */
package com.bellavex.model.videos

import com.bellavex.model.PostProcessingEnabler
import com.bellavex.model.articles.ArticleItem
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import logging.Logger

class VideosFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<MutableList<ArticleItem>>(feedConfig, onRequest) {


    var videoList: MutableList<ArticleItem>? = null

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<MutableList<ArticleItem>>): FeedHandlerResult<MutableList<ArticleItem>> {
        Logger.logDebug(this, "onParseData()")

        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))

        val gson = GsonBuilder().apply {
            registerTypeAdapterFactory(PostProcessingEnabler())
            excludeFieldsWithModifiers(Modifier.TRANSIENT)
        }.create()

        val response = gson.fromJson<VideosResponse>(reader, VideosResponse::class.java)
        // A null response, as Gson returns for an empty stream, leaves videoList unchanged, so the
        // previous list is handed back again.
        if (response != null) {
            this.videoList = response.data
        }
        handlerResult.data = this.videoList

        return handlerResult
    }

	fun getItems(): MutableList<ArticleItem>? {
		return videoList
	}
}
