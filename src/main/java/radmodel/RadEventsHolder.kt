package radmodel

import radevent.RadEventRecord

/**
 * An episode's RAD tracking data: the url it came from, its events in time order, the event source sent with
 * each event and the urls the events are reported to.
 */
class RadEventsHolder(
    var radUrl: String? = null,
    val events: MutableList<RadEventRecord> = ArrayList(),
    var eventSource: Map<String, String>? = null,
    val trackingUrls: MutableList<String> = ArrayList()
)
