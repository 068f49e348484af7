/*
 * Plays media on a Cast receiver through the Google Cast framework and reports what happens to
 * registered PlayerEventListeners. Construction takes the shared CastContext, adopts any current
 * session, registers the player as session listener and aligns the receiver application id with
 * the config. attachSession then binds that session's RemoteMediaClient to the status callback.
 * loadMedia tags every MediaInfo with a per-instance session_guid, and status updates compare that
 * tag to tell this player's media from media loaded by others; a foreign load can end the session.
 * Controls and getters called off the main thread are handed to the main looper, and the getters
 * block until it answers.
 */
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
import app.media2.duration
import app.media2.Selectable
import app.media2.Track

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.Preconditions

import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.RoutablePlayer
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.cast.v3.view.mediarouter.ThemeableMediaRouteButton

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.CountDownLatch


import logging.Logger

import org.json.JSONException

/**
 * Serves both as the routable player and as the SessionManagerListener for CastSession, so session
 * callbacks update the same connection fields that the controls check.
 */
class CastPlayer(val config: CastConfig) : RoutablePlayer<CastConfig, Selectable>(), SessionManagerListener<CastSession> {

    /**
     * track, source and service are stored by loadMedia so that startPlayback can reload the same
     * media when the receiver reports STOPPED.
     */
    private var track: Track? = null
    private var source: Playable? = null
    private var service: PlayableSource? = null
    /**
     * Replaced by each attachSession call; null until a session that has a client is attached.
     */
    internal var remoteMediaClient: RemoteMediaClient? = null
    /**
     * Set true by onSessionStarted and onSessionResumed and false by handleDisconnect; isConnected
     * reads it only while castSession is non-null.
     */
    private var applicationConnected = false
    /**
     * Set by loadMedia when it sends this player's own tagged media; the next status update stores
     * isForeignMedia into it, so own media clears it while foreign media keeps it set.
     */
    private var hijacked = false

    /**
     * The state seen at the previous status update, compared with the new one to detect a PLAYING
     * to STOPPED change.
     */
    private var playbackState = AIMPlayerEvent.PlaybackState.UNKNOWN
    private var playbackSpeed = 1f
    /**
     * addListener keeps this free of duplicates; release empties it.
     */
    private val listeners = ArrayList<PlayerEventListener>()

    /**
     * Both caches hold -1 while the client has no media session.
     */
    internal var cachedPosition: Long = -1L
    private var cachedDuration: Long = -1L
    /**
     * -1 means no start position; set by setStartTimeMs or by loadMedia with a start above -1, and
     * reused by startPlayback.
     */
    private var startPosition: Long = -1L

    /**
     * Adds no message handling of its own; instances only run posted blocks on the given looper.
     */
    inner class MainThreadHandler(looper: Looper) : Handler(looper)

    /**
     * One handler per getter, each used only to refresh that getter's cached value on the main
     * thread.
     */
    private val positionHandler = MainThreadHandler(Looper.getMainLooper())
    private val durationHandler = MainThreadHandler(Looper.getMainLooper())
    private val speedHandler = MainThreadHandler(Looper.getMainLooper())

    internal var castContext: CastContext? = null
    private var castSession: CastSession? = null

