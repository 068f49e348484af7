/*
 * A ViewPager whose swipe paging can be switched off: while pagingEnabled is false, both touch
 * hooks return false without calling the pager, so it neither steals nor handles gestures.
 */
package com.bellavex.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Can be changed at any time; it is checked on every touch event.
     */
    var pagingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev)
        }
        return false

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (pagingEnabled) {
            return super.onTouchEvent(ev)
        }
        return false

    }
}
