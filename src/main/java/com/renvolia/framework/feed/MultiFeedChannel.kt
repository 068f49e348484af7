package com.renvolia.framework.feed


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Starts the feeds in [scope] and gathers their results into one channel: every result of every feed is sent
 * on the wrapper's channel, and the wrapper keeps each feed's latest result.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
internal fun createMultiFeedChannel(scope: CoroutineScope, feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper {
    val channel = BroadcastChannel<FeedHandlerResult<*>>(Channel.BUFFERED)
    val results = HashMap<Feed<*>, FeedHandlerResult<*>?>()
    val started = feeds.filterNotNull()
    started.forEach { results[it] = null }
    val wrapper = AIMMultiFeedChannelWrapper(channel, results)
    started.forEach { feed ->
        scope.launch {
            for (result in feed.startFeedAsync(scope).openSubscription()) {
                val handlerResult = result as FeedHandlerResult<*>
                synchronized(results) { results[feed] = handlerResult }
                channel.send(handlerResult)
            }
        }
    }
    return wrapper
}

/** The same, in a scope on the main thread. */
internal fun createMultiFeedChannel(feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper =
    createMultiFeedChannel(MainScope(), feeds)

internal fun createMultiFeedChannelWrapper(scope: CoroutineScope, feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper =
    createMultiFeedChannel(scope, feeds)
