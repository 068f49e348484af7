package radmodel

import radevent.RadEventRecord

/** Orders podcast tracking events by when they happen in the episode. */
class EventTimeComparator : Comparator<RadEventRecord> {
    override fun compare(first: RadEventRecord, second: RadEventRecord): Int = first.time.compareTo(second.time)
}
