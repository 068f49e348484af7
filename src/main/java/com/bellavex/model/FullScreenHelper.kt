/*
 * Toggles immersive full screen for an activity window, hiding or showing the views given at
 * construction alongside the system bars.
 */
package com.bellavex.model

import android.app.Activity
import android.view.View

class FullScreenHelper(context: Activity, private vararg val views: View) {

    private val context: Activity = context

    fun enterFullScreen() {
        context.window.decorView.apply {
            hideSystemUi(this)
        }

        for (v in views) {
            v.visibility = View.GONE
            v.invalidate()
        }
    }

    fun exitFullScreen() {
        context.window.decorView.apply {
            showSystemUi(this)
        }

        for (v in views) {
            // Exit sets every view visible, whatever its visibility was before entering.
            v.visibility = View.VISIBLE
            v.invalidate()
        }
    }

    private fun hideSystemUi(view: View) {
        view.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun showSystemUi(view: View) {
        // Replacing the flags with only LAYOUT_STABLE clears the hide and immersive flags set on
        // entry.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
