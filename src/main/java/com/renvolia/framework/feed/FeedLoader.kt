package com.renvolia.framework.feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/** Starts several feeds together; each of their results is recorded and passed on in one channel. */
internal object FeedLoader {

    fun load(scope: CoroutineScope, feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper {
        val channel = BroadcastChannel<FeedHandlerResult<*>>(Channel.BUFFERED)
        val results = HashMap<Feed<*>, FeedHandlerResult<*>?>()
        feeds.filterNotNull().forEach { results[it] = null }
        for (feed in results.keys.toList()) {
            scope.launch {
                feed.startFeedAsync(this).openSubscription().consumeEach { result ->
                    results[feed] = result
                    channel.send(result)
                }
            }
        }
        return AIMMultiFeedChannelWrapper(channel, results)
    }
}

internal fun CoroutineScope.loadFeeds(feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper = FeedLoader.load(this, feeds)
