package analytics

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.j_2
import com.google.common.collect.ImmutableList

/**
 * The playback analytics of a player: follows its queue of media periods so that each analytics
 * event names the period it concerns.
 */
class PlaybackAnalytics(@JvmField var player: Player?) {

    @JvmField
    var queueTracker: PeriodQueueTracker? = PeriodQueueTracker()

    /** The player's queue of media periods: the one playing, the one read ahead, and the one events concern. */
    class PeriodQueueTracker {
        var periodQueue: ImmutableList<j_2.a_2> = ImmutableList.of()
        var playingPeriod: j_2.a_2? = null
        var readingPeriod: j_2.a_2? = null
        var currentPeriod: j_2.a_2? = null
        val period = Timeline.Period()

        /** The timeline of each queued period that the player's timeline holds. */
        val timelines = HashMap<j_2.a_2, Timeline>()

        /** Keeps, for the queued periods still in [timeline], that timeline; forgets the others. */
        fun updateTimelines(timeline: Timeline) {
            timelines.clear()
            val ids = LinkedHashSet<j_2.a_2>(periodQueue)
            listOfNotNull(playingPeriod, readingPeriod, currentPeriod).forEach { ids.add(it) }
            for (id in ids) {
                if (timeline.getIndexOfPeriod(id.periodUid) != C.INDEX_UNSET) {
                    timelines[id] = timeline
                }
            }
            if (currentPeriod != null && currentPeriod !in timelines) {
                currentPeriod = playingPeriod
            }
        }

        companion object {
            /**
             * The queued period the player is in now: the one with the player's current period and ad
             * position; else the playing period.
             */
            @JvmStatic
            fun findCurrentPeriod(
                player: Player,
                queue: ImmutableList<j_2.a_2>,
                playingPeriod: j_2.a_2?,
                period: Timeline.Period
            ): j_2.a_2? {
                val timeline = player.currentTimeline
                if (timeline.isEmpty) return playingPeriod
                val uid = timeline.getPeriod(player.currentPeriodIndex, period, true).uid
                for (id in queue) {
                    if (id.periodUid == uid &&
                        id.adGroupIndex == player.currentAdGroupIndex &&
                        id.adIndexInAdGroup == player.currentAdIndexInAdGroup
                    ) {
                        return id
                    }
                }
                return playingPeriod
            }
        }
    }
}
