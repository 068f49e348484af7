/*
 * Feed whose parse step turns a Triton ad response into a TritonOnDemand: onParseData passes the
 * input stream to a new TritonOnDemandBuilder carrying this feed's podcast item and advert type,
 * and stores the result, null if reading failed.
 */
package com.bellavex.model.triton

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult

import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.feed.Feed

import app.feed.http.FeedRequest


import org.xmlpull.v1.XmlPullParserException

class TritonFeed(var podcastItem: PodcastItem?, var type: AdvertType, feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<TritonOnDemand>(feedConfig, onRequest) {

    @Throws(XmlPullParserException::class)
    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<TritonOnDemand>
    ): FeedHandlerResult<TritonOnDemand> {
        handlerResult.data = TritonOnDemandBuilder(podcastItem, type).parse(providerResult.inputStream)
        return handlerResult
    }

}
