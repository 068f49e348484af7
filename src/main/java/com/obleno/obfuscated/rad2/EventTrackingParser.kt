/*
 * Fills a rad events holder from a list of event maps once a rad URL arrives, then reports whether
 * the holder is usable. Each map with an eventTime entry becomes a record. The record holds the
 * time in seconds, the raw time string, the holder's event source and the map's other entries.
 * Completion is true only when the holder has at least one event and at least one tracking URL.
 */
package com.obleno.obfuscated.rad2

import logging.Logger
import com.ad.core.utils.common.extension.toTimeInMiliSeconds
import com.obleno.common.log.LogType
import java.util.concurrent.atomic.AtomicReference
import radmodel.EventTimeComparator
import radmodel.RadEventsHolder
import radevent.RadEventRecord

internal class EventTrackingParser(private val eventList: AtomicReference<List<Map<String, Any>>?>, private val radData: RadEventsHolder, source: String, private val onComplete: (Boolean) -> Unit) : (String) -> Unit {

    override fun invoke(p1: String) {
        radData.radUrl = p1
        for (item in eventList.get()!!) {
            item.get("eventTime")?.let {
                val timeInMS = it.toString().toTimeInMiliSeconds()
                // A time that fails to parse counts as 0.0 seconds.
                val timeInSec = if (timeInMS != null) timeInMS / 1000 else 0.0
                val args = mutableMapOf<String, Any>()
                item.entries.forEach {
                    if (it.key != "eventTime") {
                        args[it.key] = it.value
                    }
                }
                radData.events.add(
                    RadEventRecord(
                        timeInSec,
                        it.toString(),
                        radData.eventSource,
                        args
                    )
                )
                // Sorting after each add keeps the events ordered by the comparator at every step.
                if (radData.events.size > 1){
                    radData.events.sortWith(EventTimeComparator())
                }
            }
        }

        if (radData.events.size > 0 &&  radData.trackingUrls.size > 0){
            onComplete.invoke(true)
        }
        else {
            Logger.log(
                LogType.e,
                "AdPodcastRadManager",
                "json missing events or tracking urls"
            )
            onComplete.invoke(false)
        }
    }
}
