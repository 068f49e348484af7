package playback

import appcontext.ContextHolder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.view.MenuItem

import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector

import app.media2.PlayerEventListener
import app.media2.Playable
import app.media2.PlayableSource
import app.media2.Selectable
import app.media2.Track

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.cast.a5_2
import com.google.android.gms.internal.cast.b_2
import com.google.android.gms.internal.cast.zzln

import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.RoutablePlayer
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID

import kotlin.jvm.internal.Ref

import logging.Logger

import org.json.JSONException

class CastPlayer(val config: CastConfig) : RoutablePlayer(), yf.i<yf.d_2> {

    private var track: Track? = null
    private var source: Playable? = null
    private var service: PlayableSource? = null
    private var remoteMediaClient: zf.d_2? = null
    private var applicationConnected = false
    private var hijacked = false

    private var playbackState = AIMPlayerEvent.PlaybackState.UNKNOWN
    private var playbackSpeed = 1f
    private val listeners = ArrayList<PlayerEventListener>()

    private var cachedPosition: Long = -1L
    private var cachedDuration: Long = -1L
    private var startPosition: Long = -1L

    inner class MainThreadHandler(looper: Looper) : Handler(looper)

    private val positionHandler = MainThreadHandler(Looper.getMainLooper())
    private val durationHandler = MainThreadHandler(Looper.getMainLooper())
    private val speedHandler = MainThreadHandler(Looper.getMainLooper())

    private var castContext: yf.b_2? = null
    private var castSession: yf.d_2? = null

    init {
        val context = ContextHolder.context.get()
        if (context != null) {
            if (fg.c_2.d.e(context) != 0) {
                Logger.warn(this, "This device does not have the required Google Play Services to enabled casting")
            } else {
                castContext = yf.b_2.c(context)
                castSession = castContext?.b()?.let { sessionManager ->
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    sessionManager.c() as? yf.d_2
                }
                castContext?.b()?.a(this)
                castContext?.let { cast ->
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    val options: CastOptions = cast.e
                    val currentId = options.f
                    val applicationId = config.castApplicationId
                    if (!TextUtils.equals(applicationId, currentId)) {
                        options.f = applicationId
                        val empty = TextUtils.isEmpty(options.f)
                        val appContext = cast.a
                        cast.l = if (!empty) com.google.android.gms.internal.cast.i(appContext, options, cast.h) else null
                        val map = cast.f()
                        try {
                            cast.b.O4(applicationId, map)
                        } catch (e: RemoteException) {
                            yf.b_2.m.b("Unable to call %s on %s.", "setReceiverApplicationId", yf.n0_2::class.java.simpleName)
                        }
                        // Refresh the route selectors of the cast menu items and buttons already created.
                        for (reference in yf.a_2.b as ArrayList<WeakReference<*>>) {
                            val item = reference.get() as MenuItem?
                            if (item != null) {
                                try {
                                    yf.a_2.a(appContext, item)
                                } catch (e: IllegalArgumentException) {
                                    yf.a_2.a.c("Unexpected exception when refreshing MediaRouteSelectors for Cast buttons", e)
                                }
                            }
                        }
                        for (reference in yf.a_2.c as ArrayList<WeakReference<*>>) {
                            val button = reference.get() as MediaRouteButton?
                            if (button != null) {
                                Preconditions.checkMainThread("Must be called from the main thread.")
                                yf.b_2.d(appContext)?.a()?.let { button.setRouteSelector(it) }
                            }
                        }
                    }
                }
                attachSession(castSession)
            }
        }
    }

    private val sessionGuid: String = UUID.randomUUID().toString()

