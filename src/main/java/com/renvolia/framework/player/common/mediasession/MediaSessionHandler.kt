package com.renvolia.framework.player.common.mediasession

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import bn.ImageRequestOptions
import com.renvolia.framework.androidauto.AndroidAutoService.SessionCallback
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.MediaSessionPlayerCallback
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.base.player.PlayerUtils
import com.renvolia.framework.base.player.TrackDetail
import app.media2.Playable
import app.media2.PlaybackDefaults
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.launch
import logging.Logger
import java.lang.ref.WeakReference

/**
 * Each session command goes to the Android Auto callback when one is set, otherwise to the player;
 * with neither, it is dropped.
 */
object MediaSessionHandler : MediaSessionPlayerCallback() {

    /**
     * Exposes the object to Java callers as a static field.
     */
    @JvmField val instance: MediaSessionHandler = this

    var player: PlaybackController? = null

    var mediaSession: MediaSessionCompat? = null

    var pendingMediaId: String? = null

    var callback: MediaSessionCompat.Callback? = null

    val metadataHelper        = MetadataHelper()

    /**
     * Weak so this process-wide object never keeps a context alive; each init call replaces it.
     */
    var contextRef = WeakReference<Context>(null)

    val customActionHelper = PlayerUtils()
    /**
     * With no session or controller yet, reads as the empty default state.
     */
    val playbackState: PlaybackStateCompat get() = mediaSession?.controller?.playbackState ?: PlaybackDefaults.EMPTY_STATE

    /** Sets up the media session and shows [detail] on it. */
    override fun initialize(context: Context, imageRequestOptions: ImageRequestOptions?, detail: TrackDetail) {
        init(context)
        updateMetaData(context, imageRequestOptions, detail)
    }

    /** Sets up the media session (once) with this handler as its callback. */
    fun init(context: Context) {
        contextRef = WeakReference(context)
        // The session is created once, with the first context; later calls only refresh
        // contextRef.
        if (mediaSession == null) {
            mediaSession = MediaSessionCompat(context, "AIMMediaSession").apply {
                setCallback(this@MediaSessionHandler)
                setPlaybackState(PlaybackDefaults.EMPTY_STATE)
            }
        }
    }


    override fun onCustomAction(action: String, extras: Bundle?) {
        // A callback call yields Unit, which is non-null, so the fallback runs only when callback
        // is null.
        callback?.onCustomAction(action, extras) ?: run {
            when (action) {
                ".action.AIM_REWIND" -> onRewind()
                ".action.AIM_FAST_FORWARD" -> onFastForward()
            }
        }
    }

    /**
     * Override to handle fast forwarding.
     */
    override fun onFastForward() {
        callback?.onFastForward() ?: run { player?.fastForward() }
    }

    /**
     * Override to handle requests to pause playback.
     */
    override fun onPause() {
        Logger.debug(this, "onPause")
        callback?.onPause() ?: run { player?.pause() }
    }

    /**
     * Override to handle requests to begin playback.
     */
    override fun onPlay() {
        Logger.debug(this, "onPlay")
        callback?.onPlay() ?: run { player?.play() }
    }

