/*
 * Wraps one player instance for audio playback and turns its callbacks into AIMPlayerEvent
 * notifications for registered listeners. prepareUri (local file or content URIs) and prepareUrl
 * (remote URLs over OkHttp) rebuild the player through initPlayer, which first calls release. Each
 * then records the bearer, source and service and hands a media source to the player. Player
 * callbacks (K for state, d for errors, o for metadata) map states, restart failed remote streams
 * a bounded number of times, apply a pending start position once the state reaches 3, and forward
 * metadata. The bearer, source info, pending seek and restart count are shared across these paths,
 * so call order matters.
 */
package com.renvolia.framework.player.exo.common

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.car.app.s_2

import utils.ContextUtils

import com.nornevan.c98fm.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.e1_2
import com.google.android.exoplayer2.l_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.n1_2
import com.google.android.exoplayer2.n_2
import com.google.android.exoplayer2.r1_2
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.j_2
import com.google.android.exoplayer2.source.o_2
import com.google.android.exoplayer2.t0_2
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.g_2
import com.google.android.exoplayer2.x_2
import com.google.android.exoplayer2.y_2
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.ErrorCode
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.player.MediaService
import com.renvolia.framework.player.common.extensions.isContentUri
import com.renvolia.framework.player.common.extensions.isFileUri
import com.renvolia.framework.utils.connectivity.NetworkUtils

import java.util.Collections

import logging.LogConfig
import logging.Logger
import mimetypes.MimeTypeHelper

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol

import qc.p_2

import app.media2.PlayerEventListener
import app.media2.Selectable as StreamBearer
import app.media2.PlayableSource as StreamService
import app.media2.Playable as StreamSource
import app.media2.MediaItem as UriStreamBearer
import app.media2.Track as UrlStreamBearer

import com.google.android.exoplayer2.analytics.AnalyticsListener

import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.PlaybackException

/**
 * Implements both listener interfaces itself, so the same instance is attached to each player it
 * builds and detached again in release. The constructor options are read only when a stream is
 * prepared; retryDelayMs and maxRetries go straight into loadErrorPolicy.
 */
