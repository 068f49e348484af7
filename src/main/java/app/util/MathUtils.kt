package app.util

import kotlin.math.roundToInt

/** Number helpers for Java and Kotlin callers. */
object MathUtils {
    /** [value] rounded to the nearest whole number. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
