/*
 * Plays ad creatives on one ExoPlayer by turning each creative URL into a media source inside a
 * single ConcatenatingMediaSource, with an index-matched assets list that holds each creative's
 * load state. ExoPlayer's player and analytics callbacks drive the status field and are turned
 * into AdPlayer.Listener callbacks for weakly held listeners. playingIndex tracks the current
 * creative: enqueue and dequeue shift it, and position discontinuities advance it. With
 * cacheAssetsHint on, enqueued creatives are prefetched through AssetCache, and progressive
 * playback reads that cache. Playback is prepared by load when queueing is off, or by the first
 * enqueue when it is on; play and pause only toggle playWhenReady.
 */
package com.obleno.player

import android.net.Uri
import android.view.Surface
import cache.AssetCache
import com.obleno.common.AdPlayer
import com.obleno.common.CommonContext
import com.obleno.common.Utils
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.video.AdVideoState
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

internal class InternalAdPlayer :
    AdPlayer,
    Player.Listener,
    AnalyticsListener,
    AssetCache.Listener {

    /**
     * Load progress of one creative, written only by the analytics load callbacks and
     * markLoadingFinished; listeners never see it directly.
     */
    enum class AssetState {
        INITIALIZED,
        LOADING,
        COMPLETED,
        FAILED,
        CANCELED
    }

    /**
     * Records which loading callback was last sent for an asset. onLoading goes out only from
     * NONE, and onLoadingFinished only from LOADING, so each is sent at most once per Asset object
     * and the finish never comes before the start.
     */
    enum class LastLoadingCallbackSent {
        NONE,
        LOADING,
        LOADING_FINISHED
    }

    /**
     * One entry per queued creative, inserted and removed at the same index as its media source by
     * load, enqueue and dequeue.
     */
    internal data class Asset(
        val urlString: String,
        var assetState: AssetState,
        var lastLoadingCallbackSent: LastLoadingCallbackSent = LastLoadingCallbackSent.NONE
    )

    override fun getName(): String = "InternalAdPlayer"

    override fun getVersion(): String = "1.1.0"

    override fun getPlayerCapabilities(): List<PlayerCapabilities> = listOf(
        PlayerCapabilities.SKIP, PlayerCapabilities.MUTE, PlayerCapabilities.FULLSCREEN
    )

    /**
     * Read each time a media source is created, so changing it affects only sources built
     * afterwards; it also gates prefetching in enqueue, cache removal in dequeue and cache
     * reporting in play and onPositionDiscontinuity.
     */
    private var cacheAssetsHint: Boolean = true

    override fun getCacheAssetsHint(): Boolean = cacheAssetsHint

    override fun setCacheAssetsHint(cacheAssetsHint: Boolean) {
        this.cacheAssetsHint = cacheAssetsHint
    }

    /**
     * Chooses between single-creative mode, where load replaces everything and enqueue only
     * prefetches, and queue mode, where enqueue inserts; it also decides whether loading callbacks
     * carry an index or null and whether load failures bump loadFailureOffset.
     */
    private var enqueueEnabledHint: Boolean = true

    override fun getEnqueueEnabledHint(): Boolean = enqueueEnabledHint

    override fun setEnqueueEnabledHint(enqueueEnabledHint: Boolean) {
        this.enqueueEnabledHint = enqueueEnabledHint
    }

    override fun isBufferingWhilePaused(): Boolean = true

    /**
     * Set mostly by onPlayerStateChanged; errors set FAILED, a failed seekToTrackEnd sets
     * FINISHED, and reset or an idle player set INITIALIZED.
     */
    private var status: AdPlayer.Status = AdPlayer.Status.INITIALIZED

    override fun status(): AdPlayer.Status = status

    /**
     * ExoPlayer reports milliseconds, so 2500 ms becomes 2.5 seconds.
     */
    override fun getCurrentTime(): Double {
        return player.currentPosition.toDouble() / 1000
    }

    /**
     * Seconds of the current item: null until the first ready state, refreshed on each track
     * change in onPositionDiscontinuity, cleared by reset.
     */
    private var duration: Double? = null

    override fun getDuration(): Double? = duration

    override fun getVolume(): Float {
        return player.volume
    }

    /**
     * References are weak so registering does not keep a listener alive; every dispatch skips
     * cleared references, and add and remove purge them.
     */
    private val listeners: ConcurrentLinkedQueue<WeakReference<AdPlayer.Listener>> =
        ConcurrentLinkedQueue()

    /**
     * Walks the queue and drops references whose target has been collected; ConcurrentLinkedQueue
     * iterators are weakly consistent, so removing while iterating does not throw.
     */
    private fun removeClearedListeners() {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            if (it.get() == null) {
                listeners.remove(it)
            }
        }
    }

    /**
     * Marks the asset COMPLETED and, only if onLoading was sent for it, sends onLoadingFinished
     * once. An index outside assets makes this a no-op. It is reached from onLoadCompleted and
     * from the first move to PLAYING, whichever comes first; in single-creative mode the reported
     * index is null.
     */
    private fun markLoadingFinished(index: Int) {
        val asset = assets.getOrNull(index) ?: return
        asset.assetState = AssetState.COMPLETED
        if (asset.lastLoadingCallbackSent == LastLoadingCallbackSent.LOADING) {
            asset.lastLoadingCallbackSent = LastLoadingCallbackSent.LOADING_FINISHED
            val finishedIndex = if (enqueueEnabledHint) index else null
            listeners.forEach {
                val listener = it.get() ?: return@forEach
                listener.onLoadingFinished(finishedIndex)
            }
        }
    }

    //
    // Listener
    //
    private var seeking: Boolean = false

    /**
     * Passes the new video width and height in pixels on to every listener, together with this
     * player.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        listeners.forEach {
            val listener = it.get() ?: return@forEach
            listener.onVideoSizeChanged(this, videoSize.width, videoSize.height)
        }
    }

    /**
     * Forwarded for any volume change the player reports, including ones made through setVolume.
     */
    override fun onVolumeChanged(volume: Float) {
        listeners.forEach {
            val listener = it.get() ?: return@forEach
            listener.onVolumeChanged(volume)
        }
    }

    /**
     * Flattens each metadata entry into key/value items, so keys can repeat within one list. Link,
     * private, object and event frames and other ID3 frames add nothing, and listeners receive the
     * list even when it is empty.
     */
    override fun onMetadata(metadata: Metadata) {
        val metadataList = mutableListOf<AdPlayer.MetadataItem>()

        for (i in 0 until metadata.length()) metadata[i].let {
            when (it) {
                is IcyInfo -> {
                    if (it.title != null) {
                        metadataList.add(AdPlayer.MetadataItem("title", it.title ?: ""))
                    }
                    if (it.url != null) {
                        metadataList.add(AdPlayer.MetadataItem("url", it.url ?: ""))
                    }
                }
                is TextInformationFrame -> {
                    val text = it.value
                    if (text.isNotEmpty()) {
                        metadataList.add(AdPlayer.MetadataItem("value", text))
                    }
                    if (!it.description.isNullOrEmpty()) {
                        metadataList.add(
                            AdPlayer.MetadataItem(
                                "description",
                                it.description.toString()
                            )
                        )
                    }
                }
                is UrlLinkFrame, is PrivFrame, is GeobFrame -> Unit
                is ApicFrame -> {
                    if (!it.description.isNullOrEmpty()) {
                        metadataList.add(
                            AdPlayer.MetadataItem(
                                "description",
                                it.description.toString()
                            )
                        )
                    }
                    // The picture's MIME type is also reported under the key "description", after
                    // the frame's own description.
                    it.mimeType.let { mimeType ->
                        if (mimeType.isNotEmpty()) {
                            metadataList.add(AdPlayer.MetadataItem("description", mimeType))
                        }
                    }
                }
                is CommentFrame -> {
                    it.text.let { text ->
                        if (text.isNotEmpty()) {
                            metadataList.add(AdPlayer.MetadataItem("text", text))
                        }
                    }
                }
                is Id3Frame -> Unit
                is EventMessage -> Unit
            }
        }

        listeners.forEach {
            val listener = it.get() ?: return@forEach
            listener.onMetadata(metadataList)
        }
    }

    /**
     * Maps each (playWhenReady, playbackState) pair onto status changes. For example, after the
     * first enqueue sets seeking, BUFFERING sets status silently, READY turns it into
     * BUFFERING_FINISHED and clears seeking without a callback, and a later play() gives READY
     * with playWhenReady true, which moves to PLAYING, finishes the loading callback and sends
     * onPlay.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Captured only on the first ready state; later items get their duration when
                // onPositionDiscontinuity advances.
                if (duration == null) {
                    duration = player.duration.toDouble() / 1000
                }
                if (this.status == AdPlayer.Status.BUFFERING) {
                    this.status = AdPlayer.Status.BUFFERING_FINISHED
                    // The seeking flag hides the buffering caused by a seek or an initial prepare.
                    // It is cleared on the first ready state after buffering, so only one
                    // buffering pair is suppressed.
                    if (seeking) {
                        seeking = false
                    } else {
                        listeners.forEach {
                            val listener = it.get() ?: return@forEach
                            listener.onBufferingFinished()
                        }
                    }
                }
                if (playWhenReady) {
                    if (this.status != AdPlayer.Status.PLAYING) {
                        val previousStatus = this.status
                        this.status = AdPlayer.Status.PLAYING

                        // Leaving PAUSED counts as a resume. Any other earlier status counts as a
                        // fresh start, which closes the playing asset's loading callback before
                        // sending onPlay.
                        if (previousStatus == AdPlayer.Status.PAUSED) {
                            listeners.forEach {
                                val listener = it.get() ?: return@forEach
                                listener.onResume()
                            }
                        } else {
                            markLoadingFinished(playingIndex)

                            listeners.forEach {
                                val listener = it.get() ?: return@forEach
                                listener.onPlay()
                            }
                        }
                    }
                } else if (this.status == AdPlayer.Status.PLAYING) {
                    this.status = AdPlayer.Status.PAUSED
                    listeners.forEach {
                        val listener = it.get() ?: return@forEach
                        listener.onPause()
                    }
                }
            }
            Player.STATE_BUFFERING -> {
                // Buffering before any item is current, when playingIndex is -1, is ignored.
                if (playingIndex >= 0) {
                    this.status = AdPlayer.Status.BUFFERING
                    if (!seeking) {
                        listeners.forEach {
                            val listener = it.get() ?: return@forEach
                            listener.onBuffering()
                        }
                    }
                }
            }
            Player.STATE_ENDED -> {
                // Clearing playWhenReady produces another ENDED callback with it false, and that
                // second pass sets FINISHED and sends onEnded once.
                if (playWhenReady) {
                    player.playWhenReady = false
                } else {
                    if (this.status != AdPlayer.Status.FINISHED) {
                        this.status = AdPlayer.Status.FINISHED
                        listeners.forEach {
                            val listener = it.get() ?: return@forEach
                            listener.onEnded()
                        }
                    }
                }
            }
            // Idle returns status to INITIALIZED without notifying listeners.
            Player.STATE_IDLE -> {
                this.status = AdPlayer.Status.INITIALIZED
            }
        }
    }

    /**
     * Advances playingIndex by exactly one when playback reaches another item. A seek that stays
     * in the current window yields null. A seek into another window reports onSeekToTrackEnd with
     * the old index before advancing; for example, playingIndex 1 becomes 2 and duration is read
     * from item 2. An automatic transition advances first and then reports onTrackChanged with the
     * new index. Other reasons are ignored.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        val listeners = listeners

        val track = when (reason) {
            Player.DISCONTINUITY_REASON_SEEK -> if (player.currentWindowIndex == playingIndex) null else {
                listeners.forEach {
                    val listener = it.get() ?: return@forEach
                    listener.onSeekToTrackEnd(playingIndex)
                }
                playingIndex += 1
                duration = player.duration.toDouble() / 1000
                playingIndex
            }
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                playingIndex += 1
                duration = player.duration.toDouble() / 1000
                listeners.forEach {
                    val listener = it.get() ?: return@forEach
                    listener.onTrackChanged(playingIndex)
                }
                playingIndex
            }
            else -> {
                null
            }
        }

        // After a track change, the previous item's media id, which is its full URL, is reported
        // to AssetCache as cached; for example, playingIndex 2 reports media source 1.
        if (cacheAssetsHint && track != null) {
            val currentAssetIndex = playingIndex - 1
            if (currentAssetIndex >= 0 && currentAssetIndex < mediaSources.size) {
                AssetCache.onAssetCached(mediaSources.getMediaSource(playingIndex - 1).mediaItem.mediaId)
            }
        }
    }

    /**
     * Any playback error sets FAILED and sends every listener a message containing the error's
     * stack trace as text.
     */
    override fun onPlayerError(error: PlaybackException) {
        status = AdPlayer.Status.FAILED

        val localizedErrorDescription =
            "Something went wrong with obleno ad player: ${Utils.printStackTraceInString(error)}"

        listeners.forEach {
            val listener = it.get() ?: return@forEach
            listener.onError(localizedErrorDescription)
        }
    }

    //
    // Exoplayer
    //
    private val player = run {
        // The player is built once, when the instance is created, and registers this object for
        // both listener interfaces, so every ExoPlayer callback above comes from this one player.
        val context = CommonContext.getContext()

        ExoPlayer.Builder(context)
            .build()
            .apply {
                addListener(this@InternalAdPlayer)
                addAnalyticsListener(this@InternalAdPlayer)
            }
    }

    /**
     * Playlist handed to ExoPlayer. Window indices in callbacks index into it, and because it is
     * changed in place after setMediaSource, enqueue and dequeue alter the live playlist.
     */
    private val mediaSources = ConcatenatingMediaSource()
    /**
     * Per-creative state, index-matched to mediaSources; copy-on-write lets callbacks read it
     * while other calls add or remove entries.
     */
    private val assets = CopyOnWriteArrayList<Asset>()

    /**
     * Chooses the data source first by URL scheme and then by content type. The media id is the
     * full URL, which dequeue, onLoadError and AssetCache use as the key. The query is removed
     * only for type inference, so a path ending in .m3u8 followed by a query is still detected as
     * HLS while the request keeps its query.
     */
    private fun createMediaSource(url: String): MediaSource {
        val parsedUri: Uri = Uri.parse(url)

        val parsedUriWithoutQuery: Uri = Uri.parse(url).buildUpon()
            .clearQuery()
            .build()

        val mediaItem = MediaItem
            .Builder()
            .setUri(parsedUri)
            .setMediaId(url)
            .build()

        if (url.startsWith(prefix = "rawresource://", ignoreCase = true)) {
            // Constant-bitrate seeking lets the extractors seek in files that lack a seek index.
            return ProgressiveMediaSource
                .Factory(
                    DataSource.Factory { RawResourceDataSource(CommonContext.getContext()) },
                    DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
                )
                .createMediaSource(mediaItem)
        }

        if (url.startsWith(prefix = "file:///", ignoreCase = true)) {
            return ProgressiveMediaSource
                .Factory(
                    DataSource.Factory { FileDataSource() },
                    DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
                )
                .createMediaSource(mediaItem)
        }

        val dataSourceFactory =
            DefaultHttpDataSource.Factory()
                .setUserAgent(Utils.defaultUserAgent)

        return when (Util.inferContentType(parsedUriWithoutQuery)) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            C.TYPE_SS -> {
                SsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            else -> {
                // Reads go through AssetCache's cache and fall back to the HTTP upstream.
                // FLAG_BLOCK_ON_CACHE makes a read wait for a cache span locked by another user,
                // such as the prefetch, instead of bypassing the cache.
                if (cacheAssetsHint) {
                    // playback only reads the cache, AssetCache writes it
                    CacheDataSource.Factory()
                        .setUpstreamDataSourceFactory(dataSourceFactory)
                        .setCache(AssetCache.getCache())
                        .setCacheReadDataSourceFactory(FileDataSource.Factory())
                        .setCacheWriteDataSinkFactory(null)
                        .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
                } else {
                    dataSourceFactory
                }.let {
                    ProgressiveMediaSource
                        .Factory(it, DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true))
                        .createMediaSource(mediaItem)
                }
            }
        }
    }

    /**
     * -1 means no current item. It becomes 0 when the playlist is first prepared, and enqueue and
     * dequeue shift it so it keeps pointing at the same item.
     */
    private var playingIndex: Int = -1

    /**
     * Counts sources removed after load errors in queue mode. It is added to window indices in
     * onLoadStarted and onLoadCompleted: if item 0 fails and is removed, window 0 holds asset 1,
     * and an offset of 1 maps it back. reset sets it to zero.
     */
    private var loadFailureOffset: Int = 0

    /**
     * Does nothing in queue mode. Otherwise it replaces the whole playlist with this one creative
     * and prepares it, with seeking set so the initial buffering is silent.
     */
    override fun load(creativeUrlString: String) {
        if (!enqueueEnabledHint) {
            // reset clears playWhenReady, so the value is saved first; a player that was playing
            // then starts the new creative as soon as it is ready.
            val playWhenReady = player.playWhenReady
            reset()
            player.playWhenReady = playWhenReady
            assets.add(Asset(creativeUrlString, AssetState.INITIALIZED))
            mediaSources.addMediaSources(listOf(createMediaSource(creativeUrlString)))
            playingIndex = 0
            seeking = true
            player.setMediaSource(mediaSources)
            player.prepare()
        }
    }

    /**
     * The prefetch runs in both modes, but insertion happens only in queue mode, at an index from
     * 0 to size inclusive, where size appends; other indices are silently ignored. With
     * playingIndex 1, inserting at 1 moves it to 2 so the same item stays current, while inserting
     * at 2 leaves it unchanged.
     */
    override fun enqueue(creativeUrlString: String, index: Int) {
        if (cacheAssetsHint && !creativeUrlString.startsWith(prefix = "rawresource://", ignoreCase = true)) {
            AssetCache.prefetch(creativeUrlString, this)
        }
        if (enqueueEnabledHint && index in 0..assets.size) {
            assets.add(index, Asset(creativeUrlString, AssetState.INITIALIZED))

            mediaSources.addMediaSources(index, listOf(createMediaSource(creativeUrlString)))
            if (playingIndex >= index) {
                playingIndex += 1
            }

            // first element enqueued reload exo
            if (mediaSources.size == 1) {
                // playingIndex was -1 before this first insertion, so it is set to point at the
                // new item, and seeking mutes the buffering caused by prepare.
                playingIndex = 0
                seeking = true
                player.setMediaSource(mediaSources)
                player.prepare()
            }
        }
    }

    /**
     * An out-of-range index is ignored. With caching on, the URL's cached data is removed and its
     * AssetCache map entry cleared; raw resources are skipped because they never go through the
     * cache. Removing at or before the current item shifts playingIndex down, so playing 2 and
     * removing 0 gives 1.
     */
    override fun dequeue(index: Int) {
        if (index in assets.indices) {
            if (cacheAssetsHint) {
                val mediaSource = mediaSources.getMediaSource(index)
                val mediaSourceId = mediaSource.mediaItem.mediaId
                if (!mediaSourceId.startsWith("rawresource://", ignoreCase = true)) {
                    AssetCache.getCache().removeResource(mediaSourceId)
                    AssetCache.getCacheMap()[mediaSourceId]?.let {
                        it.clear()
                    }
                }
            }
            assets.removeAt(index)
            mediaSources.removeMediaSource(index)
            if (playingIndex >= index) {
                playingIndex -= 1
            }
        }
    }

    override fun play() {
        // report the current downloads to the asset cache as cached
        if (cacheAssetsHint) {
            AssetCache.getCurrentDownload()?.let { downloadManager ->
                downloadManager.currentDownloads?.forEach {
                    AssetCache.onAssetCached(it.request.id)
                }
            }
        }
        // Status and onPlay or onResume come later, from onPlayerStateChanged once the player is
        // ready.
        player.playWhenReady = true
    }

    override fun pause() {
        // onPause is sent later by onPlayerStateChanged, and only if status was PLAYING.
        player.playWhenReady = false
    }

    /**
     * Stops the player, empties the playlist and returns every field to its starting value, except
     * the two hints and the listeners.
     */
    override fun reset() {
        player.stop()
        player.clearMediaItems()
        player.playWhenReady = false
        status = AdPlayer.Status.INITIALIZED
        duration = null
        synchronized(mediaSources) {
            // Removing the range from 0 to size removes every source.
            mediaSources.removeMediaSourceRange(0, mediaSources.size)
        }
        assets.clear()
        playingIndex = -1
        loadFailureOffset = 0
        seeking = false
    }

    /**
     * Seconds become milliseconds within the current window, so 1.5 becomes 1500. The flag is set
     * before the call so the resulting buffering is silent; if the call throws, the flag is
     * cleared and the seek is dropped without a callback.
     */
    override fun seekTo(seconds: Double) {
        try {
            seeking = true
            player.seekTo(player.currentWindowIndex, (seconds * 1000.0).toLong())
        } catch (ex: Exception) {
            seeking = false
        }
    }

    /**
     * Seeks to the start of the next item, and onPositionDiscontinuity then reports
     * onSeekToTrackEnd and advances. If the seek throws, for example when there is no next item,
     * this sets FINISHED and reports onSeekToTrackEnd itself, at most once.
     */
    override fun seekToTrackEnd() {
        try {
            seeking = true
            player.seekTo(playingIndex + 1, 0L)
        } catch (ex: Exception) {
            seeking = false
            if (status != AdPlayer.Status.FINISHED) {
                status = AdPlayer.Status.FINISHED
                listeners.forEach {
                    val listener = it.get() ?: return@forEach
                    listener.onSeekToTrackEnd(playingIndex)
                }
            }
        }
    }

    override fun setVolume(volume: Float) {
        player.volume = volume
    }

    /**
     * Purges cleared references, then adds the listener only if no entry already holds an equal
     * one, so registering twice has no effect.
     */
    override fun addListener(listener: AdPlayer.Listener) {
        removeClearedListeners()
        val matchingListener = listeners.firstOrNull { it.get() == listener }
        if (matchingListener == null) {
            listeners.add(WeakReference(listener))
        }
    }

    /**
     * Removes at most one matching entry, after purging cleared references.
     */
    override fun removeListener(listener: AdPlayer.Listener) {
        removeClearedListeners()
        val matchingListener = listeners.firstOrNull { it.get() == listener }
        if (matchingListener != null) {
            listeners.remove(matchingListener)
        }
    }

    /**
     * Cache completion needs no action here; onPositionDiscontinuity and play report cached assets
     * themselves.
     */
    override fun onAssetCached(url: String) {
    }

    /**
     * A failed prefetch sets FAILED and reports the error's message, or a fallback naming the URL
     * when the message is null.
     */
    override fun onAssetDownloadFailed(url: String, error: Error) {
        status = AdPlayer.Status.FAILED
        listeners.forEach {
            val listener = it.get() ?: return@forEach
            listener.onError(error.localizedMessage ?: "Download Failed for $url")
        }
    }

    override fun onAssetEvicted(url: String) {
    }

    override fun setVideoSurface(surface: Surface) {
        player.setVideoSurface(surface)
    }

    override fun clearVideoSurface(surface: Surface) {
        player.clearVideoSurface(surface)
    }

    override fun setVideoState(state: AdVideoState?) {
        // Read only by getPlayerState.
        videoState = state
    }

    private var videoState: AdVideoState? = null

    /**
     * Get the list of player states that support desired macros
     *
     * @return List of valid states
     */
    override fun getPlayerState(): List<PlayerState>? {
        // Builds a new list on each call: FULLSCREEN when the stored video state says so, MUTED
        // only at a volume of exactly 0, and always exactly one of FOREGROUND or BACKGROUND. It
        // never returns null.
        val playerStates = mutableListOf<PlayerState>()
        if (videoState == AdVideoState.FULLSCREEN) {
            playerStates.add(PlayerState.FULLSCREEN)
        }
        if (player.volume == 0f) {
            playerStates.add(PlayerState.MUTED)
        }

        if (CommonContext.isInForeground) {
            playerStates.add(PlayerState.FOREGROUND)
        } else {
            playerStates.add(PlayerState.BACKGROUND)
        }

        return playerStates
    }

    /**
     * Marks the asset LOADING and sends onLoading only on its first load, with the asset index in
     * queue mode and null otherwise.
     */
    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // sources that failed to load are removed from mediaSources,
        // loadFailureOffset maps the window index back to the asset index
        val index = eventTime.windowIndex
        if (index in 0 until assets.size) {
            val asset = assets[index + loadFailureOffset]
            asset.assetState = AssetState.LOADING
            if (asset.lastLoadingCallbackSent == LastLoadingCallbackSent.NONE) {
                asset.lastLoadingCallbackSent = LastLoadingCallbackSent.LOADING
                val loadingIndex = if (enqueueEnabledHint) (index + loadFailureOffset) else null
                listeners.forEach {
                    val listener = it.get() ?: return@forEach
                    listener.onLoading(loadingIndex)
                }
            }
        }
    }

    /**
     * Marks the asset at the raw window index as CANCELED without notifying anyone.
     */
    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val index = eventTime.windowIndex
        assets.getOrNull(index)?.assetState = AssetState.CANCELED
    }

    /**
     * Maps the window to its asset through loadFailureOffset; an out-of-range result makes
     * markLoadingFinished a no-op.
     */
    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        markLoadingFinished(index = eventTime.windowIndex + loadFailureOffset)
    }

    /**
     * Marks the asset FAILED. The source is removed from the playlist only when its media id
     * matches the failed load's URI, so a failing load of another URI, such as a segment of a
     * streamed manifest, keeps the source. Every listener gets an error either way.
     */
    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val index = eventTime.windowIndex
        val asset = assets.getOrNull(index) ?: return

        val uri = loadEventInfo.uri
        asset.assetState = AssetState.FAILED
        if (index in 0 until mediaSources.size) {
            val mediaSource = mediaSources.getMediaSource(index)
            if (mediaSource.mediaItem.mediaId == uri.toString()) {
                mediaSources.removeMediaSource(index)
                if (enqueueEnabledHint) {
                    loadFailureOffset += 1
                }
            }
        }

        val localizedErrorDescription =
            "ExoPlayer failed to load media: $uri with ${error.message}"
        listeners.forEach {
            val listener = it.get() ?: return@forEach
            listener.onError(localizedErrorDescription)
        }
    }

    override fun toString(): String {
        return "InternalAdPlayer (name = InternalAdPlayer, version = 1.1.0)"
    }
}
