package com.bellavex.model.user

import feed.FeedConfig
import feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult

import com.renvolia.framework.feed.Feed

class RegisterUserFeed : Feed<Any> {

    constructor(feedConfig: FeedConfig) : super(feedConfig)

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<Any>): FeedHandlerResult<Any> {
        return handlerResult
    }
}
