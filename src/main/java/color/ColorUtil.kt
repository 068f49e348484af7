package color

import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.core.graphics.ColorUtils

/** Colour arithmetic. */
object ColorUtil {
    /** The colour with its alpha replaced by [alpha]. */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, @IntRange(from = 0, to = 255) alpha: Int): Int =
        ColorUtils.setAlphaComponent(color, alpha)
}
