package com.bellavex.model.user

import app.auth.AsyncTaskCallback
import com.renvolia.framework.feed.FeedHandlerResult
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Execute a UpdateUserFeed, used for unfollowing a user series
 * @param [feed] - the user feed to execute
 * @param [callback] (optional) - returns true if successful
 */
class UserUnfollowUserSeriesClosure2(
    private val feed: UpdateUserFeed, private val callback: AsyncTaskCallback<Boolean>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The subscription is opened here and released in the finally block on every exit path.
        Logger.log(scope, "Start UserDeleteSeriesFeed")
        val channel = feed.startFeedAsync(scope).openSubscription()
        try {
            for (item in channel) {
                // A null success counts as failure. The callback runs once per emitted item, so
                // several results mean several calls.
                if ((item as FeedHandlerResult).success == true) {
                    callback?.onResult(true)
                } else {
                    callback?.onResult(false)
                }
            }
        } finally {
            // Runs even when the loop or the callback throws, or the coroutine is cancelled.
            channel.cancel()
        }
    }
}
