package com.bellavex.model.user

import app.auth.AsyncTaskCallback
import com.bellavex.model.database.DatabaseManagerFactory
import com.renvolia.framework.feed.FeedHandlerResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

/**
 * Execute the feed to update the user's subscribed categories
 * @param [updateUserFeed] - the user feed to execute
 * @param [callback] (optional) - returns the feed result once the user has been refreshed from the API
 */
class UserUpdateCategoriesClosure1x1(
    private val updateUserFeed: UpdateUserFeed, private val callback: AsyncTaskCallback<Boolean>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // consumeEach cancels the channel when the loop ends or throws, so no finally block is
        // needed.
        updateUserFeed.startFeedAsync(scope).consumeEach { result ->
            result as FeedHandlerResult
            // Callers hear nothing until refreshUserFromAPI calls back. A null success becomes
            // false.
            DatabaseManagerFactory.getDatabase().refreshUserFromAPI {
                callback?.onResult(result.success ?: false)
            }
        }
    }
}
