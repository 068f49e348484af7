/*
 * Adapts the host media player to the ad SDK's AdPlayer contract. Transport calls such as play,
 * pause, seek, volume and load are forwarded to hostContext.player. The host player's events
 * update a cached status and fan out to AdPlayer listeners. Construction registers with the host
 * player, initializes the SDK when a context exists, and builds a stream manager whose ad player
 * is this object. Host METADATA events carrying an "adwData=" payload are decoded into a pending
 * bundle that is sent to eventReceivers only when the next ad break starts.
 */
package app.obleno

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Surface
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.streaming.AdManagerStreamingSettings
import com.ad.core.streaming.AdStreamManager
import com.ad.core.streaming.DvrBufferInfo
import com.obleno.common.AdPlayer
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.video.AdVideoState
import com.obleno.core.streaming.OblenoAdStreamManager
import com.obleno.sdk.OblenoSDK
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.player.MediaService.ServiceSource
import com.renvolia.framework.utils.extensions.replaceQueryParameter
import app.media2.Playable
import app.media2.PlayerEventListener
import app.media2.Track
import logging.Logger
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToLong

/**
 * Adswize ad player
 *
 * Loads and tracks the use of [OblenoAdStreamManager]
 *
 * @param hostContext details about the context of the player
 *
 * @see AdPlayer
 * @see AdStreamManager.Listener
 *
 */
