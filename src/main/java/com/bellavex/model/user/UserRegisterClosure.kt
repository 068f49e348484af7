package com.bellavex.model.user

import app.auth.AsyncTaskCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Execute the feed to register the user
 * @param [registerUserFeed] - the user feed to execute
 * @param [callback] (optional) - returns true if new user registered
 */
class UserRegisterClosure(
    private val registerUserFeed: UserTokenFeed, private val callback: AsyncTaskCallback<Boolean>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channel = registerUserFeed.startFeedAsync(scope).openSubscription()
        try {
            for (handlerResultBase in channel) {
                // A null success is reported as false. There is one callback per emitted result,
                // not one per run.
                callback?.onResult(handlerResultBase.success ?: false)
            }
        } finally {
            // Releases the subscription even when the loop throws or is cancelled.
            channel.cancel()
        }
    }
}
