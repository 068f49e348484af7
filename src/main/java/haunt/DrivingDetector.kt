package haunt

/** The driving detector under the name the sync tasks give it. */
typealias DrivingDetector = driving.DrivingDetector
