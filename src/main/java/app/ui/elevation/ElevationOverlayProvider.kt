/*
 * Reads the theme's overlay switch, overlay color and surface color once, along with the screen
 * density. compositeOverlay returns a color unchanged unless the switch is on and the color, made
 * opaque, equals the theme surface. In that case the color is passed to e_2.O with the overlay
 * color and a fraction derived from elevation, and the caller's alpha is restored afterwards.
 */
package app.ui.elevation

import android.content.Context
import android.graphics.Color
import color.ColorUtil
import com.nornevan.c98fm.R
import kotlin.jvm.internal.e_2
import kotlin.math.ln1p
import kotlin.math.min
import com.google.android.material.resources.MaterialAttributes as AttributeResolver

/**
 * Computes surface colors with an elevation overlay applied.
 */
class ElevationOverlayProvider(context: Context) {

    val elevationOverlayEnabled: Boolean
    val overlayColor: Int
    val surfaceColor: Int
    val density: Float

    init {
        val elevationOverlayEnabled =
            AttributeResolver.resolve(
                context, R.attr.elevationOverlayEnabled
            )
        // Attributes that fail to resolve fall back: the switch to false and both colors to 0.
        this.elevationOverlayEnabled =
            elevationOverlayEnabled != null && elevationOverlayEnabled.type == 18 && elevationOverlayEnabled.data != 0
        val overlayColor =
            AttributeResolver.resolve(
                context, R.attr.elevationOverlayColor
            )
        this.overlayColor = overlayColor?.data ?: 0
        val surfaceColor =
            AttributeResolver.resolve(
                context,
                R.attr.colorSurface
            )
        this.surfaceColor = surfaceColor?.data ?: 0
        this.density = context.resources.displayMetrics.density
    }


    fun compositeOverlay(elevation: Float, surfaceColor: Int): Int {
        if (!elevationOverlayEnabled
            || ColorUtil.withAlpha(surfaceColor, 255) != this.surfaceColor
        ) {
            return surfaceColor
        }

        val theSurfaceColor = ColorUtil.withAlpha(surfaceColor, 255)
        // Alpha is taken from the caller's color and reapplied at the end, so a translucent
        // surface stays translucent.
        val alpha = Color.alpha(surfaceColor)
        val overlayAlphaFraction = calculateOverlayAlphaFraction(elevation)
        val compositeSurface = e_2.O(
            overlayAlphaFraction,
            theSurfaceColor,
            overlayColor
        )

        return ColorUtil.withAlpha(compositeSurface, alpha)
    }


    private fun calculateOverlayAlphaFraction(elevation: Float): Float {
        if (this.density <= 0 || elevation <= 0) {
            return 0f
        }

        // Dividing by density turns pixels into dp. For example, elevation 8 at density 2 gives 4
        // dp. ln1p(4) ≈ 1.609, times 4.5 ≈ 7.24, plus 2 ≈ 9.24, divided by 100 ≈ 0.092. The min
        // caps the fraction at 1.
        val dp = elevation / this.density
        val alphaPercent = (ln1p(dp) * 4.5f + 2f) / 100f
        return min(alphaPercent, 1f)
    }
}
