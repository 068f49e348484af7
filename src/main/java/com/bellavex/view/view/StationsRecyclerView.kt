/*
 * A RecyclerView that snaps an item to the centre and reports which item is centred. It also
 * mirrors its touch events to a sibling view and damps horizontal flings. When scrolling settles,
 * the snap helper's chosen view gives the selected adapter position. The listener is called only
 * when that position differs from the last one reported.
 */
package com.bellavex.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import animation.ScrollInterpolator
import stations.StationsViewModel
import styleable.Styleables

class StationsRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var snapHelper: LinearSnapHelper? = null
    var scrollHelper: ScrollInterpolator = ScrollInterpolator()

    @JvmField
    val siblingViewId: Int

    interface PositionListener

    /**
     * Updated only when scrolling becomes idle and a snapped view has a valid adapter position.
     */
    var selectedPosition: Int
    var lastNotifiedPosition = 0
    var positionListener: PositionListener? = null

    override fun onScrollStateChanged(state: Int) {
        if (state == SCROLL_STATE_IDLE) {
            if (layoutManager == null) return
            val centerView = snapHelper?.findSnapView(layoutManager)
            // The position is -1 when there is no snap view or the view has no holder, and then
            // nothing is updated.
            val position = centerView?.let { findContainingViewHolder(it) }?.adapterPosition ?: -1
            if (position >= 0) {
                selectedPosition = position
                if (position != lastNotifiedPosition) {
                    if (positionListener != null) {
                        (positionListener as StationsViewModel).positionHandler?.onPositionChanged(position)
                    }
                    lastNotifiedPosition = selectedPosition
                }
            }
        }
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        // Every two-argument smooth scroll goes through ScrollInterpolator.
        smoothScrollBy(dx, dy, scrollHelper)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val parent = parent as View
        // The sibling is looked up in the parent on each event and gets every event before this
        // list handles it.
        val brotherView = parent.findViewById<View>(siblingViewId)
        brotherView?.dispatchTouchEvent(e)

        return super.onTouchEvent(e)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val scrollHCoef = 5
        // Only horizontal velocity is reduced: a 5000 px/s fling is passed on as 1000 px/s, and
        // vertical velocity is unchanged.
        return super.fling(velocityX / scrollHCoef, velocityY)
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.stationsOnNowRecyclerView)
        // The default is -1 (View.NO_ID), for which findViewById returns null, so no events are
        // forwarded.
        siblingViewId = typedArray.getResourceId(0, -1)
        typedArray.recycle()
        snapHelper = LinearSnapHelper()
        snapHelper!!.attachToRecyclerView(this)
        selectedPosition = 0
        setHasFixedSize(false)
        // The value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO.
        setImportantForAccessibility(2)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
