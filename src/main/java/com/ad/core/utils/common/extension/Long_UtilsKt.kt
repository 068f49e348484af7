package com.ad.core.utils.common.extension

import androidx.annotation.Keep

/**
 * A time in milliseconds as seconds
 */
@Keep
fun Long.toSecondsTimestamp(): Double {
    return this / 1000.0
}

/**
 * This value kept between [limit1] and [limit2] (in either order)
 */
fun Long.clampedBetween(limit1: Long, limit2: Long): Long {
    return coerceIn(minOf(limit1, limit2), maxOf(limit1, limit2))
}