    /**
     * Reacts to status updates of the remote media client.
     */
    private val timeListener = object : zf.d_2.a_2 {
        override fun e() {
            val state = getPlaybackState()
            remoteMediaClient?.let { c ->
                val foreign = isForeignMedia(c.c())
                try {
                    when {
                        foreign && !hijacked -> {
                            Logger.debug(c, "CHROMECAST_HIJACK")
                            if (isConnected() && track != null) castContext?.b()?.b(false)
                        }
                        hijacked -> {
                            hijacked = foreign
                            Logger.debug(c, state.name)
                            notifyState(this@CastPlayer, state)
                        }
                        else -> {
                            Logger.debug(c, state.name)
                            notifyState(this@CastPlayer, state)
                            if (playbackState == AIMPlayerEvent.PlaybackState.PLAYING
                                    && state == AIMPlayerEvent.PlaybackState.STOPPED) {
                                val idleReason = remoteMediaClient?.let { client ->
                                    synchronized(client.a) {
                                        Preconditions.checkMainThread("Must be called from the main thread.")
                                        client.d()?.k ?: 0
                                    }
                                } ?: 0
                                if (idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                                    // issue complete event
                                    notifyEvent(this@CastPlayer, AIMPlayerEvent.PlayerEvent.COMPLETE)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(c, e)
                }
            }
            playbackState = state
        }
    }

    fun hasCastSession() = castSession != null

    override fun isConnected(): Boolean = if (castSession != null) applicationConnected else false
    override fun getPlaybackState(): AIMPlayerEvent.PlaybackState {

        var state: AIMPlayerEvent.PlaybackState = AIMPlayerEvent.PlaybackState.STOPPED

        if (!hasCastSession()) return state

        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The state is read on the main thread; this call does not wait for it.
            Handler(Looper.getMainLooper()).post { state = getPlaybackState() }
        } else {
            state = remoteMediaClient?.let { playerState ->
                when (playerState.e()) {
                    MediaStatus.PLAYER_STATE_PLAYING -> AIMPlayerEvent.PlaybackState.PLAYING
                    MediaStatus.PLAYER_STATE_BUFFERING -> AIMPlayerEvent.PlaybackState.BUFFERING
                    MediaStatus.PLAYER_STATE_PAUSED -> AIMPlayerEvent.PlaybackState.PAUSED
                    else -> AIMPlayerEvent.PlaybackState.STOPPED
                }
            } ?: AIMPlayerEvent.PlaybackState.STOPPED
        }
        return state
    }

    override val isPlaying: Boolean
        get() = true

    override fun getBearer(): Selectable? {
        return track
    }

    override fun load(bearer: Selectable, source: Playable, service: PlayableSource, startTimeMs: Long) {
        loadMedia(bearer as Track, source, service, startTimeMs)
    }

    fun startPlayback() {
        val state: AIMPlayerEvent.PlaybackState = getPlaybackState()
        var service: PlayableSource? = this.service
        var source: Playable? = this.source
        if (state == AIMPlayerEvent.PlaybackState.STOPPED) {
            val track = this.track
            if (track != null) {
                if (source != null && service != null) {
                    loadMedia(track, source, service, this.startPosition)
                }
            }
        } else {
            remoteMediaClient?.n()
        }
    }

    fun attachSession(castSession: yf.d_2?) {
        if (castSession == null) return
        val c = this.remoteMediaClient
        val l = this.timeListener
        if (c != null) {
            Preconditions.checkMainThread("Must be called from the main thread.")
            if (l != null) c.i.remove(l)
        }
        Preconditions.checkMainThread("Must be called from the main thread.")
        val j = castSession.j
        this.remoteMediaClient = j
        val c2 = this.remoteMediaClient
        val l2 = this.timeListener
        if (c2 != null) {
            Preconditions.checkMainThread("Must be called from the main thread.")
            if (l2 != null) c2.i.add(l2)
        }

        playbackSpeed = 1f
    }

    override fun getStartTimeMs(): Long {
        return -1L
    }

    override fun a(p0: yf.d_2) = handleDisconnect()

    override fun seekTo(position: Long) {
        if (!hasCastSession()) return
        Logger.debug(this, "seekTo($position)")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post(PlayerProgressTask(this, position))
        } else {
            remoteMediaClient?.o(xf.f_2(position, 0, null))
        }
    }

    override fun d(p0: yf.d_2) {
    }

    override fun e(p0: yf.d_2, p1: Int) {
    }

    override fun f(p0: yf.d_2, p1: String) {
    }

    override fun g(p0: yf.d_2, p1: Int) {
    }

    override fun getCurrentPosition(): Long {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val done = Ref.BooleanRef()
            positionHandler.post {
                getCurrentPosition()
                done.element = true
            }
            // Wait until the main thread has refreshed the cached value.
            while (!done.element) {}
        } else {
            val c = remoteMediaClient
            cachedPosition = if (c != null && c.g()) c.b() else -1L
        }
        return cachedPosition
    }

    override fun getCurrentIndex(): Int {
        return 0
    }

    override fun getDuration(): Long {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val done = Ref.BooleanRef()
            durationHandler.post {
                getDuration()
                done.element = true
            }
            // Wait until the main thread has refreshed the cached value.
            while (!done.element) {}
        } else {
            val c = remoteMediaClient
            cachedDuration = if (c != null && c.g()) c.f() else -1L
        }
        return cachedDuration
    }

