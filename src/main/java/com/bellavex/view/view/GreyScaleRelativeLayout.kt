/*
 * Draws this RelativeLayout and its children in grey while disabled is true. Each draw pass
 * renders into an offscreen layer, which is composited through a colour-matrix filter when the
 * layer is restored.
 */
package com.bellavex.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout

class GreyScaleRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    private val grayPaint: Paint?


    var disabled: Boolean = false
        get() = field
        set(disabled) {
            field =  disabled
            requestLayout()
            // invalidate schedules the redraw that adds or drops the grey layer.
            invalidate()
        }

    init {

        grayPaint = Paint()
        val grayM = ColorMatrix()
        val rWeight = 0.33f
        val gWeight = 0.33f
        val bWeight = 0.33f
        // Red, green and blue each become 0.33 times the sum of the three input channels, and
        // alpha passes through unchanged; for example, pure red 255,0,0 becomes about 84,84,84.
        grayM.set(
            floatArrayOf(
                rWeight,
                rWeight,
                rWeight,
                0f,
                0f,
                gWeight,
                gWeight,
                gWeight,
                0f,
                0f,
                bWeight,
                bWeight,
                bWeight,
                0f,
                0f,
                0f,
                0f,
                0f,
                1f,
                0f
            )
        )
        grayPaint.setColorFilter(ColorMatrixColorFilter(grayM))
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (disabled && canvas != null) {
            // Drawing goes to an offscreen layer until the matching restore composites it back
            // through grayPaint's filter, so saveLayer and restore must stay paired under the same
            // condition.
            canvas.saveLayer(null, grayPaint)
        }

        super.dispatchDraw(canvas)

        if (disabled && canvas != null) {
            canvas.restore()
        }
    }

    override fun draw(canvas: Canvas) {
        if (disabled && canvas != null) {
            canvas.saveLayer(null, grayPaint)
        }

        super.draw(canvas)

        if (disabled && canvas != null) {
            canvas.restore()
        }
    }
}
