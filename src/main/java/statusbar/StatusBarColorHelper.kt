package statusbar

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.Window
import app.binding.StatusBarColorListener
import logging.Logger

/**
 * Colours the status bar with a brand colour given as hex digits ("e55965", with or without '#')
 */
object StatusBarColorHelper {

    private const val ANIMATION_DURATION_MS = 300L

    private fun parse(hex: String): Int? =
        try {
            Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
        } catch (e: IllegalArgumentException) {
            Logger.log(this, "Not a colour: $hex")
            null
        }

    /**
     * Sets the status bar to the colour at once
     */
    fun setColor(hex: String, window: Window?) {
        window ?: return
        val color = parse(hex) ?: return
        window.statusBarColor = color
    }

    /**
     * Fades the status bar from its current colour to the new one
     */
    fun setStatusBarColor(hex: String, window: Window?) {
        window ?: return
        val color = parse(hex) ?: return
        val from = window.statusBarColor
        if (from == color) return
        ValueAnimator.ofObject(ArgbEvaluator(), from, color).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener(StatusBarColorListener(window))
            start()
        }
    }
}
