package com.renvolia.framework.feed

import com.renvolia.framework.feed.FeedHandlerResult
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.consume

internal class AIMMultiFeedChannelWrapper(val channel: BroadcastChannel<FeedHandlerResult<*>>,
                                          val resultFeedMap: HashMap<Feed<*>, FeedHandlerResult<*>?>) {
    var isSubscribed = false
    var updatedFeeds: ArrayList<Feed<*>>? = null

    /** Set by the one who loaded the feeds once it is done with their results. */
    var completed = false
    /** The feeds loaded together. */
    val feeds: ArrayList<Feed<*>> = ArrayList(resultFeedMap.keys)
    /** The feeds that sent a result since [openSubscription]. */
    val results: ArrayList<Feed<*>>? get() = updatedFeeds

    fun allResultsPresent(): Boolean {
        val values = resultFeedMap.values
        for (res in values)
            // A null entry and a null success both count as a result that has not arrived yet.
            if (res?.success == null)
                return false

        return true
    }

    fun allResultsSucceeded(): Boolean {
        val values = resultFeedMap.values
        for (res in values)
            if (res?.success == null || res.success == false)
                return false
        return true
    }

    suspend fun openSubscription(predicate: (FeedHandlerResult<*>?) -> Unit) {
        // Reset on every call, so results lists only the feeds reported since the latest
        // subscription.
        updatedFeeds = ArrayList<Feed<*>>()
        channel.openSubscription().consume {
            for (resultItem in this) {
                // get feed for the result item
                val feed = resultFeedMap.entries.associateBy({ it.value }) { it.key }[resultItem]
                // The map is inverted for each item, so feeds with equal results collapse to the
                // last one. Each feed is recorded once.
                if (feed != null && updatedFeeds?.contains(feed) == false)
                    updatedFeeds?.add(feed)

                predicate(resultItem)
            }
        }
    }
}
