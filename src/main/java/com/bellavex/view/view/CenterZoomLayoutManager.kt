/*
 * Lays items out in a horizontal row. After each scroll along the set orientation, it scales every
 * attached child by its distance from the centre: the centred item is drawn at full size and items
 * further out shrink to half size. The superclass does the actual scrolling and recycling, and the
 * scaling pass runs afterwards on whatever children are attached at that moment. A scroll request
 * on the other axis returns 0 and moves nothing.
 */
package com.bellavex.view.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterZoomLayoutManager : LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false) {

    /**
     * Fraction removed from the scale at the furthest distance, so the smallest scale is 0.5.
     */
    private val mShrinkAmount = 0.5f
    private val mShrinkDistance = 1.5f

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

        if(orientation == HORIZONTAL) {


            val orientation = super.scrollHorizontallyBy(dx, recycler, state)
            val midpoint = width / 2f
            val d0 = 0f
            // Distance at which shrinking stops, given as 1.5 half-widths; with a width of 1000
            // the midpoint is 500 and d1 is 750.
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i) as View
                val childMidpoint = (child!!.right + child!!.left+ getRightDecorationWidth(child)- getLeftDecorationWidth(child)) / 2f
                val d = Math.min(d1, Math.abs(midpoint - childMidpoint))
                // Linear map from distance to scale: d=0 gives 1 and d>=750 gives 0.5; a child
                // centred at 125 has d=375 and a scale of 0.75.
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child?.scaleX = scale
                child?.scaleY = scale
            }
            return orientation
        }
        return 0
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {


        if(orientation == VERTICAL) {



            // Same scaling pass on the vertical axis, using height and the top and bottom
            // decorations.
            val orientation = super.scrollVerticallyBy(dy, recycler, state)
            val midpoint = height / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i) as View
                val childMidpoint = (child!!.bottom + child!!.top+ getBottomDecorationHeight(child) - getTopDecorationHeight(child)) / 2f
                val d = Math.min(d1, Math.abs(midpoint - childMidpoint))
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child?.scaleX = scale
                child?.scaleY = scale
            }
            return orientation
        }
        return 0
    }



}
