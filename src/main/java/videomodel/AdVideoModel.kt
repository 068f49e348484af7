package videomodel

import android.view.MotionEvent
import android.view.Surface
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.ad.core.module.ModuleManager
import com.ad.core.video.AdVideoPlayState
import com.ad.core.video.internal.AdVideoModelInterface
import com.obleno.common.AdPlayer
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.video.AdVideoState
import java.lang.ref.WeakReference

/**
 * Ties an ad video view to the ad break whose manager names the same video view id: hands the view's
 * surface and state to that break's player, and tells the view when the video starts, buffers, ends,
 * changes size, and which click-through address the current ad has.
 */
class AdVideoModel(override val videoViewId: Int) :
    AdVideoModelInterface, ModuleConnector, AdPlayer.Listener, AdSDK.ProcessStateListener {

    override var listener: AdVideoModelInterface.Listener? = null

    private var managerRef: WeakReference<AdBaseManagerForModules>? = null
    private var player: AdPlayer? = null
    private var surface: Surface? = null
    private var currentAd: AdDataForModules? = null
    private var videoState: AdVideoState? = null

    override fun initializeModel() {
        ModuleManager.add(this)
        AdSDK.addListener(this)
        listener?.onInitializationFinished(videoViewId)
    }

    override fun cleanupModel() {
        ModuleManager.remove(this)
        AdSDK.removeListener(this)
        detachPlayer()
        managerRef = null
        currentAd = null
        listener?.onCleanupFinished(videoViewId)
    }

    override fun setSurface(surface: Surface) {
        this.surface = surface
        player?.setVideoSurface(surface)
    }

    override fun clearSurface() {
        surface?.let { player?.clearVideoSurface(it) }
        surface = null
    }

    override fun setAdVideoState(state: AdVideoState) {
        videoState = state
        player?.setVideoState(state)
    }

    override fun fireClickTrackingUrls() {
        val manager = managerRef?.get() ?: return
        val ad = currentAd ?: return
        ad.getAllVideoClickTrackingUrlStrings().forEach {
            UrlEventDispatcher.fireWithMacroExpansion(it, manager, manager.macroContext)
        }
    }

    override fun notifyMotionEventUp(event: MotionEvent) {
        val params = LinkedHashMap<String, Any?>()
        params["videoViewId"] = videoViewId
        params["x"] = event.x
        params["y"] = event.y
        params["adId"] = currentAd?.id
        AdSDK.analytics?.log(AnalyticsEvent("video-view-tap", "ADREN", AnalyticsCollector.Level.INFO, params))
    }

    // ModuleConnector: finds the break shown in this view and follows its ads

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
        if (adBaseManagerForModules.videoViewId == videoViewId) attach(adBaseManagerForModules)
    }

    override fun onEventReceived(adFeaturesEvent: ModuleEvent) {
        val manager = adFeaturesEvent.adBaseManagerForModules
        if (manager.videoViewId != videoViewId) return
        if (managerRef?.get() !== manager || player !== manager.adPlayer) attach(manager)
        when (adFeaturesEvent.type) {
            AdEvent.Type.State.DidStartPlaying -> {
                currentAd = adFeaturesEvent.ad
                listener?.onVideoClickThroughChanged(videoViewId, currentAd?.getVideoClickThroughUrlString())
            }
            AdEvent.Type.State.AllAdsCompleted -> {
                currentAd = null
                listener?.onVideoClickThroughChanged(videoViewId, null)
            }
            else -> {}
        }
    }

    private fun attach(manager: AdBaseManagerForModules) {
        detachPlayer()
        managerRef = WeakReference(manager)
        player = manager.adPlayer?.also { adPlayer ->
            adPlayer.addListener(this)
            surface?.let { adPlayer.setVideoSurface(it) }
            videoState?.let { adPlayer.setVideoState(it) }
        }
    }

    private fun detachPlayer() {
        player?.let { adPlayer ->
            adPlayer.removeListener(this)
            surface?.let { adPlayer.clearVideoSurface(it) }
        }
        player = null
    }

    // AdPlayer.Listener

    override fun onLoading(index: Int?) {}

    override fun onLoadingFinished(index: Int?) {}

    override fun onBuffering() {
        listener?.onVideoBufferingStart(videoViewId)
        listener?.onVideoPlayStateChanged(videoViewId, AdVideoPlayState.BUFFERING)
    }

    override fun onBufferingFinished() {
        listener?.onVideoBufferingEnd(videoViewId)
        listener?.onVideoPlayStateChanged(videoViewId, AdVideoPlayState.PLAYING)
    }

    override fun onPlay() {
        listener?.onVideoStarted(videoViewId)
        listener?.onVideoPlayStateChanged(videoViewId, AdVideoPlayState.PLAYING)
    }

    override fun onPause() {
        listener?.onVideoPlayStateChanged(videoViewId, AdVideoPlayState.PAUSED)
    }

    override fun onResume() {
        listener?.onVideoPlayStateChanged(videoViewId, AdVideoPlayState.PLAYING)
    }

    override fun onEnded() {
        listener?.onVideoEnded(videoViewId)
        listener?.onVideoPlayStateChanged(videoViewId, AdVideoPlayState.FINISHED)
    }

    override fun onSeekToTrackEnd(index: Int) {
        listener?.onVideoEnded(videoViewId)
    }

    override fun onError(error: String?) {
        listener?.onVideoPlayStateChanged(videoViewId, AdVideoPlayState.IDLE)
    }

    override fun onVideoSizeChanged(player: AdPlayer?, width: Int, height: Int) {
        listener?.onVideoSizeChanged(videoViewId, width, height)
    }

    // AdSDK.ProcessStateListener

    override fun onUpdateProcessState(inForeground: Boolean) {
        listener?.onAppStateChanged(videoViewId, inForeground)
    }
}
