/*
 * Relative layout that clips its drawing to a left-hand share of its width, set by a 0..100
 * progress value.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout

class AIMHorizontalProgressPanel(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    var rightRectangleBound: Float = 0f


    private var progress = 0

    fun setProgress(progress: Int) {
        // Unchanged progress skips the relayout and redraw.
        if (progress == this.progress) return else this.progress = progress
        requestLayout()
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        val bounds = canvas.clipBounds
        // Only the left part of the panel, proportional to the progress percentage, is drawn
        rightRectangleBound = measuredWidth / 100f * progress
        canvas.clipRect(bounds.left.toFloat(), bounds.top.toFloat(), rightRectangleBound, bounds.bottom.toFloat())
        super.draw(canvas)
    }
}
