package com.ad.core.video

import android.view.View

/**
 * Wraps a view, purpose and an optional detailed reason so that its position can be tracked.
 *
 * @param view the view to wrap and track
 * @param purpose the purpose of the view being tracked
 */
data class AdVideoFriendlyObstruction(
        val view : View,
        var purpose : AdVideoFriendlyObstructionPurpose,
        var detailedReason : String? = null
)
