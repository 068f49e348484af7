/*
 * Copies each animation frame's value, cast to an Int color, onto the window's status bar, and
 * logs instead of throwing if the cast or the assignment fails.
 */
package app.binding

import android.animation.ValueAnimator

import logging.Logger
import statusbar.StatusBarColorHelper

class StatusBarColorListener(
    val window: android.view.Window) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        try {
            val color = animator.animatedValue as Int
            window.statusBarColor = color
        } catch (e: Exception) {
            Logger.log(StatusBarColorHelper, "Exception with changeNotificationBarColor: $e")
        }
    }
}
