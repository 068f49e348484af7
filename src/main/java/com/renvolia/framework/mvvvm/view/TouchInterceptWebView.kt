/*
 * A web view that records where touches start and move and can swallow move events instead of
 * scrolling. setInterceptMoves sets the flag that onTouchEvent reads: when it is false, moves are
 * consumed without reaching the web view, and when it is true they go to the normal handling. Each
 * NestedScrollingChild method here is a no-op or returns false, so the view neither starts nor
 * dispatches nested scrolling to a parent.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.NestedScrollingChild

class TouchInterceptWebView(context: Context, attrs: AttributeSet?) : AIMWebView(context, attrs), NestedScrollingChild {
    /**
     * False by default, so moves are swallowed until setInterceptMoves passes true.
     */
    private var interceptMoves = false
    /**
     * Last seen y of the touch in view pixels, truncated to Int.
     */
    private var touchY = 0
    /**
     * Set on a down seen in onInterceptTouchEvent and cleared on up or cancel in onTouchEvent.
     */
    private var touching = false

    fun setInterceptMoves(position: Int, interceptMoves: Boolean) {
        this.interceptMoves = interceptMoves
        val scrollY = scrollY
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchY = ev.y.toInt()
                touching = true
            }
            MotionEvent.ACTION_MOVE -> {
                val y = ev.y.toInt()
                val dy = Math.abs(y - touchY)
                // touchY follows the pointer whenever the truncated y differs by at least one
                // pixel.
                if (dy > 0) touchY = y
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> touchY = ev.y.toInt()
            MotionEvent.ACTION_MOVE -> {
                val y = ev.y
                if (touching) {
                    // a move while touching tracks the latest position
                    touchY = y.toInt()
                }
            }
            MotionEvent.ACTION_UP -> touching = false
            MotionEvent.ACTION_CANCEL -> touching = false
        }

        return when (action) {
            // Returning true for a move claims the event but skips the web view's own scrolling.
            MotionEvent.ACTION_MOVE -> if (interceptMoves) super.onTouchEvent(ev) else true
            else -> super.onTouchEvent(ev)
        }
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return false
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return false
    }

    override fun hasNestedScrollingParent(): Boolean {
        return false
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return false
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {}

    override fun startNestedScroll(axes: Int): Boolean {
        return false
    }

    override fun stopNestedScroll() {}
}
