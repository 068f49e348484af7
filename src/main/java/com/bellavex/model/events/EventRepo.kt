/*
 * Loads events from an HTTP feed and turns them into a page list for display. init builds a cached
 * feed from the configured URL and collects its results on the main dispatcher. Each result,
 * whether it succeeds or fails, rebuilds the page list. The page list holds an optional banner,
 * then the events, with a month title inserted before each run of events in the same month.
 * stopEventFeed, also reached through clearDown, stops the feed.
 */
package com.bellavex.model.events

import androidx.lifecycle.MutableLiveData
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.misc.TitleItem
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.logErrorWithThrowable
import logging.info
import logging.log
import logging.warn

object EventRepo : CommunicorpHeader() {

    var eventPageItems = MutableLiveData<List<BaseItem>>()
    /**
     * Exposes the same LiveData object as eventPageItems, not a copy.
     */
    val eventPageList: MutableLiveData<List<BaseItem>>
        get() = eventPageItems

    var eventItems: List<EventItem>? = null
    var feed: EventFeed? = null
        private set

    fun clearDown() {
        stopEventFeed()
    }

    fun createEventPageList() {
        log("createEventPageList()")
        val list: MutableList<BaseItem> = java.util.ArrayList()
        val banner = BannerRepo.getBanner("article")
        if (banner != null) {
            log("Add banner")
            list.add(banner)
        }
        eventItems?.let {
            // hat holds the month of the previous event, so a title is added only when the month
            // changes. For example, months Jan, Jan, Feb give Jan, event, event, Feb, event.
            // Unsorted input repeats titles.
            var hat: String? = null
            for (item in it) {
                if (hat == null || hat != item.happeningAtMonth) {
                    hat = item.happeningAtMonth
                    if (hat != null) {
                        list.add(TitleItem(hat))
                    }
                }
                log("Add event (${item.title})")
                list.add(item)
            }
        }
        eventPageItems.setValue(list)
    }

    fun init() {
        info("init()")
        val url: String? = Api.eventFeedUrl
        url?.let {
            // An empty URL leaves feed null, so no events load and stopEventFeed does nothing.
            if (url!!.isNotEmpty()) {
                info("url: $it")
                headerBuilder = HttpHeaderBuilder(contentType = "application/json")
                val request =
                    FeedRequest("EventFeed", it, headerBuilder = headerBuilder)
                val httpFeed =
                    CachingHttpFeed(request)
                val conf =
                    FeedConfig(source = httpFeed)
                feed = EventFeed(conf, onRequest)
                // Collecting on Main lets createEventPageList call setValue safely.
                CoroutineScope(Dispatchers.Main).launch {
                    feed?.openSubscription()?.consumeEach { c ->
                        if (c.success == true) {
                            info("Event feed refreshed successfully")
                            // On failure eventItems keeps its old value, so the page is rebuilt
                            // from the previous events.
                            eventItems = c.data as List<EventItem>?
                        } else {
                            c.error?.apply { logErrorWithThrowable(this, "Problem loading event feed") }
                                ?: warn("Problem loading event feed")
                        }
                        createEventPageList()
                    }
                }
            }
        }
    }

    fun stopEventFeed() {
        feed?.stopFeed()
    }
}
