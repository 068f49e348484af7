/*
 * Tracks which ad playback positions have already fired. In the list form, positions holds a
 * sorted list of positions and currentIndex is the index of the last one fired, with -1 meaning
 * none. updateProgressPositions merges progress points into that list, and getPositionsToFire and
 * getPositionsBefore move currentIndex forward and return the positions passed over. The field is
 * typed Any because other constructors store an array buffer (used by putItem) or a module (used
 * by get), and each method casts it to the form it expects.
 */
package ads.progress

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.module.AdDataForModules
import com.google.android.gms.internal.ads.nm0
import io.didomi.sdk.w3_2

class AdPositionTracker : hr.a_2 {
    lateinit var positions: Any
    var currentIndex: Int

    constructor() {
        // Starts from the default positions with nothing fired yet.
        positions = AdEvent.Type.Position.defaultPositions()
        currentIndex = -1
    }

    constructor(positions: Any, currentIndex: Int) {
        this.positions = positions
        this.currentIndex = currentIndex
    }

    // The argument is ignored; the buffer always has 256 slots.
    constructor(capacity: Int) {
        positions = arrayOfNulls<Any?>(256)
        currentIndex = 0
    }

    fun updateProgressPositions(ad: AdDataForModules, adDuration: Double) {
        val progressTrackings = ad.trackingEvents(Tracking.EventType.PROGRESS, Tracking.MetricType.LINEAR_AD_METRIC)
        // With no progress trackings the list is left untouched.
        if (progressTrackings.isEmpty()) return

        val newProgressPositions = progressTrackings.map { tracking ->
            when (val offset = tracking.offsetType()) {
                is Tracking.OffsetType.Time -> {
                    // A time offset becomes a fraction of the ad: 15 s into a 30 s ad gives 0.5;
                    // with no positive duration the tracking is dropped, avoiding a divide by
                    // zero.
                    if (adDuration > 0) {
                        AdEvent.Type.Position.Progress(offset.value / adDuration)
                    } else {
                        null
                    }
                }

                is Tracking.OffsetType.Percent -> AdEvent.Type.Position.Progress(offset.value / 100.0)
                else -> null
            }
        }
            .filterNotNull()
            .filter { position ->
                when (position) {
                    is AdEvent.Type.Position.Progress -> position.position in 0.0..1.0
                    else -> true
                }
            }

        // Duplicates are removed before sorting; currentIndex is not adjusted, so if positions are
        // inserted before it, the index then refers to a different entry.
        val allPositions = (positions as List<AdEvent.Type.Position>).plus(newProgressPositions).distinct()
            .sortedWith(AdEvent.Type.Position::compareTo)
        positions = allPositions
    }

    fun putItem(item: Any?) {
        val items = positions as Array<Any?>
        // Each call stores at currentIndex and advances it; once the buffer is full, further items
        // are dropped.
        if (currentIndex < items.size) {
            items[currentIndex++] = item
        }
    }

    // Here positions holds a module and currentIndex selects which of its values is provided.
    override fun get(): Any? {
        return when (currentIndex) {
            0 -> (positions as nm0).a.also { tg.a_2.y(it) }
            else -> (positions as w3_2).a.also { tg.a_2.y(it) }
        }
    }

    fun reset() {
        positions = AdEvent.Type.Position.defaultPositions()
        currentIndex = -1
    }

    fun getPositionsBefore(newPosition: AdEvent.Type.Position.Loaded): List<AdEvent.Type.Position>? {
        val indexOfPosition = (positions as List<*>).indexOfFirst { it == newPosition }
        // Returns null when the position is absent or already at or behind currentIndex. Otherwise
        // it returns every position after the current one up to and including the match, and moves
        // currentIndex onto the match.
        if (indexOfPosition != -1 && currentIndex < indexOfPosition) {
            val previousIndex = currentIndex
            currentIndex = indexOfPosition
            return (positions as List<AdEvent.Type.Position>).subList(previousIndex + 1, indexOfPosition + 1)
        }
        return null
    }

    fun getPositionsToFire(adProgress: Double): List<AdEvent.Type.Position>? {
        val positions = this.positions as List<AdEvent.Type.Position>

        // Nothing new fires while progress has not passed the current position's trigger point;
        // with currentIndex -1, this check is skipped.
        if (currentIndex >= 0 && adProgress <= positions[currentIndex].whenToFire()) {
            return null
        }

        val previousIndex = currentIndex

        // Advances through every position whose trigger point has been reached: with triggers [0,
        // 0.25, 0.5], index -1 and progress 0.3, it stops at index 1 and returns the first two
        // positions.
        while (currentIndex < positions.size - 1 && positions[currentIndex + 1].whenToFire() <= adProgress) {
            currentIndex += 1
        }

        return if (previousIndex != currentIndex) {
            positions.subList(previousIndex + 1, currentIndex + 1)
        } else {
            null
        }
    }

}