    override fun getPlaybackSpeed(): Float {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val done = Ref.BooleanRef()
            speedHandler.post {
                getPlaybackSpeed()
                done.element = true
            }
            // Wait until the main thread has refreshed the cached value.
            while (!done.element) {}
        } else {
            val c = remoteMediaClient
            playbackSpeed = c?.d()?.i?.toFloat() ?: 1f
        }
        return playbackSpeed
    }

    override fun i(p0: yf.d_2, p1: String) {
        Logger.info(this, "onApplicationConnected")
        this.castSession = p0
        applicationConnected = true
        attachSession(p0)
        notifyEvent(this@CastPlayer, AIMPlayerEvent.PlayerEvent.CAST_DEVICE_CONNECTED)
    }

    override fun j(p0: yf.d_2, p1: Int) = handleDisconnect()
    override fun k(p0: yf.d_2, p1: Int) = handleDisconnect()

    override fun l(p0: yf.d_2, p1: Boolean) {
        Logger.info(this, "onApplicationConnected")
        this.castSession = p0
        applicationConnected = true
        attachSession(p0)
        notifyEvent(this@CastPlayer, AIMPlayerEvent.PlayerEvent.CAST_DEVICE_CONNECTED)
    }

    override fun attachRouteButton(button: ThemeableMediaRouteButton) {
        Logger.debug(this, "addMediaRouterButton")
        ContextHolder.context.get()?.let { context ->
            var supportDevices = false
            yf.a_2.a.also { castLogger ->
                Preconditions.checkMainThread("Must be called from the main thread.")
                yf.b_2.d(context)?.let {
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    supportDevices = it.e.s == 1
                }
                var supportTv = false
                yf.b_2.d(context)?.let {
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    supportTv = it.e.s == 1
                }
                if (supportTv) button.setAlwaysVisible(true)
                var dialogFactory: b_2? = null
                if (supportDevices) {
                    if (b_2.b == null) b_2.b = b_2()
                    dialogFactory = b_2.b
                }
                Preconditions.checkMainThread("Must be called from the main thread.")
                yf.b_2.d(context)?.a()?.also { button.routeSelector = it }
                dialogFactory?.also { button.setDialogFactory(it) }
                yf.a_2.c.add(WeakReference(button))
                a5_2.a(if (supportDevices) zzln.CAST_SDK_DEFAULT_DEVICE_DIALOG else zzln.CAST_DEFAULT_MEDIA_ROUTER_DIALOG)
            }
        }
    }

    override fun pause() {
        if (!hasCastSession()) return
        Logger.debug(this, "pause")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post { pause() }
        }
        else remoteMediaClient?.m()
    }

    override fun play() {
        if (!hasCastSession()) return
        Logger.debug(this, "play")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post { startPlayback() }
        }
        else startPlayback()
    }

    fun dispatchEvent(event: AIMPlayerEvent.PlayerEvent, state: AIMPlayerEvent.PlaybackState, bundle: Bundle?) {
        AIMPlayerEvent(this, event, state, SourceType.IP, bundle).also {
            for (listener in listeners) listener.playerEventReceived(it)
        }
    }

    override fun stop() {
        if (!hasCastSession()) return
        Logger.debug(this, "stop")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post { stop() }
        }
        else remoteMediaClient?.let {
            Preconditions.checkMainThread("Must be called from the main thread.")
            if (!it.v()) zf.d_2.s() else zf.d_2.w(zf.n_2(it))
        }
        playbackSpeed = 1f
        service = null
        track = null
    }

    override fun release() = listeners.clear()

    override fun getRoutes(): ArrayList<String> {
        val routes = ArrayList<String>()
        xf.b_2.a(config.castApplicationId).also { routes.add(it) }
        return routes
    }

    override fun setMute(mute: Boolean) {
        if (!hasCastSession()) return
        Logger.debug(this, "setMute($mute)")
        if (Looper.getMainLooper() != Looper.myLooper()) Handler(Looper.getMainLooper()).post(PlayerStateTask(this, mute))
        else remoteMediaClient?.p(mute)
    }

    override fun addListener(listener: PlayerEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Returns true if the media was not loaded by this player.
     */
    fun isForeignMedia(mediaInfo: MediaInfo?): Boolean {
        if (mediaInfo == null) return false
        val customData = mediaInfo.w
        if (customData != null && customData.has("session_guid")) {
            try {
                return customData.getString("session_guid") != sessionGuid
            } catch (e: JSONException) {
                Logger.error(this, e)
                return false
            }

        }
        return true
    }

    fun handleDisconnect() {
        Logger.info(this, "onApplicationDisconnected")
        applicationConnected = false
        notifyState(this, AIMPlayerEvent.PlaybackState.STOPPED)
        notifyEvent(this@CastPlayer, AIMPlayerEvent.PlayerEvent.CAST_DEVICE_DISCONNECTED)
        castSession = null
    }

    fun loadMedia(track: Track, source: Playable, service: PlayableSource, startTimeMs: Long) {
        Logger.debug(this, "play $track")
        if (startTimeMs > -1L) startPosition = startTimeMs
        this.track = track
        this.source = source
        this.service = service
        // Build media metadata.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        metadata.putString(MediaMetadata.KEY_TITLE, service.getTitle() ?: "")
        metadata.putString(MediaMetadata.KEY_ARTIST, service.getDescription() ?: "")
        service.getImageUrl()?.let { metadata.f.add(WebImage(0, 0, Uri.parse(it))) }

        // Build custom data.
        val customData = service.getAdditionalMetaData()
        customData.put("session_guid", sessionGuid)

        // Build media info.
        val contentId = track.getUrl() ?: ""
        val contentType = track.getMimeType() ?: ""
        val streamType = if (service.getDuration() != null) MediaInfo.STREAM_TYPE_BUFFERED else MediaInfo.STREAM_TYPE_LIVE
        if (streamType < -1 || streamType > 2) {
            throw IllegalArgumentException("invalid stream type")
        }
        val segmentFormat = track.extras?.get("CCHlsSegmentFormat") as String?
        val mediaInfo = MediaInfo(
            contentId, streamType, contentType, metadata, -1L, null, null, customData.toString(),
            null, null, null, null, -1L, null, null, segmentFormat ?: "aac", null)

        val loadOptions = xf.e_2(true, startTimeMs, customData)

        remoteMediaClient?.let {
            if (!isForeignMedia(mediaInfo)) hijacked = true
        }
        notifyState(this, AIMPlayerEvent.PlaybackState.BUFFERING)
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post {
                remoteMediaClient?.let {
                    it.l(mediaInfo, loadOptions)
                    it.n()
                }
            }
        } else {
            remoteMediaClient?.let {
                it.l(mediaInfo, loadOptions)
                it.n()
            }
        }
    }

    override fun setRouteSelector(selector: MediaRouteSelector) {}

    companion object {
        fun notifyState(cast: CastPlayer, state: AIMPlayerEvent.PlaybackState) = cast.dispatchEvent(AIMPlayerEvent.PlayerEvent.PLAYBACK, state, null)
        fun notifyEvent(cast: CastPlayer, event: AIMPlayerEvent.PlayerEvent) = cast.dispatchEvent(event, AIMPlayerEvent.PlaybackState.UNKNOWN, null)
    }

}
