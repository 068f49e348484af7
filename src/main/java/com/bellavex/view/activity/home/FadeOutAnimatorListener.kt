/*
 * Starts a second, delayed fade once a first animation ends. After 500 ms the layout fades to
 * transparent over 500 ms, and the nested listener then sets it to GONE so it frees its space.
 */
package com.bellavex.view.activity.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout

class FadeOutAnimatorListener(val view: LinearLayout) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.animate().alpha(0f).setDuration(500).setStartDelay(500).setListener(FadeOutEndListener(view))
    }

    class FadeOutEndListener(val layout: LinearLayout) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            layout.visibility = View.GONE
        }
    }

}
