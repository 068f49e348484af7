/*
 * Provides a feed whose onParseData returns the handler result unchanged and does no parsing of
 * the provider result; its constructor is internal to the module.
 */
package com.bellavex.model.user

import com.renvolia.framework.feed.ProviderResult
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.Feed

class UpdateUserFeed internal constructor(feedConfig: FeedConfig) : Feed<Any>(feedConfig) {

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<Any>): FeedHandlerResult<Any> {
        return handlerResult
    }

}
