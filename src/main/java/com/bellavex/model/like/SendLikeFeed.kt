/*
 * Feed whose parse step ignores the response and reports true for any response that reaches it.
 */
package com.bellavex.model.like

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult

import com.renvolia.framework.feed.Feed

class SendLikeFeed(
    feedConfig: FeedConfig, onRequest: () -> Unit
) : Feed<Boolean>(feedConfig, onRequest) {

    /**
     * providerResult is never read, so the returned data is always true.
     */
    override fun onParseData(
        providerResult: ProviderResult, handlerResult: FeedHandlerResult<Boolean>
    ): FeedHandlerResult<Boolean> {
        // Any parsed response counts as a successful like
        handlerResult.data = true
        return handlerResult
    }

}
