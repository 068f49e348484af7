package com.obleno.datacollector.internal.model

/**
 * One activity transition the device reported.
 *
 * @param timestamp when it was received (ms since the epoch)
 * @param activities one flag per activity, in order still, running, walking, bicycle, vehicle ("00100" is walking)
 * @param transition "ENTER", "EXIT" or "UNKNOWN"
 */
data class ActivityData(
    val timestamp: Long,
    val activities: String,
    val transition: String
)