class OblenoPlayer(private val hostContext: OblenoHostContext) :
    AdPlayer,
    PlayerEventListener,
    AdStreamManager.Listener
{

    // keep track of ad player listeners
    private val listeners = CopyOnWriteArrayList<AdPlayer.Listener>()
    // Targets of the AIMPlayerEvents built by dispatchPlayerEvent, which walks this list in
    // insertion order.
    private val eventReceivers = ArrayList<PlayerEventListener>()

    // store the current ad player status
    private var status: AdPlayer.Status = AdPlayer.Status.INITIALIZED

    // keep a reference to the current player state list
    private val playerStateList = ArrayList<PlayerState>()

    // store the bearer details for ad playback
    private var source: Playable = ServiceSource()
    // Default MediaStream; load() hands it to the urlResolver and reads its isSelected flag.
    private var bearer: Track = ServiceSource.MediaStream()

    // need to hold reference to pending odmetadata
    private var pendingMetadata: Bundle? = null

    // Consumed and cleared by load(); while null, load() only builds the URL and starts no
    // playback.
    private var pendingRequest: PendingPlayRequest? = null

    /**
     * The current instance of the AdSwize Ad Stream Manager
     *
     * @see OblenoAdStreamManager
     *
     */
    private var streamManager: OblenoAdStreamManager? = null

    // Each step runs in order inside one try, so a failure skips every later step, including
    // creation of the stream manager.
    init {

        try {

            // Registering here lets playerEventReceived drive the cached status and the AdPlayer
            // listener callbacks.
            hostContext.player?.addListener(this)

            // SDK initialization is skipped when no activity context is available.
            hostContext.activityProvider?.context?.let { context ->
                OblenoSDK.initialize(
                    context,
                    hostContext.sdkId,
                    hostContext.sdkKey
                )
            }

            // Create an instance of OblenoAdStreamManager
            streamManager?.removeListener(this)
            // The settings pass this object to the stream manager as its ad player instance.
            streamManager =
                OblenoAdStreamManager(
                    AdManagerStreamingSettings
                        .Builder()
                        .adPlayerInstance(this)
                        .build()
                )
            // Subscribes to ad break callbacks such as adBreakStarted and adBreakEnded.
            streamManager?.addListener(this)


        } catch (ex: java.lang.Exception) {
            // Failures are only logged; construction still completes and the fields keep their
            // defaults.
            Logger.error(this, ex, "problem initialising ObleNo")
        }

    } // end of init

    /**
     * Dispatch a [AIMPlayerEvent.PlayerEvent] to any [PlayerEventListener] registered
     *
     * @param event @see [AIMPlayerEvent.PlayerEvent]
     * @param bundle
     * @param playbackState @see [AIMPlayerEvent.PlaybackState]
     *
     * @see PlayerEventListener
     * @see AIMPlayerEvent
     *
     */
    private fun dispatchPlayerEvent(
        event: AIMPlayerEvent.PlayerEvent = AIMPlayerEvent.PlayerEvent.UNKNOWN,
        bundle: Bundle? = null,
        playbackState: AIMPlayerEvent.PlaybackState = AIMPlayerEvent.PlaybackState.UNKNOWN

    ) {
        // The event names this player as its origin and carries the current source's type; the
        // bundle may be null.
        val evt =
            AIMPlayerEvent(
                this,
                event,
                playbackState,
                source.getSourceType(),
                bundle
            )
        // Receivers are called synchronously on the caller's thread.
        eventReceivers.forEach { it.playerEventReceived(evt) }
    }

    // <editor-fold defaultstate="collapsed" desc=" AdStreamManager Listener ">

    override fun adBreakEnded(adStreamManager: AdStreamManager, adBaseManager: AdBaseManager) {
        Logger.debug(this, "adBreakEnded")
        // Ad completion is reported to eventReceivers only, not to AdPlayer listeners.
        dispatchPlayerEvent(AIMPlayerEvent.PlayerEvent.AD_COMPLETE)
    }

    // AD_STARTED goes out first, then any metadata parsed before the break, so receivers see the
    // start before the companion data.
    override fun adBreakStarted(adStreamManager: AdStreamManager, adBaseManager: AdBaseManager) {
        Logger.debug(this, "adBreakStarted")
        dispatchPlayerEvent(AIMPlayerEvent.PlayerEvent.AD_STARTED)
        pendingMetadata?.let {
            dispatchPlayerEvent(AIMPlayerEvent.PlayerEvent.METADATA, it)
        }
        // Cleared after the break starts, so each parsed payload is dispatched at most once.
        pendingMetadata = null
    }

    // Duplicates are not filtered; a listener added twice receives each callback twice.
    override fun addListener(listener: AdPlayer.Listener) {
        listeners.add(listener)
    }

    // Turns "adwData=" followed by comma-separated Base64 items into key/value strings. For
    // example, items that decode to "k=v" and "ctx=a=b" give k→v and ctx→a=b.
    private fun parseAdwMetadata(sourceText: String) {
        // First strip the adwData= label from the text
        val adwData = sourceText.replace("adwData=", "")
        Logger.debug(this, "ObleNo data : $adwData")

        // Set up a bundle to pass the metadata
        val meta = Bundle().apply {
            // The outer bundle carries a fixed metadata_id; the parsed pairs go into a nested
            // bundle under "metadata".
            this.putString("metadata_id", "ad_companion_metadata_id")
        }

        // Split out the comma separated pairs
        val metaBundle = Bundle()
        // Empty text yields one empty item, which decodes to an empty string and adds nothing.
        val pairs = adwData.split(",")
        pairs.forEach { subData ->
            Logger.debug(this, "Encoded pair : $subData")
            // Base64.decode throws IllegalArgumentException on malformed input; that item is
            // logged and skipped while the remaining items are still processed.
            try {
                // Each pair value is Base64 encoded, so decode it
                val decoded = String(
                    Base64.decode(subData, Base64.DEFAULT), Charset.forName("UTF-8")
                )

                // The branch below tests only the "ctx" prefix, so decoded "ctxid=5" is stored
                // under ctx with value "ctxid=5", because "ctx=" does not occur in it.
                Logger.debug(this, "Decoded pair : $decoded")

                // Next split on "=" to separate the key names from their values
                if (decoded.startsWith("ctx")) {
                    // Use ctx as the key name, and the value with the "ctx=" label removed
                    metaBundle.putString("ctx", decoded.replace("ctx=", ""))
                } else {
                    // Otherwise use the data from before the "=" as the key name and after the "=" as the value
                    val keyPair = decoded.split("=")
                    // Only items with exactly one "=" are kept: "a=b" is stored, while "a" and
                    // "a=b=c" are dropped. A repeated key keeps the later value.
                    if (keyPair.size == 2) {
                        metaBundle.putString(keyPair[0], keyPair[1])
                    }
                }

            } catch (ex: IllegalArgumentException) {
                Logger.error(metaBundle, ex)
            }

        }

        // Store the text data, and type, in the bundle
        meta.putBundle("metadata", metaBundle)
        // The metadata type is stored as the enum's ordinal, not its name.
        meta.putInt(
            "metatdata_type",
            AIMPlayerEvent.MetaDataType.BUNDLE.ordinal
        )
        // Overwrites any earlier payload not yet sent; the latest one goes out at the next
        // adBreakStarted.
        pendingMetadata = meta

    }

    // This and the following pause/resume callbacks are only logged.
    override fun didFinishPlayingUrl(adStreamManager: AdStreamManager, url: Uri) {
        Logger.debug(this, "didFinishPlayingUrl")
    }

    override fun didPausePlayingUrl(adStreamManager: AdStreamManager, url: Uri) {
        Logger.debug(this, "didPausePlayingUrl")
    }

    override fun didResumePlayingUrl(adStreamManager: AdStreamManager, url: Uri) {
        Logger.debug(this, "didResumePlayingUrl")
    }

    // The host reports milliseconds, converted here to seconds: 2500 ms gives 2.5. Without a
    // player, -1 ms gives -0.001.
    override fun getCurrentTime(): Double {
        val milliseconds = hostContext.player?.getCurrentPosition() ?: -1L
        return milliseconds.toDouble() / 1000
    }

    // Same millisecond-to-second conversion and -1 fallback as getCurrentTime.
    override fun getDuration(): Double {
        val milliseconds = hostContext.player?.getDuration() ?: -1L
        return milliseconds.toDouble() / 1000
    }

    // Returns an empty name when there is no host player.
    override fun getName(): String {
        return hostContext.player?.let { Logger.nameOf(it) } ?: ""
    }

    // Builds a new list on each call with three fixed capabilities.
    override fun getPlayerCapabilities(): List<PlayerCapabilities> {
        val spec = ArrayList<PlayerCapabilities>()
        spec.add(PlayerCapabilities.MUTE)
        spec.add(PlayerCapabilities.AUTOPLAY)
        spec.add(PlayerCapabilities.MAUTOPLAY)
        return spec
    }


    // Reuses one list instance, cleared on every call, so a list returned earlier changes after
    // the next call.
    override fun getPlayerState(): MutableList<PlayerState> {

        playerStateList.clear()

        // Only an exact volume of 0 counts as muted; a missing player adds nothing.
        if(hostContext.player?.getVolume() == 0f)
            playerStateList.add(PlayerState.MUTED)

        // Background takes precedence; FOREGROUND is added only when not in background. With no
        // activity provider, neither is added.
        if(hostContext.activityProvider?.isInBackground() == true)
            playerStateList.add(PlayerState.BACKGROUND)
        else if(hostContext.activityProvider?.isInForeground() == true)
            playerStateList.add(PlayerState.FOREGROUND)
        return playerStateList
    }

    // Rewrites the creative URL, lets the resolver override it, then replays the pending request
    // through the host player.
    override fun load(creativeUrlString: String) {

        Logger.debug(this, "load() $creativeUrlString")

        // Update url to replace params :
        // aw_0_req.bundleId
        // aw_0_req.userConsentV2
        val uri = Uri.parse(creativeUrlString)

        hostContext.bundleId?.let { uri?.replaceQueryParameter("aw_0_req.bundleId", it) }

        // A missing consent provider or consent string sets the parameter to an empty value.
        val consentString: String = hostContext.consentProvider?.getConsentString() ?: ""
        var url = uri
            ?.replaceQueryParameter("aw_0_req.userConsentV2", consentString)
            ?.toString()

        // Allow the url to be overridden
        hostContext.urlResolver?.let { resolver ->
            url = resolver.resolve(url ?: "", bearer) ?: url
        }

        // Continue loading
        pendingRequest?.let {
            // Wraps the URL with the pending request's bearer readiness and this instance's bearer
            // selection; source, service and start position come from the request.
            hostContext.player?.load(ObleNoBearerIp(url, it.bearer.isReady(), bearer.isSelected()),
                it.source, it.service, it.startPosition)
        }
        // Cleared whether or not a request existed, so a stored request is replayed at most once.
        pendingRequest = null
    }

    override fun onDvrMetadataReceived(adStreamManager: AdStreamManager, info: DvrBufferInfo) {
        Logger.debug(this, "onDvrMetadataReceived $info")
    }

    // Stream manager errors are only logged; listeners get onError only from host ERROR events.
    override fun onError(adStreamManager: AdStreamManager, error: Error) {
        Logger.error(this, error, "onError")
    }

    override fun onMetadataChanged(
        adStreamManager: AdStreamManager,
        metadataItem: AdPlayer.MetadataItem
    ) {
        // Metadata changes reported by the stream manager are only logged.
        Logger.debug(this, "onMetadataChanged : $metadataItem")
    }

    override fun pause() {
        // Forwards to the host player and does nothing without one; play() below does the same.
        hostContext.player?.pause()
    }

    override fun play() {
        hostContext.player?.play()
    }

    // Maps host player events to the cached status and AdPlayer callbacks.
    override fun playerEventReceived(evt: AIMPlayerEvent) {
        when (evt.event) {
            AIMPlayerEvent.PlayerEvent.PLAYBACK -> {
                when (evt.playbackState) {
                    AIMPlayerEvent.PlaybackState.UNKNOWN -> status = AdPlayer.Status.UNKNOWN
                    // STOPPED maps to INITIALIZED here, whereas status() maps STOPPED to FINISHED.
                    AIMPlayerEvent.PlaybackState.STOPPED -> status = AdPlayer.Status.INITIALIZED
                    AIMPlayerEvent.PlaybackState.BUFFERING -> {
                        status = AdPlayer.Status.BUFFERING
                        listeners.forEach { it.onBuffering() }
                    }
                    AIMPlayerEvent.PlaybackState.PLAYING -> {
                        // The previous status decides the callback. PAUSED→PLAYING gives onResume,
                        // while PAUSED→BUFFERING→PLAYING gives onPlay because status became
                        // BUFFERING in between.
                        val wasPaused = status == AdPlayer.Status.PAUSED
                        status = AdPlayer.Status.PLAYING
                        listeners.forEach {
                            if (wasPaused) it.onResume() else it.onPlay()
                        }
                    }
                    AIMPlayerEvent.PlaybackState.PAUSED -> {
                        status = AdPlayer.Status.PAUSED
                        listeners.forEach { it.onPause() }
                    }
                }
            }
            AIMPlayerEvent.PlayerEvent.ERROR -> {
                var message = ""
                // A missing bundle or message yields an empty error string.
                evt.bundle?.getString("error_message")?.let { message = it }
                listeners.forEach { it.onError(message) }
            }
            AIMPlayerEvent.PlayerEvent.COMPLETE -> {
                // Completion updates the status but notifies no listeners.
                status = AdPlayer.Status.FINISHED
            }

            AIMPlayerEvent.PlayerEvent.METADATA -> {
                // Any missing bundle or key becomes an empty string.
                val title = evt.bundle?.getString("metadata_title") ?: ""
                val url = evt.bundle?.getString("metadata_url") ?: ""
                val description = evt.bundle?.getString("metadata_description") ?: ""
                val value = evt.bundle?.getString("metadata_value") ?: ""
                val id = evt.bundle?.getString("metadata_comment_frame_id") ?: ""
                val language = evt.bundle?.getString("metadata_language") ?: ""
                val text = evt.bundle?.getString("metadata_text") ?: ""

                // Title is checked first, so if both title and text carry adwData, only the title
                // is parsed.
                if(title.startsWith("adwData=")){
                    parseAdwMetadata(title)
                }
                else if(text.startsWith("adwData=")){
                    parseAdwMetadata(text)
                }

                // Only non-empty fields are added, in a fixed order, including raw adwData text.
                // Listeners are called even when the list is empty.
                val metadata = ArrayList<AdPlayer.MetadataItem>()
                if (title.isNotEmpty())
                    metadata.add(AdPlayer.MetadataItem("title", title))
                if (url.isNotEmpty())
                    metadata.add(AdPlayer.MetadataItem("url", url))
                if (description.isNotEmpty())
                    metadata.add(AdPlayer.MetadataItem("description", description))
                if (value.isNotEmpty())
                    metadata.add(AdPlayer.MetadataItem("value", value))
                if (id.isNotEmpty())
                    metadata.add(AdPlayer.MetadataItem("id", id))
                if (language.isNotEmpty())
                    metadata.add(AdPlayer.MetadataItem("language", language))
                if (text.isNotEmpty())
                    metadata.add(AdPlayer.MetadataItem("text", text))
                listeners.forEach { it.onMetadata(metadata) }
            }
            else -> {}
        }
    }

    override fun removeListener(listener: AdPlayer.Listener) {
        listeners.remove(listener)
    }

    // Reset stops the host player.
    override fun reset() {
        hostContext.player?.stop()
    }

    override fun seekTo(seconds: Double) {
        // the player seeks in milliseconds
        hostContext.player?.seekTo((seconds * 1000).roundToLong())
    }

    override fun seekToTrackEnd() {
        // The host duration is already in milliseconds, so it is passed straight to seekTo.
        hostContext.player?.let { it.seekTo(it.getDuration()) }
    }

    override fun setVolume(volume: Float) {
        // Listeners are notified only when a host player exists to take the volume.
        hostContext.player?.let {
            it.setVolume(volume)
            listeners.forEach { listener -> listener.onVolumeChanged(volume) }
        }
    }

    // Reads the host's live playback state rather than the cached status field. No player maps to
    // UNKNOWN.
    override fun status(): AdPlayer.Status {
        when (hostContext.player?.getPlaybackState()) {
            null -> return AdPlayer.Status.UNKNOWN
            AIMPlayerEvent.PlaybackState.UNKNOWN -> return AdPlayer.Status.UNKNOWN
            AIMPlayerEvent.PlaybackState.STOPPED -> return AdPlayer.Status.FINISHED
            AIMPlayerEvent.PlaybackState.PAUSED -> return AdPlayer.Status.PAUSED
            AIMPlayerEvent.PlaybackState.BUFFERING -> return AdPlayer.Status.BUFFERING
            AIMPlayerEvent.PlaybackState.PLAYING -> return AdPlayer.Status.PLAYING
        }
    }

    // Only logged.
    override fun willStartPlayingUrl(adStreamManager: AdStreamManager, url: Uri) {
        Logger.debug(this, "willStartPlayingUrl : $url")
    }


    // <editor-fold defaultstate="collapsed" desc=" Other AdPlayer methods ">

    override fun setEnqueueEnabledHint(enqueueEnabledHint: Boolean) {

    }

    // Enqueueing is reported as disabled, and setEnqueueEnabledHint ignores its argument.
    override fun getEnqueueEnabledHint(): Boolean {
        return false
    }

    // Reports buffering while paused as supported.
    override fun isBufferingWhilePaused(): Boolean {
        return true
    }

    // Asset caching is reported as off, and setCacheAssetsHint ignores its argument.
    override fun getCacheAssetsHint(): Boolean {
        return false
    }

    override fun setCacheAssetsHint(cacheAssetsHint: Boolean) {

    }

    override fun getVolume(): Float {
        // Returns 0 when there is no host player.
        return hostContext.player?.getVolume() ?: 0f
    }

    override fun getVersion(): String {
        // Fixed version string.
        return "1.0"
    }

    override fun clearVideoSurface(surface: Surface?) {
        // This and the following video and queue overrides delegate to the AdPlayer interface
        // defaults.
        super.clearVideoSurface(surface)
    }

    override fun dequeue(index: Int) {
        super.dequeue(index)
    }

    override fun enqueue(url: String?, index: Int) {
        super.enqueue(url, index)
    }

    override fun setVideoState(state: AdVideoState?) {
        super.setVideoState(state)
    }

    override fun setVideoSurface(surface: Surface?) {
        super.setVideoSurface(surface)
    }


    // </editor-fold>









}