    /**
     * Override to handle the playing of media from a [MediaDescriptionCompat]
     * specified by [mediaId]. This can be used to reconstruct a playing queue after
     * the current session gets destroyed and the player needs to be resumed from last played queue.
     */
    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        callback?.onPlayFromMediaId(mediaId, extras) ?: run {
            Logger.debug(this, "playFromMediaId mediaId: $mediaId  extras= $extras")
            // Without a callback, the id is only recorded as pending; playback is not started
            // here.
            setTitle(mediaId)
        }
    }

    /**
     * Override to handle the playing of a search result. This method will only
     * be called if the search uses [android.app.SearchManager.QUERY].
     */
    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        callback?.onPlayFromSearch(query, extras) ?: run {
            Logger.debug(this, "onPlayFromSearch query: $query  extras= $extras")
        }
    }

    /**
     * Override to handle the preparing of a search result. This method will only
     * be called if the search uses [android.app.SearchManager.QUERY].
     * It's like [MediaSessionCompat.Callback.onPlayFromSearch] but without
     * starting the playback.
     */
    override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
        callback?.onPrepareFromSearch(query, extras) ?: run {
            Logger.debug(this, "onPrepareFromSearch query: $query  extras= $extras")
        }
    }

    /**
     * Override to handle rewinding.
     */
    override fun onRewind() {
        callback?.onRewind() ?: run { player?.rewind() }
    }

    /**
     * Override to handle skipping to the next item.
     */
    override fun onSkipToNext() {
        callback?.onSkipToNext() ?: run { player?.skipToNext() }
    }

    /**
     * Override to handle skipping to the previous item.
     */
    override fun onSkipToPrevious() {
        callback?.onSkipToPrevious() ?: run { player?.skipToPrevious() }
    }

    /**
     * Override to handle skipping to a specific item in the play queue.
     * This callback will only be received if you have set the queue with
     * [MediaSessionCompat.setQueue].
     */
    override fun onSkipToQueueItem(queueId: Long) {
        callback?.onSkipToQueueItem(queueId) ?: run { Logger.debug(this, "skipToQueueItem queueId: $queueId") }
    }

    /**
     * Override to handle requests to stop playback.
     */
    override fun onStop() {
        callback?.onStop() ?: run { player?.stop() }
    }

    /**
     * Only the pending media id is cleared; the session, player and callback stay.
     */
    override fun release() {
        Logger.debug(this, "clearPendingPlayFromMediaId")
        pendingMediaId = null
    }

    /**
     * Builds the metadata for [detail], resolving the artwork uri through
     * [imageRequestFactory], and sets it on the media session.
     */
    fun updateMetaData(context: Context?, imageRequestFactory: ImageRequestOptions?, detail: TrackDetail) {
        // Runs asynchronously, so the metadata is set once the artwork uri is resolved. If there
        // is no artworkUrl or no options, the metadata is set without artwork. If both contexts
        // are gone, nothing is set.
        Logger.createScope(h0_2.c).launch {

            val artworkUri = detail.artworkUrl?.let {
                imageRequestFactory?.newInstance()?.apply {
                    fallbackUrl = detail.fallbackUrl ?: ""
                    placeholderRes = detail.placeholderRes ?: -1
                }?.getArtworkUri(context ?: contextRef.get() ?: return@launch, it)
            }

            // build metadata
            val metadata = metadataHelper.build(detail, artworkUri)

            // set metadata on media session
            mediaSession?.setMetadata(metadata)
        }
    }

    override fun updatePlaybackState(
        speed: Float,
        bufferedPosition: Long,
        playbackState: AIMPlayerEvent.PlaybackState,
        playable: Playable,
        canSkipToNext: Boolean,
        canSkipToPrevious: Boolean
    ) {

        // get playing status
        val playingStatus = playable.isPlaying

        // build available actions
        val actions = metadataHelper.buildActions(playingStatus, playbackState, canSkipToNext, canSkipToPrevious)

        // build player state
        val playerState = when (playbackState) {
            AIMPlayerEvent.PlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            AIMPlayerEvent.PlaybackState.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            // Any other event state maps to STOPPED, which setPlaybackState ignores while the
            // session is in error.
            AIMPlayerEvent.PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            else -> PlaybackStateCompat.STATE_STOPPED
        }

        // build custom actions list
        val customActions = ArrayList<PlaybackStateCompat.CustomAction>()

        // get current time
        val time = SystemClock.elapsedRealtime()

        // add custom actions when a context is available
        contextRef.get()?.let { context ->
            customActionHelper.getPendingActions(context, playable).forEach {
                // A null action aborts the whole update before any state is set.
                customActions.add(it ?: throw IllegalArgumentException("You may not add a null CustomAction to PlaybackStateCompat"))
            }
        }

        // create and assign playback state
        setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(playerState, bufferedPosition, speed, time)
                .setBufferedPosition(0L)
                .setActions(actions)
                .setErrorMessage(0, null)
                .apply { customActions.forEach { addCustomAction(it) } }
                .setActiveQueueItemId(-1L)
                .setExtras(null)
                .build()
        )
    }

    override fun setTitle(mediaId: String?) {
        Logger.debug(this, "setPendingPlayFromMediaId $mediaId")
        pendingMediaId = mediaId
    }

    override fun setQueue(queue: List<MediaSessionCompat.QueueItem?>?) {
        mediaSession?.setQueue(queue)
    }

    fun setPlaybackState(state: PlaybackStateCompat) {
        Logger.debug(this, "setPlaybackState : $state")
        // don't let a stopped state replace an error state
        if (state.state == PlaybackStateCompat.STATE_STOPPED && playbackState.state == PlaybackStateCompat.STATE_ERROR) return
        // The exception is logged and not rethrown, so that update is lost.
        try {
            mediaSession?.setPlaybackState(state)
        } catch (ex: IllegalStateException) {
            Logger.error(this, ex)
        }
    }

    /** Puts the session in the error state: playback has stopped on the error [code]. */
    fun setFatalError(code: Int, message: String, position: Long, speed: Float) {
        // The builder copies the current state, so actions and custom actions are kept. Once set,
        // ERROR blocks later STOPPED updates.
        setPlaybackState(
            PlaybackStateCompat.Builder(playbackState)
                .setState(PlaybackStateCompat.STATE_ERROR, position, speed, SystemClock.elapsedRealtime())
                .setErrorMessage(code, message)
                .build()
        )
    }

    /** Shows the error [code] on the session while its state stays as it is. */
    fun setNonFatalError(code: Int, message: String, position: Long, speed: Float) {
        // Keeps the current state value; only position, speed, update time and error change.
        setPlaybackState(
            PlaybackStateCompat.Builder(playbackState)
                .setState(playbackState.state, position, speed, SystemClock.elapsedRealtime())
                .setErrorMessage(code, message)
                .build()
        )
    }

    /**
     * Holds the id from onPlayFromMediaId/setTitle until release clears it.
     */
    override fun getMediaId(): String? = pendingMediaId

    override fun getSessionToken(): MediaSessionCompat.Token? = mediaSession?.sessionToken

    /**
     * While set, session commands go here instead of to the player; null restores the fallback.
     */
    override fun setAndroidAutoCallback(callback: SessionCallback?) {
        this.callback = callback
    }
}