class ExoPlayerWrapper(
    private val useCustomRetryPolicy: Boolean = true,
    retryDelayMs: Long = 1000L,
    maxRetries: Int = 3,
    internal val reconnectOnError: Boolean = true,
    private val userAgent: String? = System.getProperty("http.agent"),
    private val requestHeaders: Map<String, String> = HashMap(),
    private val adsLoaderProvider: AdsLoaderProviderType? = null,
    private val interceptors: List<Interceptor>? = null
) : e1_2.c_2, AnalyticsListener {

    companion object {
        /**
         * Shared by every instance; prepareUrl never uses it directly, only through newBuilder.
         */
        internal val httpClient = OkHttpClient()
    }

    // listeners
    interface PlayerLifecycleListener {
        /**
         * Called at the end of every release, even when no player exists, so each initPlayer fires
         * this before onPlayerCreated.
         */
        fun onPlayerReleased()
        /**
         * Called only when initPlayer could get a context from ContextUtils and build a player.
         */
        fun onPlayerCreated()
    }

    // private members
    internal var player: n1_2? = null
    /**
     * Counts stream restarts triggered from d; it returns to 0 when a state maps to PLAYING or
     * when the restart budget is spent and the error is reported.
     */
    private var restartCount = 0
    internal var currentBearer: StreamBearer? = null // the currently playing audio
    /**
     * Iterated directly by notifyListeners, so adding or removing listeners from inside a callback
     * during dispatch would throw ConcurrentModificationException.
     */
    val eventListeners: MutableList<PlayerEventListener> = ArrayList()
    val lifecycleListeners: MutableList<PlayerLifecycleListener> = ArrayList()
    private var volume = -1F // remembers the volume so it can be restored after unmuting

    // we can apply a custom retry policy
    inner class ConstantRetryPolicy(
        private val maxRetries: Int, private val retryDelayMs: Long
    ) : com.google.android.exoplayer2.upstream.e_2() {

        /**
         * Returns the same retryDelayMs whatever the load error info says.
         */
        override fun a(loadErrorInfo: g_2.c_2): Long = retryDelayMs
        /**
         * Returns maxRetries whatever value is passed in.
         */
        override fun c(i: Int): Int = maxRetries
    }

    /**
     * Built once from the constructor values and reused by prepareUri only when
     * useCustomRetryPolicy is true.
     */
    private val loadErrorPolicy = ConstantRetryPolicy(maxRetries, retryDelayMs)

    /**
     * Both the message and the detailed message come from the same connectivity_error string
     * resource.
     */
    private fun reportConnectionError(context: Context) {
        val msg = context.getString(R.string.connectivity_error)
        val detailedMsg = context.getString(R.string.connectivity_error)
        reportError(msg, ErrorCode.CONNECTION_ERROR, detailedMsg)
    }

    /**
     * Listeners receive an ERROR event whose bundle carries the keys error_message,
     * error_detailed_message and error_code (the numeric ErrorCode value).
     */
    private fun reportError(
        msg: String,
        avPlayerError: ErrorCode,
        detailedMsg: String?
    ) {
        Logger.error(this, "Exception: $msg")
        val bundle = Bundle().apply {
            putString("error_message", msg)
            putString("error_detailed_message", detailedMsg)
            putInt("error_code", avPlayerError.value)
        }
        notifyListeners(AIMPlayerEvent.PlayerEvent.ERROR, bundle = bundle)
    }

    /**
     * A value of -1 means no seek is pending; only positive start positions are stored, and K
     * consumes the value once the state reaches 3.
     */
    private var pendingSeekPosition: Long = -1L

    /**
     * The state number is checked only when playWhenReady is true; any state with playWhenReady
     * false maps to PAUSED, including 1 and 4. States 1 and 4 both map to STOPPED.
     */
    internal fun mapPlaybackState(
        playbackState: Int,
        playWhenReady: Boolean
    ): AIMPlayerEvent.PlaybackState {
        if (playWhenReady && playbackState == 3) {
            Logger.debug(this, "PLAYING")
            // A successful start refills the restart budget used by d.
            restartCount = 0
            return AIMPlayerEvent.PlaybackState.PLAYING
        } else if (playWhenReady) {
            return when (playbackState) {
                2 -> {
                    Logger.debug(this, "BUFFERING")
                    AIMPlayerEvent.PlaybackState.BUFFERING
                }

                4 -> {
                    Logger.debug(this, "ENDED")
                    AIMPlayerEvent.PlaybackState.STOPPED
                }

                1 -> {
                    Logger.debug(this, "IDLE")
                    AIMPlayerEvent.PlaybackState.STOPPED
                }

                else -> {
                    Logger.debug(this, "UNKNOWN")
                    AIMPlayerEvent.PlaybackState.UNKNOWN
                }
            }
        } else {
            Logger.debug(this, "PAUSED")
            return AIMPlayerEvent.PlaybackState.PAUSED
        }
    }

    /**
     * Returns 0 when there is no player or when either position equals the sentinel checked below.
     */
    fun getBufferedPercent(): Int {
        var bufferedPercent = 0
        player?.let { exoPlayer ->
            val bufferedPosition = exoPlayer.bufferedPosition
            val duration = exoPlayer.duration

            if (bufferedPosition != -9223372036854775807L && duration != -9223372036854775807L) {
                // A zero duration counts as fully buffered; otherwise, for example, 30,000 ms
                // buffered of 120,000 ms gives 25, clamped to the range 0 to 100.
                bufferedPercent = if (duration == 0L) {
                    100
                } else {
                    ((bufferedPosition * 100) / duration).toInt().coerceIn(0, 100)
                }
            }
        }
        return bufferedPercent
    }

    /**
     * Read fresh on every access, so it can be null. Every path guarded by appContext?.let is then
     * skipped silently, including error reporting.
     */
    val appContext: Context?
        get() = ContextUtils.context.get()

    private var serviceInfo: StreamService =
        MediaService() // what is playing - for tracking from withhin the player
    private var sourceInfo: StreamSource = MediaService.ServiceSource() // where it is playing from (local or remote)

    /**
     * Returns -1 when there is no player or when p() reports an empty timeline.
     */
    val windowPosition: Long
        get() = player?.let { exoPlayer ->
            val window = r1_2.c_2()
            val windowManager = exoPlayer.p()

            if (!windowManager.p()) {
                // we're not on a null window so we can look
                windowManager.m(exoPlayer.n(), window)

                // When g holds the sentinel, the value is computed from the wall clock instead:
                // with o at 5,000,000 µs the result is the current time minus 5,000 ms.
                if (window.g == -9223372036854775807L) {
                    System.currentTimeMillis() - Util.usToMs(window.o)
                } else {
                    window.g
                }
            } else {
                -1L
            }
        } ?: -1L

    // reports the error to the listeners and forgets the current bearer
    private fun handleError(context: Context, error: ErrorCode, detailedMsg: String?) {
        when (error) {
            ErrorCode.CONNECTION_ERROR -> {
                reportConnectionError(context)
            }

            ErrorCode.PLAYBACK_ERROR -> {
                val msg = context.getString(R.string.playback_error)
                reportError(msg, ErrorCode.PLAYBACK_ERROR, detailedMsg)
            }

            else -> {}
        }
        // Clearing the bearer here means a later restart or play() after an error has nothing to
        // rebuild. Codes other than connection and playback errors report nothing but still clear
        // the bearer.
        currentBearer = null
    }

    /**
     * The passed context is used only to build a content data source; errors are reported through
     * appContext instead. startFrom is captured as an argument before initPlayer clears
     * pendingSeekPosition, which is how restart carries a pending position across the rebuild.
     */
    internal fun prepareUri(
        context: Context?, bearer: UriStreamBearer, source: StreamSource, service: StreamService, startFrom: Long
    ) {
        // init the player using a URI
        Logger.debug(this, "init $bearer")
        Logger.info(this, "play when ready : true")
        // Must run before the fields below are set, because initPlayer resets pendingSeekPosition
        // to -1.
        initPlayer()

        if (startFrom > 0) {
            pendingSeekPosition = startFrom
        }

        // record the currently playing bearer
        currentBearer = bearer

        // record the source and service
        sourceInfo = source
        serviceInfo = service

        Logger.debug(this, "mediaURI ${bearer.getArtworkUri()}")
        Logger.debug(this, "mimeType: ${bearer.getTitle2()}")

        // now setup the player
        val mediaURI: Uri? = bearer.getArtworkUri()

        // Rejects a null URI, an empty path, an empty getTitle2 value (used as the MIME type) or a
        // bearer that is neither a content nor a file URI.
        if (mediaURI == null || bearer.getArtworkUri()?.path.isNullOrEmpty() || bearer.getTitle2().isNullOrEmpty() || (!bearer.isContentUri() && !bearer.isFileUri())) {
            // no need to update playerState here
            Logger.error(this, "Invalid Source")
            appContext?.let { handleError(it, ErrorCode.PLAYBACK_ERROR, null) }
            return
        }

        // work out the datasource which will feed into the media source
        val dataSourceFactory: com.google.android.exoplayer2.upstream.DataSource.Factory? = when {
            // The file is opened here only to prove it can be read; a FileDataSourceException
            // yields a null factory and the playback error below.
            bearer.isFileUri() -> {
                val dataSource = FileDataSource()
                try {
                    dataSource.open(DataSpec(mediaURI))
                    FileDataSourceFactory(dataSource)
                } catch (e: FileDataSource.FileDataSourceException) {
                    Logger.exception(this, e, "Error creating file datasource")
                    null
                }
            }

            bearer.isContentUri() -> {
                // With a null context no factory is created, which also ends in the playback error
                // below.
                context?.let {
                    ContentDataSourceFactory(ContentDataSource(it, DataSpec(mediaURI)))
                }
            }

            else -> null
        }

        if (dataSourceFactory == null) {
            Logger.error(this, "Datasource could not be created")
            appContext?.let { handleError(it, ErrorCode.PLAYBACK_ERROR, null) }
            return
        }

        // Constant-bitrate seeking is enabled on every extractor factory built here and in
        // prepareUrl.
        val ac = DefaultExtractorsFactory()
        synchronized(ac) {
            ac.setConstantBitrateSeekingEnabled(true)
        }
        val extractorFactory = s_2(ac, 7)
        val drmSessionManagerProvider = com.google.android.exoplayer2.drm.a_2()

        // need to use the custom retry policy in some cases
        var policy = com.google.android.exoplayer2.upstream.e_2()
        // Without the custom policy, a fresh default e_2 is used for this source.
        if (useCustomRetryPolicy) {
            policy = loadErrorPolicy
        }

        val uri = bearer.getArtworkUri()
        if (uri == null) {
            Logger.error(this, "Media URI cannot be null")
            appContext?.let { handleError(it, ErrorCode.PLAYBACK_ERROR, null) }
            return
        }

        val mediaItemBuilder = t0_2.b_2()
        mediaItemBuilder.b = uri
        mediaItemBuilder.c = MimeTypeHelper.toExoMimeType(bearer.getTitle2())
        val mediaItem = mediaItemBuilder.a()
        // Throws IllegalStateException if the built item's c is null.
        checkNotNull(mediaItem.c)

        // let's create the media source
        val mediaSource = o_2(
            mediaItem,
            dataSourceFactory,
            extractorFactory,
            drmSessionManagerProvider.a(mediaItem),
            policy,
            1048576
        )

        // The player calls run in this order after the media source is built; if initPlayer could
        // not get a context, these calls go to whatever player was held before.
        player?.F(true)
        player?.E(mediaSource)
        player?.A()
        player?.k()
    }

    /**
     * Runs on every state change. Source flags are updated first, the PLAYBACK event goes out
     * next, and the pending seek is applied last, so listeners see the state before the seek
     * happens.
     */
    override fun K(
        playbackState: Int, playWhenReady: Boolean
    ) {
        Logger.debug(this, "onPlayerStateChanged ($playWhenReady, $playbackState)")

        // if we could be in a place to rewind
        if (sourceInfo.getSourceType() == SourceType.IP) {
            // Only IP sources get their flags updated; for other source types the active and muted
            // flags keep their previous values.
            var isLiveStream = false
            var isWindowSeekable = false

            try {
                isLiveStream = player?.let { exoPlayer ->
                    val timeline = exoPlayer.p()
                    !timeline.p() && timeline.m(exoPlayer.n(), exoPlayer.a).j
                } ?: false
            } catch (ex: IndexOutOfBoundsException) {
                Logger.warning(this, ex, "Error when determining if window is dynamic")
            }

            if (isLiveStream) {
                try {
                    // The window check is repeated here on a fresh timeline read, and seekability
                    // also requires w() to be true both before and inside the block.
                    if (player?.w() == true) {
                        player?.let { exoPlayer ->
                            var isDynamicWindow = false
                            try {
                                val timeline = exoPlayer.p()
                                isDynamicWindow = !timeline.p() && timeline.m(exoPlayer.n(), exoPlayer.a).j
                            } catch (ex: IndexOutOfBoundsException) {
                                Logger.warning(this, ex, "Error when determining if window is dynamic")
                            }

                            if (isDynamicWindow && exoPlayer.w()) {
                                // only treat the window as seekable when it is longer than 10 minutes
                                val window = r1_2.c_2()
                                exoPlayer.p().m(exoPlayer.n(), window)
                                // The window length o is in microseconds; 900,000,000 µs gives
                                // 900,000 ms, which exceeds 600,000 and so counts as seekable.
                                isWindowSeekable = Util.usToMs(window.o) > 600000L
                            }
                        }
                    }
                } catch (ex: IndexOutOfBoundsException) {
                    Logger.warning(this, ex, "Error when determining if window is seekable")
                    isWindowSeekable = false
                }
            }

            // Both flags receive the same seekability result; any IndexOutOfBoundsException above
            // leaves it false.
            sourceInfo.setActive(isWindowSeekable)
            sourceInfo.setMuted(isWindowSeekable)
        }

        // Local URI bearers never trigger this connection error, and reporting it also clears
        // currentBearer.
        if (playbackState == 1) {
            // idle while a remote stream has no network: report a connection error
            appContext?.let { context ->
                if (currentBearer is UrlStreamBearer && !NetworkUtils.isConnected(context)) {
                    handleError(context, ErrorCode.CONNECTION_ERROR, null)
                }
            }
        }

        notifyListeners(
            AIMPlayerEvent.PlayerEvent.PLAYBACK, mapPlaybackState(playbackState, playWhenReady), null
        )

        // COMPLETE follows the PLAYBACK event, which already carried STOPPED for this state.
        if (playWhenReady && playbackState == 4) {
            // playback has ended, implies end of stream
            notifyListeners(AIMPlayerEvent.PlayerEvent.COMPLETE)
        }

        // Because of the check above, a start position of 0 never causes a seek.
        if (playbackState == 3 && pendingSeekPosition > 0) {
            seekTo(pendingSeekPosition)
            pendingSeekPosition = -1L
        }
    }

    /**
     * Unlike prepareUri, the connectivity check runs before initPlayer. Without a network the old
     * player is left untouched and listeners get STOPPED plus a connection error. When appContext
     * is null the check is skipped.
     */
    internal fun prepareUrl(
        bearer: UrlStreamBearer, source: StreamSource, service: StreamService, startFrom: Long
    ) {
        // init the player using a URL
        Logger.debug(this, "init $bearer")
        Logger.info(this, "play when ready : true")

        // First check we have a network connection, else report error.
        appContext?.let {
            if (!NetworkUtils.isConnected(it)) {
                notifyListeners(
                    AIMPlayerEvent.PlayerEvent.PLAYBACK, AIMPlayerEvent.PlaybackState.STOPPED, null
                )
                reportConnectionError(it)
                return // break out return - cant get the media at this moment
            }
        }

        // As in prepareUri, the bearer and start position are recorded only after this call,
        // because initPlayer clears the pending seek.
        initPlayer()

        if (startFrom > 0) {
            pendingSeekPosition = startFrom
        }

        // record the currently playing bearer
        currentBearer = bearer

        // record the source and service
        sourceInfo = source
        serviceInfo = service

        // now setup the player
        val mediaURL = bearer.getAlbum()
        val mimeType = bearer.isReady()

        Logger.debug(this, "mediaURL $mediaURL")
        Logger.debug(this, "mimeType: $mimeType")

        // getAlbum is used as the URL and isReady as the MIME type; either being null or empty
        // ends with a playback error.
        if (mediaURL.isNullOrEmpty() || mimeType.isNullOrEmpty()) {
            // no need to update playerState here
            Logger.error(this, "Invalid Source")
            appContext?.let { handleError(it, ErrorCode.PLAYBACK_ERROR, null) }
            return
        }

        // derive the client from a shared OkHttpClient so that its connection pool is reused
        val client = httpClient.newBuilder()

        // only HTTP/1.1 is used
        client.protocols(listOf(Protocol.HTTP_1_1))

        interceptors?.forEach {
            client.addInterceptor(it)
        }

        val okHttpClient: OkHttpClient = client.build()
        // Every request goes through the constructor's userAgent and requestHeaders, plus any
        // interceptors added above.
        val dataSourceFactory = HttpDataSourceFactory(okHttpClient, userAgent, requestHeaders)
        val ac = DefaultExtractorsFactory()
        synchronized(ac) {
            ac.setConstantBitrateSeekingEnabled(true)
        }
        val mediaSourceFactory = com.google.android.exoplayer2.source.e_2(dataSourceFactory, ac)

        // The ads setup is skipped when no player exists, even with IMA selected.
        if (adsLoaderProvider == AdsLoaderProviderType.IMA) {
            player?.let {
                mediaSourceFactory.c = bq.b_2(it, PlayerHelperInitMediaSourceFactoryClosure2x1x1(this))
                mediaSourceFactory.d = p_2(5)
            }
        }

        Logger.debug(this, "Supported media source types include : " + mediaSourceFactory.f().joinToString(
            ", ", transform = PlayerHelperInitClosure3
        ))

        val url = bearer.getAlbum()
        if (url == null) {
            Logger.error(this, "Media URL cannot be null")
            appContext?.let { handleError(it, ErrorCode.PLAYBACK_ERROR, null) }
            return
        }

        // A non-String value under ad_tag_url makes this cast throw ClassCastException; a missing
        // key or null extras simply means no ads configuration.
        val adTagUrl = bearer.getExtras()?.get("ad_tag_url") as String?
        val mediaItemBuilder = t0_2.b_2()
        mediaItemBuilder.b = Uri.parse(url)
        // The MIME type is read from the bearer again here instead of reusing mimeType.
        mediaItemBuilder.c = MimeTypeHelper.toExoMimeType(bearer.isReady())

        // if an ad tag url is present, attach it as the ads configuration
        if (adTagUrl != null) {
            mediaItemBuilder.i = t0_2.a_2(t0_2.a_2.a_3(Uri.parse(adTagUrl)))
        }

        val mediaSource: j_2 = mediaSourceFactory.c(mediaItemBuilder.a())

        // The media source goes to the player right after the calls above; listeners hear about
        // progress only through K.
        player?.F(true)
        player?.E(mediaSource)
        player?.A()
    }

    /**
     * Does nothing when appContext is null. With a network, only BehindLiveWindowException or
     * InvalidResponseCodeException can trigger a restart; every other error is reported.
     */
    override fun d(error: ExoPlaybackException) {
        Logger.error(this, "onPlayerError() ${error.message}")
        appContext?.let { context ->
            if (NetworkUtils.isConnected(context)) {
                // Reading sourceException on an error of a different type throws
                // IllegalStateException in this library, so that case is replaced by a generic
                // exception whose message becomes the detail.
                val sourceException: Exception = try {
                    error.sourceException
                } catch (e: Exception) {
                    Exception("Unknown source exception")
                }

                // With restartCount at 0 and then 1, two restarts happen; a third qualifying
                // failure finds 2, resets the count and reports a playback error.
                if ((sourceException is BehindLiveWindowException || sourceException is HttpDataSource.InvalidResponseCodeException) && restartCount < 2) {
                    LogConfig.writer?.warn(
                        Logger.tagOf(context),
                        sourceException,
                        "BehindLiveWindowException or InvalidResponseCodeException - will restart stream"
                    )
                    restartCount++
                    restart()
                } else {
                    restartCount = 0
                    handleError(context, ErrorCode.PLAYBACK_ERROR, sourceException.message)
                }
            } else {
                handleError(context, ErrorCode.CONNECTION_ERROR, null)
            }
        }
    }

    /**
     * Each entry of a known frame type produces its own METADATA event; entries of other types are
     * ignored.
     */
    override fun o(metadata: Metadata) {
        Logger.debug(this, "onMetadata : $metadata")

        for (i in 0 until metadata.length()) {

            when (val value = metadata.get(i)) {
                is TextInformationFrame -> {
                    Logger.debug(this, "onHlsMetaData: $value")

                    // currently playing song metadata
                    notifyListeners(
                        AIMPlayerEvent.PlayerEvent.METADATA, bundle = Bundle().apply {
                            // The key is spelled metatdata_type in all three branches, so
                            // listeners must read that exact spelling.
                            putInt(
                                "metatdata_type", AIMPlayerEvent.MetaDataType.PLAIN_TEXT.ordinal
                            )
                            putString("metadata_description", value.description)
                            putString("metadata_value", value.value)
                        })
                }

                is CommentFrame -> {
                    Logger.debug(this, "onHlsMetaData: $value")

                    notifyListeners(
                        AIMPlayerEvent.PlayerEvent.METADATA, bundle = Bundle().apply {
                            putInt(
                                "metatdata_type", AIMPlayerEvent.MetaDataType.PLAIN_TEXT.ordinal
                            )
                            putString("metadata_comment_frame_id", value.id)
                            putString("metadata_text", value.text)
                            putString("metadata_description", value.description)
                            putString("metadata_language", value.language)
                        })
                }

                is IcyInfo -> {
                    Logger.debug(this, "onIcyMetaData: %s".format(value.toString()))

                    notifyListeners(
                        AIMPlayerEvent.PlayerEvent.METADATA, bundle = Bundle().apply {
                            putInt(
                                "metatdata_type", AIMPlayerEvent.MetaDataType.PLAIN_TEXT.ordinal
                            )
                            // Kotlin's String(ByteArray) decodes the raw bytes as UTF-8.
                            putString("metadata", String(value.rawMetadata))
                            putString("metadata_title", value.title)
                            putString("metadata_url", value.url)
                        })
                }
            }
        }
    }

    /**
     * The source type is read from sourceInfo at the moment of dispatch, so events sent after
     * prepareUri or prepareUrl carry the new source's type.
     */
    private fun notifyListeners(
        event: AIMPlayerEvent.PlayerEvent = AIMPlayerEvent.PlayerEvent.UNKNOWN,
        state: AIMPlayerEvent.PlaybackState = AIMPlayerEvent.PlaybackState.UNKNOWN,
        bundle: Bundle? = null
    ) {
        // create the event
        val e = AIMPlayerEvent(this, event, state, sourceInfo.getSourceType(), bundle)

        // send it off to all listeners
        for (listener in eventListeners) {
            // Listeners are called synchronously on the caller's thread, in registration order.
            listener.playerEventReceived(e)
        }
    }

    // *** ExoPlayer wrapper methods ****

    fun pause() {
        Logger.debug(this, "pause")
        // When sourceInfo.isPlaying() is false, the call falls through to stop(), which clears
        // currentBearer.
        if (sourceInfo.isPlaying()) {
            player?.F(false)
        } else {
            Logger.debug(
                this,
                "content is not seekable or window is not large enough, stop instead."
            )
            stop()
        }
    }

    fun play() {
        Logger.debug(this, "play")

        // C() is read twice. Both states 4 and 1 rebuild the player through restart, which does
        // nothing if currentBearer is null, for example after stop() or a reported error.
        if (player?.C() == 4) {
            // ended: rebuild the player through restart
            restart()
            return
        } else if (player?.C() == 1) {
            // idle: rebuild the player through restart
            restart()
            return
        } else {
            player?.F(true)
        }
    }

    fun initPlayer() {
        // any pending resume position is dropped when the player is rebuilt
        pendingSeekPosition = -1L
        // Release runs before the new player is built, so lifecycle listeners see onPlayerReleased
        // before onPlayerCreated.
        release()

        // No new player is built when ContextUtils yields no context.
        ContextUtils.context.get()?.let { context ->
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
            val renderersFactory = n_2(context)
            renderersFactory.c = 1

            val builder = a0_2(context, x_2(renderersFactory), y_2(context))
            // Each builder field is assigned only after checkState confirms q is still false;
            // setting q to true before construction stops the builder from being reused.
            Assertions.checkState(!builder.q)
            builder.e = com.google.android.exoplayer2.s_2(trackSelector, 0)
            val loadControl = l_2()
            Assertions.checkState(!builder.q)
            builder.f = com.google.android.exoplayer2.t_2(loadControl)
            Assertions.checkState(!builder.q)
            builder.q = true
            val exoPlayer = n1_2(builder)
            player = exoPlayer

            // apply the audio attributes and let the player handle audio focus
            val audioAttributes = com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                .setContentType(2).setFlags(0).setUsage(1).setAllowedCapturePolicy(1).build()
            exoPlayer.J()
            // The y flag is set to true by release, so the audio setup is skipped on a player that
            // has already been released.
            if (!exoPlayer.y) {
                // The attributes and their stream type are pushed only when they differ from those
                // already stored in s.
                if (!Util.areEqual(exoPlayer.s, audioAttributes)) {
                    exoPlayer.s = audioAttributes
                    exoPlayer.D(1, 3, audioAttributes)
                    val streamType = Util.getStreamTypeForAudioUsage(1)
                    exoPlayer.i.b(streamType)
                    exoPlayer.f.c0(audioAttributes)
                    for (listener in exoPlayer.e) {
                        listener.c0(audioAttributes)
                    }
                }
                val audioFocusManager = exoPlayer.h
                audioFocusManager.c(audioAttributes)
                val playWhenReady = exoPlayer.d()
                val playerCommand = audioFocusManager.e(exoPlayer.C(), playWhenReady)
                exoPlayer.I(playerCommand, if (playWhenReady && playerCommand != 1) 2 else 1, playWhenReady)
            }

            // Paired with g(this) at the start of release.
            player?.j(this)
            player?.let {
                // register for analytics events as well
                val analyticsCollector = it.f
                val listenerSet = analyticsCollector.g
                // The wrapper is added to the listener set's d only while that set's g flag is
                // false.
                if (!listenerSet.g) {
                    listenerSet.d.add(this)
                }
            }

            // Only reached when a player was built in this call, since the whole block depends on
            // a context.
            if (player != null) {
                for (listener in lifecycleListeners) {
                    listener.onPlayerCreated()
                }
            }
        }
    }

    /**
     * Rebuilds from the stored bearer, source and service. Any other bearer type, or a null
     * bearer, does nothing.
     */
    fun restart() {
        Logger.debug(this, "restart")

        // pendingSeekPosition is passed as startFrom and read before prepareUrl or prepareUri
        // calls initPlayer; a value of -1 means the stream starts from its default position.
        val bearer = currentBearer
        when (bearer) {
            is UrlStreamBearer -> {
                appContext?.let { context ->
                    if (NetworkUtils.isConnected(context)) {
                        // restart the stream from where we were
                        prepareUrl(bearer, sourceInfo, serviceInfo, pendingSeekPosition)
                    } else {
                        reportConnectionError(context)
                    }
                }
            }

            is UriStreamBearer -> {
                // appContext may be null here, which only matters for content URIs.
                prepareUri(
                    appContext, bearer, sourceInfo, serviceInfo, pendingSeekPosition
                )
            }
        }
    }

    /**
     * Passes the current index from n() and the requested position to c; nothing happens without a
     * player.
     */
    fun seekTo(n: Long) {
        Logger.debug(this, "seekTo $n")
        player?.let {
            it.c(it.n(), n)
        }
    }

    fun setMute(mute: Boolean) {
        Logger.debug(this, "setMute %s".format(mute))
        if ((mute)) {
            // Stores the player's current t value; without a player it becomes -1, and both muting
            // and a later unmute are then skipped.
            volume = player?.t ?: -1F
            if (volume >= 0) {
                player?.H(0F)
            }
        } else {
            // Restores the stored value, for example 0.6 saved by an earlier mute.
            if (volume >= 0) {
                player?.H(volume)
            }
        }
    }

    fun setVolume(volume_: Float) {
        Logger.debug(this, "setVolume $volume_")
        // Also replaces the value that a later unmute restores.
        volume = volume_
        player?.H(volume_)
    }

    /**
     * Works even without a player: the bearer and service are reset in any case, while sourceInfo
     * keeps its last value.
     */
    fun stop() {
        Logger.debug(this, "stop")
        player?.let {
            it.J()
            val playWhenReady = it.d()
            it.h.e(1, playWhenReady)
            it.d.H(false, null)
            it.v = Collections.emptyList()
        }
        // After this, play() on an ended or idle player cannot restart, because there is no bearer
        // to rebuild.
        currentBearer = null
        serviceInfo = MediaService()
    }

    fun release() {
        // release the ExoPlayer resources
        player?.g(this)
        // The player reference is not cleared here; initPlayer replaces it, and y set at the end
        // marks this instance as released.
        player?.let {
            it.J()

            // Only on SDK levels below 21 is the object in m released and cleared.
            if (Util.SDK_INT < 21) {
                it.m?.let { track ->
                    track.release()
                    it.m = null
                }
            }

            it.g.a()

            val streamVolumeManager = it.i
            val volumeReceiver = streamVolumeManager.e
            // A RuntimeException while unregistering is logged and ignored, and the receiver field
            // is cleared either way.
            if (volumeReceiver != null) {
                try {
                    streamVolumeManager.a.unregisterReceiver(volumeReceiver)
                } catch (e: RuntimeException) {
                    Log.w(
                        "ExoPlayerWrapper",
                        "Error unregistering stream volume receiver", e
                    )
                }
                streamVolumeManager.e = null
            }

            // audio focus is released
            val audioFocusManager = it.h
            audioFocusManager.c = null
            audioFocusManager.a()

            val exoPlayerImpl = it.d
            val internalPlayer = exoPlayerImpl.h
            // While the A flag is false and thread j is alive, it posts to it and reads A again;
            // otherwise the result counts as released.
            val released = synchronized(internalPlayer) {
                if (!internalPlayer.A && internalPlayer.j.isAlive) {
                    internalPlayer.i.j(7)
                    internalPlayer.f0(com.google.android.exoplayer2.s_2(internalPlayer, 1), internalPlayer.w)
                    internalPlayer.A
                } else {
                    true
                }
            }

            // A false result is sent to the listener set as an unexpected playback exception
            // wrapping a release timeout.
            if (!released) {
                val listenerSet = exoPlayerImpl.i
                listenerSet.b(10, com.google.android.exoplayer2.ExoPlaybackException.createForUnexpected(ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE), PlaybackException.ERROR_CODE_TIMEOUT))
                listenerSet.a()
            }
            exoPlayerImpl.i.c()
            exoPlayerImpl.f.g()
            exoPlayerImpl.o?.let { collector ->
                exoPlayerImpl.q.a(collector)
            }

            // The playback info is replaced twice in a row, and its r field ends at 0.
            var playbackInfo = exoPlayerImpl.A.f(1)
            exoPlayerImpl.A = playbackInfo
            playbackInfo = playbackInfo.a(playbackInfo.b)
            exoPlayerImpl.A = playbackInfo
            playbackInfo.q = playbackInfo.s
            exoPlayerImpl.A.r = 0L

            val analyticsCollector = it.f
            val handler = analyticsCollector.i
            Assertions.checkStateNotNull(handler)
            handler.e(androidx.car.app.navigation.b_2(it.analyticsCollector, 3))

            it.o?.let { surface ->
                surface.release()
                it.o = null
            }

            // The list v is emptied here, as in stop().
            it.v = Collections.emptyList()

            // release done and player can be deleted
            it.y = true
        }
        // Runs even when there was no player, including the release at the start of each
        // initPlayer.
        for (listener in lifecycleListeners) {
            listener.onPlayerReleased()
        }
    }
}
