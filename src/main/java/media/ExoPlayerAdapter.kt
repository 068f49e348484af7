/*
 * Adapts an ExoPlayerWrapper to the BasePlayer interface for Track bearers, and keeps the config
 * so that load can reach its interceptors. The init block stores the config and builds the wrapper
 * with the interceptor list included, and every other call delegates to that wrapper. While no
 * player exists, the getters return fixed defaults. Before each load, every configured interceptor
 * receives the track, source and service, and only then does the wrapper prepare the URL. release
 * clears both listener lists, releases the wrapper and drops the current track.
 */
package media

import com.google.android.exoplayer2.PlaybackParameters
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.BasePlayer
import com.renvolia.framework.player.exo.common.ExoPlayerWrapper

import app.media2.Track as Bearer
import app.media2.PlayerEventListener
import app.media2.PlayableSource
import app.media2.Playable
import app.media2.Track

class ExoPlayerAdapter(config: ExoPlayerConfig) : BasePlayer<ExoPlayerConfig, Bearer>() {
    /**
     * The config is kept because load reads config.interceptors on every call.
     */
    private val config: ExoPlayerConfig
    private val exoDelegate: ExoPlayerWrapper
    override fun getPlaybackState(): AIMPlayerEvent.PlaybackState {
        val player = exoDelegate.player
        if (player != null) {
            val playWhenReady = player.d()
            // When mapPlaybackState returns null, the method falls back to STOPPED just as it does
            // with no player.
            val state = exoDelegate.mapPlaybackState(player.C(), playWhenReady)
            if (state != null) {
                return state
            }
        }
        return AIMPlayerEvent.PlaybackState.STOPPED
    }

    override fun getBearer(): Bearer? {
        return exoDelegate.currentBearer as? Track
    }

    override fun getDuration(): Long {
        // Returns -1 while there is no player.
        return exoDelegate.player?.duration ?: -1L
    }

    override fun getPlaybackSpeed(): Float {
        val player = exoDelegate.player
        val parameters: PlaybackParameters?
        if (player != null) {
            player.J()
            parameters = player.d.A.n
        } else {
            parameters = null
        }
        // Without a player the speed reads as 1.0.
        return parameters?.speed ?: 1.0f
    }

    override fun getVolume(): Float {
        // Without a player the volume reads as 0.0.
        return exoDelegate.player?.t ?: 0.0f
    }

    override fun getCurrentPosition(): Long {
        return exoDelegate.player?.s() ?: -1L
    }

    override fun load(bearer: Bearer, source: Playable, service: PlayableSource, retries: Long) {
        val track = bearer as Track
        // A null interceptor list skips the assignment, and the !! below depends on this check
        // because config.interceptors is read a second time.
        if (config.interceptors != null) {
            for (interceptor in config.interceptors!!) {
                // All interceptors get the same values, which each load overwrites, so they hold
                // only the latest item.
                interceptor.bearer = track
                interceptor.source = source
                interceptor.service = service
            }
        }
        // The interceptors are updated before this call so that they already hold the new item
        // when the URL is prepared.
        exoDelegate.prepareUrl(track, source, service, retries)
    }

    override fun addListener(listener: PlayerEventListener) {
        val listeners = exoDelegate.eventListeners
        if (!listeners.contains(listener)) {
            // This check stops the same listener from being added twice.
            listeners.add(listener)
        }
    }

    override fun release() {
        exoDelegate.eventListeners.clear()
        exoDelegate.lifecycleListeners.clear()
        exoDelegate.release()
        // Reset after release so that getBearer returns null afterwards.
        exoDelegate.currentBearer = null
    }

    override fun isPlaying(): Boolean {
        return exoDelegate.reconnectOnError
    }

    override fun seekTo(positionMs: Long) {
        exoDelegate.seekTo(positionMs)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        exoDelegate.setMute(playWhenReady)
    }

    override fun getStartTimeMs(): Long {
        return exoDelegate.windowPosition
    }

    override fun setStartTimeMs(startTimeMs: Long) {
        exoDelegate.seekTo(startTimeMs)
    }

    override fun getCurrentIndex(): Int {
        return exoDelegate.getBufferedPercent()
    }

    override fun pause() {
        exoDelegate.pause()
    }

    override fun play() {
        exoDelegate.play()
    }

    override fun setVolume(level: Float) {
        exoDelegate.setVolume(level)
    }

    override fun stop() {
        exoDelegate.stop()
    }

    /**
     * Create a new [ExoPlayerAdapter]
     *
     * @param config The [ExoPlayerConfig] configuration
     */
    init {
        this.config = config
        // Unlike the context-based adapter, this wrapper also receives the interceptor list.
        exoDelegate = ExoPlayerWrapper(
            config.useCustomRetryPolicy,
            config.retryDelayMs,
            config.maxRetries,
            config.reconnectOnError,
            config.userAgent,
            config.requestHeaders,
            config.adsLoaderProvider,
            config.interceptors
        )
    }
}
