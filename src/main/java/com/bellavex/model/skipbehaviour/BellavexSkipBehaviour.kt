package com.bellavex.model.skipbehaviour

import app.media2.PlayableSource
import app.media2.SkipPolicy

/**
 * This SkipPolicy always allows skipping forward and backward.
 */
class BellavexSkipBehaviour : SkipPolicy {

    /**
     * Always allows skipping forward.
     */
    override fun shouldSkipForward(currentService: PlayableSource?, serviceList: List<PlayableSource>?, complete: Boolean): Boolean {
        // Returns true whatever the source, list or completion flag, including when they are null.
        return true
    }

    /**
     * Always allows skipping backward.
     */
    override fun shouldSkipBackward(currentService: PlayableSource?, serviceList: List<PlayableSource>?): Boolean {
        return true
    }

    private fun shouldSkip() {
    }
}
