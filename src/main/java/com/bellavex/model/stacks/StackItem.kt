/*
 * Holds one content stack, read from JSON, and fills its `data` LiveData from a remote feed. After
 * Gson builds the object, `gsonPostProcess` creates a `MixedStackRepo` for the `contentlist` URL.
 * The repo stops any earlier feed, then builds a caching HTTP feed. It subscribes to that feed on
 * the main thread and starts it. Each successful event replaces the value in `data`, and failures
 * are only logged.
 */
package com.bellavex.model.stacks

import androidx.lifecycle.MutableLiveData
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.PostProcessable
import com.bellavex.model.mixed.MixedFeed
import com.renvolia.framework.feed.multiFeedChannel
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import logging.Logger

open class StackItem : Serializable, PostProcessable {
    var title: String? = null
    var stack: Int? = null
    var layout: String? = null
    var contentlist: String? = null
    var accesslevel: String? = null
    var playbutton: Boolean? = null
    var id: Int? = null

    /**
     * Stays null until the first successful feed event, so a null value means the stack has not
     * loaded yet.
     */
    var data = MutableLiveData<List<BaseItem>?>()

    companion object {
        const val LAYOUT_SINGLE_LIST = "SINGLE_LIST"
        const val LAYOUT_ARTICLE_ROW = "ARTICLE_ROW"
        const val LAYOUT_SINGLE_ROW = "SINGLE_ROW"
        const val LAYOUT_TWO_ROW = "TWO_ROW"
        const val LAYOUT_BANNER_ROW = "BANNER_ROW"
        const val LAYOUT_SMALL_GRID = "SMALL_GRID"
        const val LAYOUT_LARGE_GRID = "LARGE_GRID"

        const val ACCESS_LEVEL_ALL = "all"
        const val ACCESS_LEVEL_REGISTERED = "registered"
        const val ACCESS_LEVEL_ANONYMOUS = "anonymous"
    }

    /**
     * Declared inner so it can write to the outer item's `data`.
     */
    inner class MixedStackRepo : CommunicorpHeader() {
        var feed: MixedFeed? = null
            private set

        fun startMixedStackFeed(contentlist: String?) {
            // Stops the previous feed before `init` replaces `feed`, so the old feed does not keep
            // running.
            stopMixedStackFeed()

            init(contentlist)

            CoroutineScope(Dispatchers.Main).launch {
                multiFeedChannel(this, arrayListOf(feed))
            }
        }

        fun stopMixedStackFeed() {
            feed?.stopFeed()
        }

        fun init(contentlist: String?) {
            Logger.debug(this, "init()")

            // A null or empty URL creates no feed, so `data` stays null.
            if (contentlist.isNullOrEmpty()) {
                return
            }

            val url = contentlist

            Logger.debug(this, "url: $url")

            headerBuilder = HttpHeaderBuilder()
            val freq = FeedRequest("MixedFeed", url, headerBuilder = headerBuilder)

            // if we are requesting the Last Played stack, drop the cache freq to 1 minute
            var maxAge = -1L
            if (url.contains("users/me/last-played")) {
                maxAge = 60 * 1000L
            }

            val httpFeed = CachingHttpFeed(freq)
            feed = MixedFeed(FeedConfig(maxAge, source = httpFeed), onRequest)

            // subscribe to make sure we can process feed altering events
            CoroutineScope(Dispatchers.Main).launch {
                // Ends the coroutine when there is no feed to subscribe to.
                val channel = feed?.openSubscription() ?: return@launch

                // `consume` cancels the subscription once the loop ends or throws.
                channel.consume {
                    for (evt in this) {
                        // A null `success` counts as a failure.
                        if (evt.success == true) {
                            Logger.debug(this@launch, "Mixed feed refreshed successfully")
                            // `setValue` must run on the main thread, which is why the scope uses
                            // `Dispatchers.Main`.
                            data.setValue(evt.data)
                        } else {
                            val t = evt.error

                            if (t != null) {
                                Logger.exception(t, t, "Problem loading Mixed feed")
                            } else {
                                Logger.error(this@launch, "Problem loading Mixed feed")
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only stops the feed; the last value in `data` stays in place.
         */
        fun clearDown() {
            stopMixedStackFeed()
        }
    }

    override fun toString(): String {
        return "StackItem(title=$title, stack=$stack, layout=$layout, contentlist=$contentlist, accesslevel=$accesslevel, playButton=$playbutton)"
    }

    override fun gsonPostProcess() {
        // kick off the feed source to get the data needed for this stack
        loadMixedContent()
    }

    private fun loadMixedContent() {
        // Builds a new repo on each call and keeps no reference to it.
        MixedStackRepo().startMixedStackFeed(contentlist)
    }

}
