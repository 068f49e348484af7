/*
 * Suspend lambda object that starts the update feed in the given scope and reports each result's
 * success to the optional callback, treating a null success as false.
 */
package com.bellavex.model.user

import app.auth.AsyncTaskCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

internal class UserUpdateUserClosure1x1(
    private val updateUserFeed: UpdateUserFeed,
    private val callback: AsyncTaskCallback<Boolean>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        updateUserFeed.startFeedAsync(scope).consumeEach {
            callback?.onResult(it.success ?: false)
        }
    }
}
