/*
 * Declares the contract for a companion ad model: a caller installs a Listener and calls
 * lifecycle, tracking and data-check methods, while the model reports results back through the
 * Listener's update, error and initialization callbacks.
 */
package com.ad.core.companion.internal

import android.view.MotionEvent
import com.ad.core.companion.CompanionResourceType

internal interface AdCompanionModelInterface {

    interface Listener {
        /**
         * Resource, type, click-through and size are all nullable, so a listener has to handle any
         * of them being absent.
         */
        fun onUpdate(companionId: Int, shouldUpdate: Boolean, companionResource: String?, companionResourceType: CompanionResourceType?, companionClickThrough: String?, companionWidth: Int?, companionHeight: Int?)
        fun onAfrError(error: Error)
        fun onInitializationFinished(defaultVisibility: Int)
    }

    fun register(): Boolean
    fun unregister()
    fun fireCreatedViewTrackingUrls()
    fun fireCompanionClickTrackingUrls()
    fun setListener(listener: Listener?)
    fun checkForNewData()
    fun cleanup()
    fun initialize()
    fun onContentFailedToLoad(
        errorCode: Int?,
        errorDescription: String?
    )
    fun notifyMotionEventUp(motionEvent: MotionEvent)
}
