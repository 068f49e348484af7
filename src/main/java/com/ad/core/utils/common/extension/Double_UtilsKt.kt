/*
 * Converts second counts stored as doubles into hour, minute and second parts, whole-unit
 * timestamps, clamped values and rounded values.
 */
package com.ad.core.utils.common.extension

import androidx.annotation.Keep
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min

@Keep
fun Double.toStringPosition(): String {
    // Values below zero or above 86400 seconds (24 hours) return early.
    if (this < 0) return ""
    if (this > 24 * 3600) return ""

    // Example: 3725.5 gives 1 hour, then 125.5 left gives 2 minutes, leaving 5.5 seconds.
    val hours: Int = (this / 3600).toInt()
    var secondsLeft: Double = this - hours * 3600
    val minutes: Int = (secondsLeft / 60).toInt()
    secondsLeft -= minutes * 60
    return String.format("", hours, minutes, secondsLeft)
}

@Keep
fun Double.clampedBetween(limit1: Double, limit2: Double): Double {
    // The limits may come in either order; min and max sort them first.
    val lowerLimit = min(limit1, limit2)
    val upperLimit = max(limit1, limit2)
    val value = if (this < lowerLimit) lowerLimit else this
    return if (value > upperLimit) upperLimit else value
}

@Keep
fun Double.limitToDecimals(maxDecimals: Int) = BigDecimal(this).setScale(maxOf(0, maxDecimals), RoundingMode.HALF_UP).toDouble()

@Keep
fun Double.toMillisecondsTimestamp(): Long {
    // toLong truncates toward zero, so 1.9999 becomes 1999.
    return (this * 1000).toLong()
}

@Keep
fun Double.toNanoSecondsTimestamp(): Long {
    return (this * 1000000000).toLong()
}