    /**
     * Does nothing when ContextHolder has no context, leaving castContext and castSession null so
     * hasCastSession stays false.
     */
    init {
        val context = ContextHolder.context.get()
        if (context != null) {
            // Any result other than zero from isGooglePlayServicesAvailable means the services are
            // missing or unusable, so casting is not set up.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
                Logger.warn(this, "This device does not have the required Google Play Services to enabled casting")
            } else {
                castContext = CastContext.getSharedInstance(context)
                // Adopts a session that is already running, which the second init block then
                // attaches.
                castSession = castContext?.sessionManager?.let { sessionManager ->
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    sessionManager.currentCastSession
                }
                castContext?.sessionManager?.addSessionManagerListener(this, CastSession::class.java)
                castContext?.let { cast ->
                    Preconditions.checkMainThread("Must be called from the main thread.")
                    val applicationId = config.castApplicationId
                    // The receiver id is replaced only when it differs from the configured one.
                    if (!TextUtils.equals(applicationId, cast.castOptions.receiverApplicationId)) {
                        // also refreshes the route selectors of the cast buttons already made
                        cast.setReceiverApplicationId(applicationId)
                    }
                }
            }
        }
    }

    private val sessionGuid: String = UUID.randomUUID().toString()

    /**
     * Reacts to status updates of the remote media client.
     */
    private val timeListener = object : RemoteMediaClient.Callback() {
        // Three cases: foreign media while not hijacked may end the session; while hijacked the
        // state is only reported; otherwise the state is reported and a finished track raises
        // COMPLETE.
        override fun onStatusUpdated() {
            val state = getPlaybackState()
            remoteMediaClient?.let { c ->
                val foreign = isForeignMedia(c.mediaInfo)
                try {
                    when {
                        foreign && !hijacked -> {
                            Logger.debug(c, "CHROMECAST_HIJACK")
                            // Ends the session only when connected and this player has loaded a
                            // track; passing false asks the framework not to stop the receiver
                            // application.
                            if (isConnected() && track != null) castContext?.sessionManager?.endCurrentSession(false)
                        }
                        hijacked -> {
                            hijacked = foreign
                            Logger.debug(c, state.name)
                            notifyState(this@CastPlayer, state)
                        }
                        else -> {
                            Logger.debug(c, state.name)
                            notifyState(this@CastPlayer, state)
                            // Example: previous PLAYING, new STOPPED with idle reason FINISHED
                            // sends PLAYBACK then COMPLETE; any other idle reason sends only
                            // PLAYBACK.
                            if (playbackState == AIMPlayerEvent.PlaybackState.PLAYING
                                    && state == AIMPlayerEvent.PlaybackState.STOPPED) {
                                val idleReason = remoteMediaClient?.let { client ->
                                    Preconditions.checkMainThread("Must be called from the main thread.")
                                    client.mediaStatus?.idleReason ?: 0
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
            // Stored even when no client is attached, so the next comparison uses the latest
            // state.
            playbackState = state
        }
    }

    /**
     * Kotlin runs initializers in declaration order; this block follows timeListener so the
     * callback it registers is already built.
     */
    init {
        attachSession(castSession)
    }

    fun hasCastSession() = castSession != null

    override fun isConnected(): Boolean = if (castSession != null) applicationConnected else false
    /**
     * Without a session the result is STOPPED. Off the main thread the same method is posted to
     * the main looper and the caller blocks until it has run there. On the main thread the
     * client's player state is mapped, with idle and unknown states becoming STOPPED.
     */
    override fun getPlaybackState(): AIMPlayerEvent.PlaybackState {

        var state: AIMPlayerEvent.PlaybackState = AIMPlayerEvent.PlaybackState.STOPPED

        if (!hasCastSession()) return state

        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The state is read on the main thread; this call waits for it.
            val latch = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post {
                state = getPlaybackState()
                latch.countDown()
            }
            latch.await()
        } else {
            state = remoteMediaClient?.let { playerState ->
                when (playerState.playerState) {
                    MediaStatus.PLAYER_STATE_PLAYING -> AIMPlayerEvent.PlaybackState.PLAYING
                    MediaStatus.PLAYER_STATE_BUFFERING -> AIMPlayerEvent.PlaybackState.BUFFERING
                    MediaStatus.PLAYER_STATE_PAUSED -> AIMPlayerEvent.PlaybackState.PAUSED
                    else -> AIMPlayerEvent.PlaybackState.STOPPED
                }
            } ?: AIMPlayerEvent.PlaybackState.STOPPED
        }
        return state
    }

    override fun isPlaying(): Boolean = true

    override fun getBearer(): Selectable? {
        return track
    }

    /**
     * Casts the bearer to Track, so any other Selectable throws ClassCastException.
     */
    override fun load(bearer: Selectable, source: Playable, service: PlayableSource, startTimeMs: Long) {
        loadMedia(bearer as Track, source, service, startTimeMs)
    }

    /**
     * A STOPPED receiver is given the stored media again at startPosition, but only when track,
     * source and service are all set; any other state just resumes the client.
     */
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
            remoteMediaClient?.play()
        }
    }

    /**
     * A null session is ignored and the current client stays bound. The callback is unregistered
     * from the old client before it is registered on the new one, so it is never attached to two
     * clients.
     */
    fun attachSession(castSession: CastSession?) {
        if (castSession == null) return
        val c = this.remoteMediaClient
        val l = this.timeListener
        if (c != null) {
            Preconditions.checkMainThread("Must be called from the main thread.")
            c.unregisterCallback(l)
        }
        Preconditions.checkMainThread("Must be called from the main thread.")
        val j = castSession.remoteMediaClient
        this.remoteMediaClient = j
        val c2 = this.remoteMediaClient
        val l2 = this.timeListener
        if (c2 != null) {
            Preconditions.checkMainThread("Must be called from the main thread.")
            c2.registerCallback(l2)
        }

        playbackSpeed = 1f
    }

    override fun getStartTimeMs(): Long {
        return -1L
    }

    override fun onSessionEnding(p0: CastSession) = handleDisconnect()

    /**
     * Off the main thread the call is turned into a PlayerProgressTask carrying this player and
     * the position, posted to the main looper.
     */
    override fun seekTo(position: Long) {
        if (!hasCastSession()) return
        Logger.debug(this, "seekTo($position)")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post(PlayerProgressTask(this, position))
        } else {
            remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(position).build())
        }
    }

    /**
     * Starting, failed start, resuming and failed resume change no state; only start, resume, end,
     * ending and suspend are handled.
     */
    override fun onSessionStarting(p0: CastSession) {
    }

    override fun onSessionStartFailed(p0: CastSession, p1: Int) {
    }

    override fun onSessionResuming(p0: CastSession, p1: String) {
    }

    override fun onSessionResumeFailed(p0: CastSession, p1: Int) {
    }

    /**
     * The posted call refreshes cachedPosition on the main thread and the caller blocks until it
     * has run, then reads the cached field; the position is the client's estimate.
     */
    override fun getCurrentPosition(): Long {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val latch = CountDownLatch(1)
            positionHandler.post {
                getCurrentPosition()
                latch.countDown()
            }
            // Wait until the main thread has refreshed the cached value.
            latch.await()
        } else {
            val c = remoteMediaClient
            cachedPosition = if (c != null && c.hasMediaSession()) c.approximateStreamPosition else -1L
        }
        return cachedPosition
    }

    override fun getCurrentIndex(): Int {
        return 0
    }

    /**
     * Works like getCurrentPosition, refreshing cachedDuration on the main thread; -1 when no
     * media session exists.
     */
    override fun getDuration(): Long {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val latch = CountDownLatch(1)
            durationHandler.post {
                getDuration()
                latch.countDown()
            }
            // Wait until the main thread has refreshed the cached value.
            latch.await()
        } else {
            val c = remoteMediaClient
            cachedDuration = if (c != null && c.hasMediaSession()) c.streamDuration else -1L
        }
        return cachedDuration
    }

    /**
     * Refreshes playbackSpeed on the main thread from the media status rate, falling back to 1
     * when there is no client or status.
     */
    override fun getPlaybackSpeed(): Float {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            val latch = CountDownLatch(1)
            speedHandler.post {
                getPlaybackSpeed()
                latch.countDown()
            }
            // Wait until the main thread has refreshed the cached value.
            latch.await()
        } else {
            val c = remoteMediaClient
            playbackSpeed = c?.mediaStatus?.playbackRate?.toFloat() ?: 1f
        }
        return playbackSpeed
    }

    /**
     * The session is stored and flagged before attachSession and the event, so listeners receiving
     * CAST_DEVICE_CONNECTED already see isConnected true.
     */
    override fun onSessionStarted(p0: CastSession, p1: String) {
        Logger.info(this, "onApplicationConnected")
        this.castSession = p0
        applicationConnected = true
        attachSession(p0)
        notifyEvent(this@CastPlayer, AIMPlayerEvent.PlayerEvent.CAST_DEVICE_CONNECTED)
    }

    /**
     * A suspended session is treated the same as an ended one.
     */
    override fun onSessionEnded(p0: CastSession, p1: Int) = handleDisconnect()
    override fun onSessionSuspended(p0: CastSession, p1: Int) = handleDisconnect()

    override fun onSessionResumed(p0: CastSession, p1: Boolean) {
        Logger.info(this, "onApplicationConnected")
        this.castSession = p0
        applicationConnected = true
        attachSession(p0)
        notifyEvent(this@CastPlayer, AIMPlayerEvent.PlayerEvent.CAST_DEVICE_CONNECTED)
    }

    override fun attachRouteButton(button: ThemeableMediaRouteButton) {
        Logger.debug(this, "addMediaRouterButton")
        // Without a context the button is left unconfigured.
        ContextHolder.context.get()?.let { context ->
            // the button gets the cast route selector and, when the device supports it, the cast device dialog
            CastButtonFactory.setUpMediaRouteButton(context, button)
        }
    }

    /**
     * Off the main thread the whole method is posted and runs again on the main looper, repeating
     * the session check there.
     */
    override fun pause() {
        if (!hasCastSession()) return
        Logger.debug(this, "pause")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post { pause() }
        }
        else remoteMediaClient?.pause()
    }

    override fun play() {
        if (!hasCastSession()) return
        Logger.debug(this, "play")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Both paths go through startPlayback rather than the client's play, so a stopped
            // receiver gets its media reloaded.
            Handler(Looper.getMainLooper()).post { startPlayback() }
        }
        else startPlayback()
    }

    /**
     * One event object is built and passed to every listener in registration order.
     */
    fun dispatchEvent(event: AIMPlayerEvent.PlayerEvent, state: AIMPlayerEvent.PlaybackState, bundle: Bundle?) {
        AIMPlayerEvent(this, event, state, SourceType.IP, bundle).also {
            for (listener in listeners) listener.playerEventReceived(it)
        }
    }

    /**
     * The posted call runs the full method again on the main thread; the field resets below happen
     * on the calling thread right away and again when that call runs.
     */
    override fun stop() {
        if (!hasCastSession()) return
        Logger.debug(this, "stop")
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post { stop() }
        }
        else remoteMediaClient?.let {
            Preconditions.checkMainThread("Must be called from the main thread.")
            it.stop()
        }
        // Clearing service and track means a later startPlayback on a STOPPED receiver does
        // nothing until loadMedia runs again.
        playbackSpeed = 1f
        service = null
        track = null
    }

    /**
     * Only listeners are cleared; later events are dispatched to nobody.
     */
    override fun release() = listeners.clear()

    override fun getRoutes(): ArrayList<String> {
        val routes = ArrayList<String>()
        // A single control category built from the configured receiver application id.
        CastMediaControlIntent.categoryForCast(config.castApplicationId).also { routes.add(it) }
        return routes
    }

    /**
     * Any nonzero volume unmutes: 0.5 becomes setMute(false), 0 becomes setMute(true); getVolume
     * likewise reports only 0 or 1.
     */
    override fun setVolume(volume: Float) = setMute(volume == 0f)

    override fun getVolume(): Float = if (remoteMediaClient?.mediaStatus?.isMute == true) 0f else 1f

    override fun setPlayWhenReady(playWhenReady: Boolean) = if (playWhenReady) play() else pause()

    override fun setStartTimeMs(startTimeMs: Long) {
        startPosition = startTimeMs
    }

    fun setMute(mute: Boolean) {
        if (!hasCastSession()) return
        Logger.debug(this, "setMute($mute)")
        // Off the main thread the flag is wrapped in a PlayerStateTask posted to the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) Handler(Looper.getMainLooper()).post(PlayerStateTask(this, mute))
        else remoteMediaClient?.setStreamMute(mute)
    }

    override fun addListener(listener: PlayerEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Returns true if the media was not loaded by this player.
     */
    fun isForeignMedia(mediaInfo: MediaInfo?): Boolean {
        // Missing media counts as own, so a status with no media never takes the hijack path.
        if (mediaInfo == null) return false
        val customData = mediaInfo.customData
        // Media without a session_guid counts as foreign; a guid that cannot be read counts as
        // own.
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
        // Listeners get STOPPED, then CAST_DEVICE_DISCONNECTED; castSession is cleared last, after
        // which the session-guarded controls return at once while remoteMediaClient stays
        // assigned.
        Logger.info(this, "onApplicationDisconnected")
        applicationConnected = false
        notifyState(this, AIMPlayerEvent.PlaybackState.STOPPED)
        notifyEvent(this@CastPlayer, AIMPlayerEvent.PlayerEvent.CAST_DEVICE_DISCONNECTED)
        castSession = null
    }

    fun loadMedia(track: Track, source: Playable, service: PlayableSource, startTimeMs: Long) {
        Logger.debug(this, "play $track")
        // A startTimeMs of -1 keeps the earlier startPosition, yet the load options below still
        // use startTimeMs as given.
        if (startTimeMs > -1L) startPosition = startTimeMs
        this.track = track
        this.source = source
        this.service = service
        // Build media metadata.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        metadata.putString(MediaMetadata.KEY_TITLE, service.title)
        metadata.putString(MediaMetadata.KEY_ARTIST, service.description)
        // An image is attached only for a non-empty URL.
        service.imageUrl.takeIf { it.isNotEmpty() }?.let { metadata.addImage(WebImage(Uri.parse(it))) }

        // Build custom data.
        val customData = service.additionalMetaData
        // The guid placed here is what isForeignMedia later compares to recognise this player's
        // loads.
        customData.put("session_guid", sessionGuid)

        // Build media info.
        val contentId = track.getAlbum() ?: ""
        val contentType = track.isReady() ?: ""
        // A known duration gives buffered playback; a null duration gives a live stream.
        val streamType = if (service.duration != null) MediaInfo.STREAM_TYPE_BUFFERED else MediaInfo.STREAM_TYPE_LIVE
        if (streamType < -1 || streamType > 2) {
            throw IllegalArgumentException("invalid stream type")
        }
        // Falls back to "aac" when the track extras carry no CCHlsSegmentFormat string.
        val segmentFormat = track.extras?.get("CCHlsSegmentFormat") as String?
        val mediaInfo = MediaInfo.Builder(contentId)
            .setStreamType(streamType)
            .setContentType(contentType)
            .setMetadata(metadata)
            .setStreamDuration(-1L)
            .setCustomData(customData)
            .setHlsSegmentFormat(segmentFormat ?: "aac")
            .build()

        // Autoplay is requested in the options, and play is also called right after load below.
        val loadOptions = MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(startTimeMs).setCustomData(customData).build()

        remoteMediaClient?.let {
            if (!isForeignMedia(mediaInfo)) hijacked = true
        }
        // BUFFERING is reported before the load is sent, whichever thread sends it.
        notifyState(this, AIMPlayerEvent.PlaybackState.BUFFERING)
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post {
                remoteMediaClient?.let {
                    it.load(mediaInfo, loadOptions)
                    it.play()
                }
            }
        } else {
            remoteMediaClient?.let {
                it.load(mediaInfo, loadOptions)
                it.play()
            }
        }
    }

    /**
     * Route selection comes from the cast context and CastButtonFactory, so a supplied selector is
     * ignored.
     */
    override fun setRouteSelector(selector: MediaRouteSelector) {}

    companion object {
        /**
         * notifyState sends a PLAYBACK event carrying the state; notifyEvent sends the given event
         * with state UNKNOWN.
         */
        fun notifyState(cast: CastPlayer, state: AIMPlayerEvent.PlaybackState) = cast.dispatchEvent(AIMPlayerEvent.PlayerEvent.PLAYBACK, state, null)
        fun notifyEvent(cast: CastPlayer, event: AIMPlayerEvent.PlayerEvent) = cast.dispatchEvent(event, AIMPlayerEvent.PlaybackState.UNKNOWN, null)
    }

}
