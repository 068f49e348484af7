// Stand-in for com.lukelorusso.verticalseekbar.VerticalSeekBar (not served): a vertical bar holding a progress out of a maximum, with an optional thumb.
package com.lukelorusso.verticalseekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The largest progress; the bar is full at this value. */
    var maxValue: Int = 100
        set(value) {
            field = value.coerceAtLeast(1)
            if (progress > field) progress = field
            requestLayout()
        }

    /** Told each new progress. */
    var onProgressChangeListener: ((Int) -> Unit)? = null

    /** The current progress, from 0 to [maxValue]. */
    var progress: Int = 50
        set(value) {
            field = value.coerceIn(0, maxValue)
            onProgressChangeListener?.invoke(field)
            requestLayout()
        }

    /** Whether the thumb is shown over the bar. */
    var showThumb: Boolean = true
        set(value) {
            field = value
            requestLayout()
        }
}
