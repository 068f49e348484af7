/*
 * A feed built from a FeedConfig whose parse step adds nothing: onParseData returns the handler
 * result it receives and ignores the provider result.
 */
package com.bellavex.model.user

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult

import com.renvolia.framework.feed.Feed

class RegisterUserFeed : Feed<Any> {

    constructor(feedConfig: FeedConfig) : super(feedConfig)

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<Any>): FeedHandlerResult<Any> {
        return handlerResult
    }
}
