/*
 * Gson wrapper whose data field holds the events that EventFeed parses.
 */
package com.bellavex.model.events

class EventResponse {
    var data: ArrayList<EventItem>? = null
}
