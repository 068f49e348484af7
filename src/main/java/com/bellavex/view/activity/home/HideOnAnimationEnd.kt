/*
 * Hides the given layout with GONE when a view Animation ends, so it stops taking space. The start
 * and repeat callbacks do nothing.
 */
package com.bellavex.view.activity.home

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout

class HideOnAnimationEnd(val layout: LinearLayout) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        layout.visibility = View.GONE
    }
}
