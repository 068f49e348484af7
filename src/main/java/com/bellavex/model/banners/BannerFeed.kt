package com.bellavex.model.banners

import feed.FeedConfig
import feed.FeedHandlerResult
import feed.ProviderResult
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier
import logging.Logger

class BannerFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed(feedConfig, onRequest) {

    private var bannerList: List<BannerItem>? = null

    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult
    ): FeedHandlerResult {
        val br = BufferedReader(InputStreamReader(providerResult.inputStream))
        val bannerResponse: BannerResponse? =
            GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT).create()
                .fromJson(br, BannerResponse::class.java)
        if (bannerResponse != null) {
            bannerList = bannerResponse.data
            Logger.debug(this, bannerList.toString())
        }
        handlerResult.data = bannerList
        return handlerResult
    }

}
