/*
 * Parses a category JSON payload into CategoryItem objects for the framework feed. Gson is built
 * to skip transient fields, so each item's selected state is never read from the payload. The last
 * parsed list is cached in the instance and returned when a later parse yields nothing.
 */
package com.bellavex.model.categories

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import app.logging.AppLogger
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class CategoryFeed(feedConfig: FeedConfig, onRequest: () -> Unit) :
    Feed<List<CategoryItem>>(feedConfig, onRequest) {

    private var categoryList: List<CategoryItem>? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<CategoryItem>>
    ): FeedHandlerResult<List<CategoryItem>> {
        val br = BufferedReader(InputStreamReader(providerResult.inputStream))
        val categoriesResponse: CategoryResponse? =
            GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
                .fromJson(br, CategoryResponse::class.java)
        // On a null response the error is logged, and the earlier list is still returned below.
        categoriesResponse?.let {
            categoryList = categoriesResponse.data
            AppLogger.instance.debug("categoryList: $categoryList")
        } ?: run {
            AppLogger.instance.error("categoriesResponse: null")
        }
        handlerResult.data = categoryList
        return handlerResult
    }

}
