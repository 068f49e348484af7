package com.obleno.interactivead.detection.shake

/**
 * How a shake is told: the acceleration (in g) a movement must pass, and how many such movements, each at least
 * [minIntervalMillis] apart and none more than [resetWindowMillis] after the last, make a shake.
 */
data class ShakeDetectorSettings(
    val thresholdGravity: Float = 2.7f,
    val minShakeCount: Int = 2,
    val minIntervalMillis: Long = 250L,
    val resetWindowMillis: Long = 700L
)
