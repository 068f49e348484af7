/*
 * Mirrors each pelneFen feed result into AndroidAutoRepo.pelneFenPodcasts while subscribed: its
 * data on success, null on failure.
 */
package com.bellavex.model.androidauto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import logging.logDebug
import logging.logError
import logging.logException

internal class AndroidAutoRepoStartPelneFenFeedClosure1x2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns early, subscribing to nothing, if no feed is set or no collector comes back.
        val feed = AndroidAutoRepo.pelneFenFeed ?: return
        val collector = feed.startFeedAsync(scope) ?: return
        collector.openSubscription().consumeEach { result ->
            if (result.success == true) {
                scope.logDebug("Podcasts feed refreshed successfully")
                AndroidAutoRepo.pelneFenPodcasts.setValue(result.data)
            } else {
                // Reached when success is false or null; either way the value is cleared, and the
                // exception is logged if one exists.
                val error = result.error
                if (error != null) {
                    error.logException(error, "Problem loading Podcasts feed")
                    AndroidAutoRepo.pelneFenPodcasts.setValue(null)
                } else {
                    scope.logError("Problem loading Podcasts feed")
                    AndroidAutoRepo.pelneFenPodcasts.setValue(null)
                }
            }
        }
    }
}
