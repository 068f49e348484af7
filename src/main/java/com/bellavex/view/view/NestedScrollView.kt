package com.bellavex.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class NestedScrollView(context: Context, attrs: AttributeSet?) : androidx.core.widget.NestedScrollView(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                totalDx = 0f
                totalDy = 0f
                lastX = ev.x
                lastY = ev.y
                lockedDirection = noDirection
            }
            MotionEvent.ACTION_MOVE -> {
                // do the math to figure out the direction we're traveling
                // track the last X and Y values so we know the dx and dy
                val x = ev.x
                val y = ev.y

                // Absolute steps are summed, so the totals measure path length, not net
                // displacement: 10 right then 10 left adds 20 to totalDx.
                val dx = Math.abs(x - lastX)
                val dy = Math.abs(y - lastY)
                totalDx += dx
                totalDy += dy
                lastX = x
                lastY = y
            }
        }


        // Only gestures the base view would already intercept are considered, so this can only
        // narrow interception.
        if (super.onInterceptTouchEvent(ev)) {
            if ((totalDy > touchSlop || totalDx > touchSlop)) {
                // The lock is decided once per gesture and is reset only by the next ACTION_DOWN.
                if (lockedDirection == noDirection) {
                    // 0 locks onto mostly vertical movement, the only one intercepted here
                    lockedDirection = if (Math.abs(totalDy) > Math.abs(totalDx)) {
                        0
                    } else {
                        verticalDirection
                    }
                }
            }
            // Example, slop 16: dy 30 and dx 10 lock 0 and intercept, while dx 40 and dy 20 lock
            // verticalDirection and leave the gesture to children. Before the slop is passed the
            // lock is noDirection, so nothing is intercepted.
            return lockedDirection == 0
        }
        return false

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    private var touchSlop: Int = 0
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var totalDx: Float = 0.toFloat()
    private var totalDy: Float = 0.toFloat()

    // the direction stays noDirection until the movement passes the touch slop
    private val noDirection = -1
    private val verticalDirection = 1

    private var lockedDirection: Int = 0


    init {
        val configuration = ViewConfiguration.get(context)
        // Slop is in pixels, already scaled for screen density.
        touchSlop = configuration.scaledTouchSlop
    }


}
