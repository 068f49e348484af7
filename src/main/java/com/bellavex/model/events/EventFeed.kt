/*
 * Turns the raw stream from the feed provider into a list of EventItem through an EventResponse
 * and hands that list back in the handler result. The last successfully parsed list is kept in
 * eventList and reused.
 */
package com.bellavex.model.events

import com.google.gson.d_2
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import logging.log
import java.io.BufferedReader
import java.io.InputStreamReader

class EventFeed(feedConfig: FeedConfig, onRequest: () -> Unit) : Feed<List<EventItem>>(feedConfig, onRequest) {
    private var eventList: List<EventItem>? = null
    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<EventItem>>
    ): FeedHandlerResult<List<EventItem>> {
        val stringReader =
            BufferedReader(InputStreamReader(providerResult.inputStream))
        // The result is cast with as?, so a null parse gives null here rather than throwing.
        val response = androidx.car.app.h_2.c(
            d_2(),
            intArrayOf(128),
            stringReader,
            EventResponse::class.java
        ) as EventResponse?
        response?.let {
            eventList = response.data
            log(eventList.toString())
        }
        // After a null parse, the list from the previous successful parse is returned, or null if
        // there has never been one.
        handlerResult.data = eventList
        return handlerResult
    }
}
