/*
 * Reads a feed response stream as JSON into ArticleResponse with Gson, leaving transient fields
 * out, and places its single article into the handler result that the Feed base class passes in.
 */
package com.bellavex.model.articles

import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import logging.Logger

class ArticleFeed(
    feedConfig: FeedConfig,
    onRequest: () -> Unit
) : Feed<ArticleItem>(feedConfig, onRequest) {
    /**
     * Kept between parses: when Gson returns null, as it does for empty input, the previously
     * parsed article is returned again.
     */
    private var article: ArticleItem? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<ArticleItem>
    ): FeedHandlerResult<ArticleItem> {
        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val temp = GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
            .fromJson(reader, ArticleResponse::class.java)
        temp?.let {
            article = it.data
            Logger.log(this, article.toString())
        }

        handlerResult.data = article
        return handlerResult
    }
}
