package com.renvolia.framework.feed

import kotlinx.coroutines.CoroutineScope

/** Starts [feeds] in [scope] and gathers their results into one channel (createMultiFeedChannel). */
internal fun openMultiFeedChannel(scope: CoroutineScope, feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper =
    createMultiFeedChannel(scope, feeds)

/** The same as [openMultiFeedChannel]. */
internal fun multiFeedChannel(scope: CoroutineScope, feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper =
    createMultiFeedChannel(scope, feeds)

/** Starts [feeds] on the main thread and gathers their results into one channel. */
internal fun requestFeeds(feeds: List<Feed<*>?>): AIMMultiFeedChannelWrapper =
    createMultiFeedChannel(feeds)
