package com.ad.core.video.internal

import android.view.MotionEvent
import android.view.Surface
import com.obleno.common.video.AdVideoState

/** The model behind an ad video view: ties the view (by its id) to the player of the ad break shown in it. */
interface AdVideoModelInterface {
    val videoViewId: Int
    var listener: Listener?

    fun initializeModel()
    fun cleanupModel()
    fun setSurface(surface: Surface)
    fun clearSurface()
    fun setAdVideoState(state: AdVideoState)
    fun fireClickTrackingUrls()
    fun notifyMotionEventUp(event: MotionEvent)

    /** Told what happens to the video of view [id]. */
    interface Listener {
        fun onInitializationFinished(id: Int)
        fun onCleanupFinished(id: Int)
        fun onAppStateChanged(id: Int, inForeground: Boolean)
        fun onVideoStarted(id: Int)
        fun onVideoEnded(id: Int)
        fun onVideoBufferingStart(id: Int)
        fun onVideoBufferingEnd(id: Int)
        fun onVideoPlayStateChanged(id: Int, newPlayState: com.ad.core.video.AdVideoPlayState)
        fun onVideoSizeChanged(id: Int, width: Int, height: Int)
        fun onVideoClickThroughChanged(id: Int, url: String?)
    }
}
