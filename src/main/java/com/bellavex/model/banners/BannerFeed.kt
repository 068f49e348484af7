/*
 * Parses a banner JSON payload from the feed provider into a list of BannerItem and returns it
 * through the framework's handler result. Gson skips transient fields. The last parsed list is
 * kept, so a later null parse still returns it.
 */
package com.bellavex.model.banners

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import logging.Logger

class BannerFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<List<BannerItem>>(feedConfig, onRequest) {

    private var bannerList: List<BannerItem>? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<BannerItem>>
    ): FeedHandlerResult<List<BannerItem>> {
        val br = BufferedReader(InputStreamReader(providerResult.inputStream))
        val bannerResponse: BannerResponse? =
            GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
                .fromJson(br, BannerResponse::class.java)
        // Gson returns null for empty input, and that leaves bannerList as it was.
        if (bannerResponse != null) {
            bannerList = bannerResponse.data
            Logger.debug(this, bannerList.toString())
        }
        // This is the previous list, or null if nothing has parsed yet.
        handlerResult.data = bannerList
        return handlerResult
    }

}
