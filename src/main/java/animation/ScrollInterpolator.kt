package animation

import android.view.animation.Interpolator

/**
 * Eases a carousel scroll out: fast at first, slowing to a stop on the snapped item
 */
class ScrollInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val remaining = 1f - input
        return 1f - remaining * remaining * remaining
    }
}
