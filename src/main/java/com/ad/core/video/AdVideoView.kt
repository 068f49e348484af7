/*
 * Hosts ad video playback in a FrameLayout: it owns an AdVideoModel keyed by videoViewId,
 * registers itself with AdVideoUIManager, and receives the model's events as its
 * AdVideoModelInterface.Listener. Construction resolves the id and initializes the model.
 * onInitializationFinished then builds an AspectRatioFrameLayout holding a SurfaceView or
 * TextureView, whose surface callbacks hand a Surface to the model, and onCleanupFinished takes
 * that structure down again. Model events update local fields and are passed on to weakly held
 * listeners, while an ACTION_UP touch starts click-through handling. The foreground flag and the
 * stored state together give the state that is reported to the model and the UI manager.
 */
package com.ad.core.video

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.ad.core.AdSDK
import com.ad.core.module.ModuleLifecycleManager
import com.ad.core.video.internal.AdVideoModelInterface
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCollectorForModules
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.video.AdVideoState
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import videomodel.AdVideoModel

/**
 * Properties are initialized in order before the init block at the bottom runs, so videoViewId
 * already holds its counter default when the XML attributes are read.
 */
class AdVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdVideoModelInterface.Listener, SurfaceHolder.Callback,
    TextureView.SurfaceTextureListener {

    /**
     * Set only by onVideoClickThroughChanged; handleClickThrough does nothing while it is null or
     * blank.
     */
    var clickThroughUrlString: String? = null
        private set

    /**
     * A copy-on-write list lets unregisterFriendlyObstruction remove entries while iterating over
     * it without a ConcurrentModificationException; entries are kept unique by their view.
     */
    private val friendlyObstructions = CopyOnWriteArrayList<AdVideoFriendlyObstruction>()
    internal var aspectRatioFrameLayout: AspectRatioFrameLayout? = null
    /**
     * Toggling this flips the reported state between MINIMIZED and the stored value, so with
     * NORMAL stored both directions notify, while with MINIMIZED stored nothing is sent.
     */
    internal var isInForeground = false
        set(value) {
            // Read before assigning, because the state getter depends on this field.
            val oldState = state
            field = value
            if (oldState != state) {
                AdVideoUIManager.didChangeVideoState(videoViewId, state)
                videoModel.setAdVideoState(state)
            }
        }
    /**
     * Weak references keep the view from holding its listeners alive; once one is collected, its
     * callbacks are skipped.
     */
    internal var listenerRef: WeakReference<Listener>? = null
    internal var playStateListenerRef: WeakReference<PlayStateListener>? = null

    /**
     * The texture path creates this Surface and releases it; on the SurfaceView path it mirrors
     * the holder's surface.
     */
    private var surface: Surface? = null
    var surfaceView: SurfaceView? = null
    var textureView: TextureView? = null
    private var isVideoStarted = false
    /**
     * Default ids come from the decremented counter, so the first view gets -1 and the second -2,
     * which keeps them apart from XML ids, since those must be non-negative.
     */
    var videoViewId = --instanceCounter
        private set
    /**
     * When the layout does not exist yet, the value is only stored, and onInitializationFinished
     * applies it later.
     */
    var resizeMode = VideoResizeMode.FIT
        set(value) {
            aspectRatioFrameLayout?.resizeMode = value.rawValue
            field = value
        }
    var videoSurfaceType = VideoSurfaceType.AUTO_SELECT
        private set
    /**
     * While in the background, setting stores the value without notifying and the getter returns
     * MINIMIZED; on return to the foreground, the isInForeground setter reports the stored value.
     */
    var state = AdVideoState.NORMAL
        get() = if (isInForeground) field else AdVideoState.MINIMIZED
        set(value) {
            val oldState = field
            field = value
            if (isInForeground && oldState != value) {
                AdVideoUIManager.didChangeVideoState(videoViewId, value)
                videoModel.setAdVideoState(field)
            }
        }
    var playState = AdVideoPlayState.IDLE

    /**
     * Assigned in init and replaced wholesale by setVideoViewId.
     */
    internal var videoModel: AdVideoModel

    /**
     * Returns a snapshot copy, so callers cannot change the internal list.
     */
    val friendlyObstructionList: List<AdVideoFriendlyObstruction>
        get() = friendlyObstructions.toList()

    /**
     * Also reached from onDetachedFromWindow.
     */
    fun lifecycleOnDestroy() {
        AdVideoUIManager.unregisterVideoView(this)
        videoModel.cleanupModel()
    }

    fun registerFriendlyObstruction(friendlyObstruction: AdVideoFriendlyObstruction) {
        // Duplicates are matched by view, so a second obstruction on the same view is ignored
        // without logging or notification, even if its purpose differs.
        val element = friendlyObstructions.firstOrNull { it.view == friendlyObstruction.view }
        if (element != null) return

        friendlyObstructions.add(friendlyObstruction)

        val info = mutableMapOf(
            "viewId" to friendlyObstruction.view.id.toString(),
            "purpose" to friendlyObstruction.purpose.stringValue
        )
        friendlyObstruction.detailedReason?.let { info["detailedReason"] = it }

        val event = AnalyticsEvent(
            "ad-video-obstruction-added",
            "INTEGRATION",
            AnalyticsCollector.Level.INFO,
            info
        )
        // When analytics is null the event is dropped, but the UI manager is still notified.
        AdSDK.analytics?.log(event)

        AdVideoUIManager.didRegisterFriendlyObstruction(videoViewId, friendlyObstruction)
    }

    fun unregisterAllFriendlyObstructions() {
        // Logs and notifies even when the list was already empty.
        friendlyObstructions.clear()

        val event = AnalyticsEvent(
            "all-ad-video-obstructions-removed",
            "INTEGRATION",
            AnalyticsCollector.Level.INFO,
            emptyMap()
        )
        AdSDK.analytics?.log(event)

        AdVideoUIManager.didUnregisterAllFriendlyObstruction(videoViewId)
    }

    fun unregisterFriendlyObstruction(friendlyObstruction: AdVideoFriendlyObstruction) {
        for (element in friendlyObstructions) {
            // Matching is by view, not by object, and the log uses the argument's details rather
            // than those of the removed entry; when nothing matches, nothing is logged.
            if (element.view == friendlyObstruction.view) {
                friendlyObstructions.remove(element)

                val info = mutableMapOf(
                    "viewId" to friendlyObstruction.view.id.toString(),
                    "purpose" to friendlyObstruction.purpose.stringValue
                )
                friendlyObstruction.detailedReason?.let { info["detailedReason"] = it }

                val event = AnalyticsEvent(
                    "ad-video-obstruction-removed",
                    "INTEGRATION",
                    AnalyticsCollector.Level.INFO,
                    info
                )
                AdSDK.analytics?.log(event)

                AdVideoUIManager.didUnregisterFriendlyObstruction(videoViewId, friendlyObstruction)
            }
        }
    }

    private fun createSurface() {
        // NONE means the view never provides a surface to the model.
        if (videoSurfaceType == VideoSurfaceType.NONE) return

        // AUTO_SELECT falls back to a SurfaceView when the view is not hardware accelerated
        val useSurface =
            (videoSurfaceType == VideoSurfaceType.SURFACE_VIEW || videoSurfaceType == VideoSurfaceType.AUTO_SELECT && !isHardwareAccelerated)
        val useTexture =
            (videoSurfaceType == VideoSurfaceType.TEXTURE_VIEW || videoSurfaceType == VideoSurfaceType.AUTO_SELECT && isHardwareAccelerated)
        // For any type other than NONE, exactly one of the two flags is true.
        when {
            useSurface -> {
                surfaceView = SurfaceView(context)
                surfaceView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                aspectRatioFrameLayout?.addView(surfaceView)
                // On this path the Surface arrives through surfaceCreated and surfaceChanged.
                surfaceView?.holder?.addCallback(this)
                surfaceView?.let { AdVideoUIManager.didSetSurface(it, this) }
            }
            useTexture -> {
                textureView = TextureView(context)
                textureView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                aspectRatioFrameLayout?.addView(textureView)
                // On this path onSurfaceTextureAvailable wraps the SurfaceTexture in a new
                // Surface.
                textureView?.surfaceTextureListener = this
                textureView?.let { AdVideoUIManager.didSetSurface(it, this) }
            }
        }
    }

    private fun releaseSurface() {
        if (videoSurfaceType == VideoSurfaceType.NONE) return

        // Chooses the branch with the same test as createSurface, so the view that was created is
        // the one removed.
        val usingSurface =
            (videoSurfaceType == VideoSurfaceType.SURFACE_VIEW || videoSurfaceType == VideoSurfaceType.AUTO_SELECT && !isHardwareAccelerated)
        val usingTexture =
            (videoSurfaceType == VideoSurfaceType.TEXTURE_VIEW || videoSurfaceType == VideoSurfaceType.AUTO_SELECT && isHardwareAccelerated)

        when {
            usingSurface -> {
                // The callback is detached before the view is removed, so the model is cleared
                // directly here rather than through surfaceDestroyed.
                surfaceView?.holder?.removeCallback(this)
                aspectRatioFrameLayout?.removeView(surfaceView)
                surfaceView = null
                videoModel.clearSurface()
            }
            usingTexture -> {
                textureView?.surfaceTextureListener = null
                aspectRatioFrameLayout?.removeView(textureView)
                textureView = null
                videoModel.clearSurface()
                // Only the texture path releases the Surface here, because that path created it.
                surface?.release()
            }
        }
        surface = null
    }

    /**
     * Swaps in a fresh surface view; does nothing before initialization finishes or after cleanup.
     */
    fun clearContent() {
        if (aspectRatioFrameLayout != null) {
            releaseSurface()
            createSurface()
        }
    }

    internal fun handleClickThrough() {
        // A listener returning true from shouldOverrideVideoClickThrough stops everything,
        // including click tracking.
        if (clickThroughUrlString.isNullOrBlank()) return
        var shouldOpenUrl = true
        listenerRef?.get()?.let {
            shouldOpenUrl = !it.shouldOverrideVideoClickThrough(this)
        }
        if (shouldOpenUrl) {
            listenerRef?.get()?.willLeaveApplication(this)
            try {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrlString))
                // NEW_TASK is needed because the context may not be an Activity.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(i)
            } catch (exception: ActivityNotFoundException) {
                println("activity not found uri: $clickThroughUrlString")
            }
            // Runs after the catch, so click tracking fires even when no app can open the URL.
            didHandleClickThrough()
        }
    }

    /**
     * Fires the model's click-tracking URLs and notifies the UI manager; handleClickThrough calls
     * it only after it has tried to open the URL itself.
     */
    fun didHandleClickThrough() {
        videoModel.fireClickTrackingUrls()
        AdVideoUIManager.didPerformVideoClickThrough(videoViewId)
    }

    fun activityOnDestroy() {
        ModuleLifecycleManager.activityOnDestroy()
    }

    fun setVideoViewId(newVideoViewId: Int) {
        // An unchanged id is a no-op; otherwise the old model and registration are torn down
        // before a new model is built under the new id and registered.
        if (newVideoViewId != videoViewId) {
            AdVideoUIManager.unregisterVideoView(this)
            videoModel.cleanupModel()
            videoViewId = newVideoViewId
            videoModel = AdVideoModel(videoViewId)
            videoModel.listener = this
            videoModel.initializeModel()
            AdVideoUIManager.registerVideoView(this)
        }
    }

    fun setListener(listener: Listener?) {
        // Passing null clears the listener.
        listenerRef = null
        if (listener != null) {
            listenerRef = WeakReference(listener)
        }
    }

    fun setPlayStateListener(listener: PlayStateListener?) {
        playStateListenerRef = null
        if (listener != null) {
            playStateListenerRef = WeakReference(listener)
        }
    }

    fun reconnect() {
        // Restarts the model under the same id, leaving UI manager registration untouched.
        videoModel.apply {
            cleanupModel()
            initializeModel()
        }
    }

    override fun onAppStateChanged(id: Int, inForeground: Boolean) {
        // Goes through the isInForeground setter, which performs the change notification.
        this.isInForeground = inForeground
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting with zero delay defers initializeModel to a later pass of the message loop,
        // after registration; the model is initialized again here even though init already did so.
        postDelayed({ videoModel.initializeModel() }, 0L)
        AdVideoUIManager.registerVideoView(this)
    }

    override fun onCleanupFinished(id: Int) {
        // Undoes onInitializationFinished in reverse: the surface first, then the layout.
        releaseSurface()
        removeView(aspectRatioFrameLayout)
        aspectRatioFrameLayout = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching unregisters the view and cleans up the model; a later reattach initializes it
        // again through onAttachedToWindow.
        lifecycleOnDestroy()
    }

    override fun onInitializationFinished(id: Int) {
        // Builds a centered, clickable, transparent layout using the current resizeMode, then adds
        // the surface view inside it.
        aspectRatioFrameLayout = AspectRatioFrameLayout(context, null)
        aspectRatioFrameLayout?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            .apply { gravity = Gravity.CENTER }
        aspectRatioFrameLayout?.setClickable(true)
        aspectRatioFrameLayout?.resizeMode = resizeMode.rawValue
        aspectRatioFrameLayout?.setBackgroundColor(Color.TRANSPARENT)
        addView(aspectRatioFrameLayout)
        createSurface()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev !== null) {
            // Masking strips pointer-index bits, so ACTION_UP is recognized whichever pointer
            // lifted.
            val action: Int = ev.action and MotionEvent.ACTION_MASK

            when {
                action == MotionEvent.ACTION_UP -> {
                    // Motion is forwarded only between onVideoStarted and onVideoEnded, but
                    // click-through is attempted on every up event.
                    if (isVideoStarted) {
                        videoModel.notifyMotionEventUp(ev)
                    }
                    handleClickThrough()
                }
            }
        }
        // Always false, so touches still reach the children; the view only observes them.
        return false
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, i: Int, i2: Int) {
        // Kept in the surface field so it can be released when the texture is destroyed or
        // resized.
        val newSurface = Surface(surfaceTexture)
        surface = newSurface
        videoModel.setSurface(newSurface)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        videoModel.clearSurface()
        surfaceTexture.release()
        surface?.release()
        surface = null
        // Returning false leaves releasing the SurfaceTexture to this code, which does it after
        // the model has let go of the Surface.
        return false
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, i: Int, i2: Int) {
        // The model drops the old Surface before it is released, and a new wrapper on the same
        // texture is then handed over.
        videoModel.clearSurface()
        surface?.release()
        val newSurface = Surface(surfaceTexture)
        surface = newSurface
        videoModel.setSurface(newSurface)
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

    override fun onVideoBufferingEnd(id: Int) {
        listenerRef?.get()?.onVideoBufferingEnd(this)
    }

    override fun onVideoBufferingStart(id: Int) {
        listenerRef?.get()?.onVideoBufferingStart(this)
    }

    override fun onVideoClickThroughChanged(id: Int, url: String?) {
        // Stored before the listener is told, so a listener reading clickThroughUrlString sees the
        // new value.
        clickThroughUrlString = url
        listenerRef?.get()?.onVideoClickThroughChanged(this, url)
    }

    override fun onVideoEnded(id: Int) {
        listenerRef?.get()?.onVideoEnded(this)
        // Stops forwarding of touch events to the model.
        isVideoStarted = false
    }

    override fun onVideoPlayStateChanged(id: Int, newPlayState: AdVideoPlayState) {
        playState = newPlayState
        playStateListenerRef?.get()?.onVideoPlayStateChanged(this, newPlayState)
    }

    override fun onVideoSizeChanged(id: Int, width: Int, height: Int) {
        val ratio = when {
            // A zero side would give an infinite or NaN ratio, so it falls back to 1; for example
            // 1920x1080 gives 1.777.
            height == 0 || width == 0 -> 1f
            else -> 1f * width / height
        }
        aspectRatioFrameLayout?.setAspectRatio(ratio)
    }

    override fun onVideoStarted(id: Int) {
        listenerRef?.get()?.onVideoStarted(this)
        isVideoStarted = true
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, i: Int, i2: Int, i3: Int) {
        // The model is called only when the holder returns a different Surface object; a size or
        // format change alone does not reach it.
        if (surfaceHolder.surface != surface) {
            surface = surfaceHolder.surface
            videoModel.setSurface(surfaceHolder.surface)
        }
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        surface = surfaceHolder.surface
        videoModel.setSurface(surfaceHolder.surface)
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // The model is cleared before the Surface is released, so it never holds a released
        // surface.
        videoModel.clearSurface()
        surface?.release()
        surface = null
    }

    companion object {
        /**
         * Shared by all instances and decremented on every construction, including for views that
         * later take an XML id.
         */
        private var instanceCounter = 0
    }

    init {
        if (attrs != null) {
            // The attribute lookup falls back to the counter default, so the negativity check
            // applies only when the attribute is present: -3 throws, while no attribute keeps an
            // id such as -1.
            val hasVideoViewIdAttribute = (0 until attrs.attributeCount).any { attrs.getAttributeName(it).startsWith("video_view_id") }
            val newVideoViewId = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "video_view_id", videoViewId)
            if (hasVideoViewIdAttribute && newVideoViewId < 0) throw Exception("video_view_id should have a non-negative value. Current value is $newVideoViewId")
            videoViewId = newVideoViewId
            // An unknown code maps to null and keeps FIT; the layout does not exist yet, so the
            // setter only stores the value.
            resizeMode = VideoResizeMode.toVideoResizeMode(
                attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res-auto",
                    "video_resize_mode",
                    resizeMode.rawValue
                )
            ) ?: resizeMode
            // Read only here, because the setter is private, so XML is the only way to choose the
            // surface type.
            videoSurfaceType = VideoSurfaceType.toVideoSurfaceType(
                attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res-auto",
                    "video_surface_type",
                    videoSurfaceType.rawValue
                )
            ) ?: videoSurfaceType
        }
        // Created after the id is resolved, so the model is keyed by the XML id when one is given.
        videoModel = AdVideoModel(videoViewId)
        videoModel.listener = this
        videoModel.initializeModel()
        AdVideoUIManager.registerVideoView(this)
    }

    @Keep
    interface Listener {
        fun onVideoBufferingEnd(videoView: AdVideoView)

        fun onVideoBufferingStart(videoView: AdVideoView)

        fun onVideoClickThroughChanged(videoView: AdVideoView, clickThroughUrlString: String?)

        fun onVideoEnded(videoView: AdVideoView)

        fun onVideoStarted(videoView: AdVideoView)

        // returns a Boolean indicating if the click through was handled or not by the app
        // if the click through was not handled by the app, AdVideoView will try to open the url
        // with the default browser of the system
        fun shouldOverrideVideoClickThrough(adVideoView: AdVideoView): Boolean

        /**
         * Called just before the browser intent is started, and only when the click-through was
         * not overridden.
         */
        fun willLeaveApplication(videoView: AdVideoView)
    }

    @Keep
    interface PlayStateListener {
        /**
         * Called after playState has been updated, so videoView.playState already equals
         * newPlayState.
         */
        fun onVideoPlayStateChanged(videoView: AdVideoView, newPlayState: AdVideoPlayState)
    }
}
