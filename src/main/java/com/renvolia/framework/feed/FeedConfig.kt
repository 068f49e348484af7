package com.renvolia.framework.feed

import com.renvolia.framework.base.feed.LoadingStrategy

/**
 * How a feed loads: how often it reloads (ms, -1 for never), where it takes the data from, its provider and
 * how many failed loads it retries.
 */
class FeedConfig(
    val refreshInterval: Long = -1L,
    val loadingStrategy: LoadingStrategy = LoadingStrategy.NETWORK_FALLBACK_TO_DISK,
    val source: FeedProvider<*>,
    val maxLoadErrors: Int = 3
)
