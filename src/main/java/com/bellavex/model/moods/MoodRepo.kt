/*
 * Singleton that builds the mood feed from the configured URL and passes each successful refresh's
 * data to moodItems through l. init must run before feed is non-null. A coroutine on the main
 * dispatcher consumes the feed's subscription channel; failures are only logged and leave
 * moodItems untouched. clearDown and stopMoodFeed stop the feed but leave feed and moodItems set.
 */
package com.bellavex.model.moods

import com.renvolia.framework.feed.FeedConfig
import androidx.lifecycle.w_2
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger

/*********************************
 ***** Mood Repo
 ********************************/
object MoodRepo : CommunicorpHeader() {

    var feed: MoodFeed? = null
        private set

    var moodItems = w_2<List<MoodItem>>()

    fun init() {
        Logger.info(this, "init()")
        val url = Api.moodFeedUrl
        // Without a URL no feed or collector is created, so feed stays null and moodItems receives
        // nothing.
        if (url == null || url.isEmpty()) return

        Logger.info(this, "url: " + url)
        // headerBuilder is inherited from CommunicorpHeader and is replaced on each init call.
        headerBuilder = HttpHeaderBuilder()

        val request = FeedRequest(
            feedName = "MoodFeed",
            url = url,
            headerBuilder = headerBuilder,
        )
        val feedConfig = FeedConfig(
            source = CachingHttpFeed(request),
        )
        feed = MoodFeed(feedConfig, onRequest)

        // The scope is not kept, so this collector runs until the subscription channel closes.
        // Each init call launches another collector for whichever feed is then current.
        CoroutineScope(Dispatchers.Main).launch {
            MoodRepo.feed?.let { feed ->
                feed.openSubscription()?.let { subscription ->
                    subscription.consumeEach { feedChannel ->
                        when (feedChannel.success) {
                            true -> {
                                Logger.info(this, "Mood feed refreshed successfully")
                                moodItems.l(feedChannel.data)
                            }
                            else -> {
                                // Logs with the attached throwable when there is one; otherwise a
                                // plain message is logged.
                                feedChannel.error?.let { error ->
                                    Logger.errorWithThrowable(
                                        error, error,
                                        "Problem loading mood feed"
                                    )
                                } ?: run { Logger.error(this, "Problem loading mood feed") }
                            }
                        }
                    }
                }
            }
        }
    }

    fun clearDown() {
        stopMoodFeed()
    }

    fun stopMoodFeed() {
        // Does nothing if init never created a feed.
        this.feed?.stopFeed()
    }
}
