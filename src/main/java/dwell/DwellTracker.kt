package dwell

/** The one tracker of the dwell areas (geohash cells) whose POIs the profile sync pulls. */
class DwellTracker private constructor() {
    companion object {
        @JvmField
        val INSTANCE = DwellTracker()
    }
}
