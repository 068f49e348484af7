package admeta

import driving.DrivingDetector

/**
 * Brings the kept driving state up to date for the ad metadata: [wasDriving] is what was kept,
 * [isDriving] what is seen now.
 */
class AdMetadataUpdater(
    private val detector: DrivingDetector,
    private val wasDriving: Boolean,
    private val isDriving: Boolean
) : Runnable {

    override fun run() {
        if (wasDriving != isDriving) detector.setDriving(isDriving)
    }
}
