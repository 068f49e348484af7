/*
 * Drives a stream player and tracks the ad breaks announced during playback. Subclasses pass break
 * signals to adBreakDetected, which creates an AdBreakManager, binds it to the player, arms a
 * main-thread timeout sized to the break and requests the ad. The break ends through
 * adBreakFinished when that timeout fires, when an ad file played directly reaches its end, or on
 * stop. The player listener forwards playback events to weakly held Listener objects and suspends
 * or re-arms the timeout around buffering, loading and pausing. It also merges interactivity
 * metadata split across items before calling onMetadataFromPlayer.
 */
package com.ad.core.streaming

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Patterns
import api.AdEventHolder
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.AdRequest
import com.ad.core.adFetcher.AdRequestConnection
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionAds
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.InLine
import com.ad.core.adFetcher.model.Linear
import com.ad.core.macro.MacroContext
import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleManager
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.obfuscated.playback.AdBreakManager
import com.obleno.player.InternalAdPlayer
import java.lang.ref.WeakReference
import java.util.UUID
import timing.PlaybackTimer
import utils.ContextUtils

abstract class AdStreamManager(val settings: AdManagerStreamingSettings?) {
    /**
     * Collects interactivity payload fragments across metadata callbacks until a fragment ending
     * in a comma completes the payload; it is cleared once the merged item is emitted.
     */
    private var partialMetadataContent = StringBuilder()
    /**
     * Marker searched for in metadata values; the merged payload starts with it exactly once.
     */
    private var interactivityString = "adwData="
    /**
     * True until the first onPlay after a fresh start; onEnded and stop set it again, so
     * onFirstChunkPlay fires once per playback.
     */
    private var firstChunkPending = true
    /**
     * Defaults to true when no settings are supplied.
     */
    val automaticallySecureConnectionForAdURL: Boolean = settings?.automaticallySecureConnectionForAdURL ?: true

    /**
     * Registered on the player in init; most callbacks act only when isPlayingExtendedAd is false.
     */
    val playerListener: AdPlayer.Listener = object : AdPlayer.Listener {
        override fun onBuffering() {
            UtilsPhone.runIfOnMainThread {
                // Buffering counts as paused time when the player reports isBufferingWhilePaused:
                // the timeout is cancelled and the time since the last resume is deducted, e.g.
                // 28000 ms left, resumed at uptime 1000, buffering at 11000 leaves 18000.
                if (!isPlayingExtendedAd && player.isBufferingWhilePaused()) {
                    handler.removeCallbacks(adBreakTimeoutRunnable)
                    remainingBreakTimeout -= SystemClock.uptimeMillis() - lastResumeUptime
                }
            }
        }

        override fun onBufferingFinished() {
            UtilsPhone.runIfOnMainThread {
                if (!isPlayingExtendedAd && player.isBufferingWhilePaused()) {
                    // Restarts the clock and re-arms the timeout with only the remaining time, so
                    // paused intervals don't use up the break.
                    lastResumeUptime = SystemClock.uptimeMillis()
                    if (handler.hasMessages(0)) {
                        handler.removeCallbacks(adBreakTimeoutRunnable)
                    }
                    handler.postDelayed(adBreakTimeoutRunnable, remainingBreakTimeout)
                }
            }
        }

        override fun onEnded() {
            // Set before the hop to the main thread so the next onPlay is treated as a new first
            // chunk.
            firstChunkPending = true
            UtilsPhone.runIfOnMainThread {
                if (!isPlayingExtendedAd) {
                    // Nothing is reported when no stream URI was ever played.
                    val uri = latestUri ?: return@runIfOnMainThread
                    for (listenerRef in listenerList) {
                        listenerRef.get()?.didFinishPlayingUrl(this@AdStreamManager, uri)
                    }
                } else {
                    // An ad file started by playMediaFile has ended, which closes the break.
                    adBreakFinished()
                }
            }
        }

        override fun onError(error: String) {
            UtilsPhone.runIfOnMainThread {
                for (listenerRef in listenerList) {
                    // The player's message string is wrapped in an Error for listeners.
                    listenerRef.get()?.onError(this@AdStreamManager, Error(error))
                }
            }
        }

        override fun onLoading(index: Int?) {
            UtilsPhone.runIfOnMainThread {
                // Loading is handled like buffering: the timeout is suspended and the elapsed time
                // deducted.
                if (!isPlayingExtendedAd && player.isBufferingWhilePaused()) {
                    handler.removeCallbacks(adBreakTimeoutRunnable)
                    remainingBreakTimeout -= SystemClock.uptimeMillis() - lastResumeUptime
                }
            }
        }

        override fun onLoadingFinished(index: Int?) {
            UtilsPhone.runIfOnMainThread {
                if (!isPlayingExtendedAd && player.isBufferingWhilePaused()) {
                    // Same re-arming as in onBufferingFinished.
                    lastResumeUptime = SystemClock.uptimeMillis()
                    if (handler.hasMessages(0)) {
                        handler.removeCallbacks(adBreakTimeoutRunnable)
                    }
                    handler.postDelayed(adBreakTimeoutRunnable, remainingBreakTimeout)
                }
            }
        }

        override fun onMetadata(metadataList: List<AdPlayer.MetadataItem>) {
            if (!isPlayingExtendedAd) {
                UtilsPhone.runIfOnMainThread {
                    val list = metadataList.toMutableList()
                    // Only the first item containing the marker is merged; other items pass
                    // through unchanged.
                    val index = metadataList.indexOfFirst { it.value.contains(interactivityString) }
                    if (index != -1) {
                        // Interactivity data may be split over several metadata items
                        if (partialMetadataContent.isEmpty()) {
                            partialMetadataContent.append(interactivityString)
                        }
                        val value = metadataList[index].value
                        // Drops as many leading characters as the marker has and strips single
                        // quotes; e.g. adwData='abc and then adwData='def,' build adwData=abcdef,
                        // and the second one completes it.
                        partialMetadataContent.append(value.substring(interactivityString.length).trim('\''))
                        if (!isMetadataComplete(metadataList[index])) {
                            // Keeps the arrival time of the first fragment, so the time passed
                            // downstream refers to the start of the payload.
                            if (pendingMetadataTime == null) {
                                pendingMetadataTime = SystemClock.uptimeMillis()
                            }
                            // While the payload is incomplete, neither the subclass nor the
                            // listeners receive anything.
                            return@runIfOnMainThread
                        }
                        list.removeAt(index)
                        // The merged payload replaces the fragment and is appended at the end of
                        // the list as a title item.
                        list.add(AdPlayer.MetadataItem("title", partialMetadataContent.toString()))
                        partialMetadataContent.clear()
                    }
                    // Uses the first fragment's arrival time when fragments were merged, otherwise
                    // the current uptime.
                    onMetadataFromPlayer(list, pendingMetadataTime ?: SystemClock.uptimeMillis())
                    if (list.isNotEmpty()) {
                        for (listenerRef in listenerList) {
                            // Listeners receive only the first item of the list.
                            listenerRef.get()?.onMetadataChanged(this@AdStreamManager, list[0])
                        }
                    }
                    pendingMetadataTime = null
                }
            }
        }

        override fun onPause() {
            UtilsPhone.runIfOnMainThread {
                if (!isPlayingExtendedAd && player.isBufferingWhilePaused()) {
                    handler.removeCallbacks(adBreakTimeoutRunnable)
                    // Pausing suspends the timeout like buffering does and also reports the
                    // current URI to listeners.
                    remainingBreakTimeout -= SystemClock.uptimeMillis() - lastResumeUptime
                    val uri = latestUri
                    if (uri != null) {
                        for (listenerRef in listenerList) {
                            listenerRef.get()?.didPausePlayingUrl(this@AdStreamManager, uri)
                        }
                    }
                }
            }
        }

        override fun onPlay() {
            // Runs on the calling thread, unlike most other callbacks.
            if (firstChunkPending) {
                onFirstChunkPlay()
                firstChunkPending = false
            }
        }

        override fun onResume() {
            UtilsPhone.runIfOnMainThread {
                // Resuming re-arms the timeout with the remaining time and then notifies
                // listeners.
                if (!isPlayingExtendedAd && player.isBufferingWhilePaused()) {
                    lastResumeUptime = SystemClock.uptimeMillis()
                    if (handler.hasMessages(0)) {
                        handler.removeCallbacks(adBreakTimeoutRunnable)
                    }
                    handler.postDelayed(adBreakTimeoutRunnable, remainingBreakTimeout)
                    val uri = latestUri
                    if (uri != null) {
                        for (listenerRef in listenerList) {
                            listenerRef.get()?.didResumePlayingUrl(this@AdStreamManager, uri)
                        }
                    }
                }
            }
        }

        override fun onSeekToTrackEnd(trackIndex: Int) {
        }
    }

    /**
     * Listeners are held weakly; addListener and removeListener prune cleared entries.
     */
    var listenerList: MutableList<WeakReference<Listener>> = ArrayList()
    /**
     * Falls back to InternalAdPlayer when the settings provide no player.
     */
    var player: AdPlayer = settings?.adPlayerInstance ?: InternalAdPlayer()
    /**
     * Main-looper handler, so the break timeout fires on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Uptime at which the timeout was last armed; paused intervals are measured from it.
     */
    private var lastResumeUptime = 0L
    /**
     * Milliseconds left in the break; -1 when no break timing is active, and playMediaFile resets
     * it to that.
     */
    private var remainingBreakTimeout = -1L
    private val adBreakTimeoutRunnable = Runnable { adBreakFinished() }
    /**
     * Arrival time of the first fragment of a split interactivity payload, or null.
     */
    private var pendingMetadataTime: Long? = null

    /**
     * Last URI passed to playUri, reported in listener callbacks.
     */
    var latestUri: Uri? = null
    /**
     * True while an ad file from playMediaFile plays instead of the stream; playUri clears it.
     */
    var isPlayingExtendedAd = false

    internal var adBreakManager: AdBreakManager? = null

    /**
     * Exposes the active break manager through its base type; null between breaks.
     */
    internal val currentAdBaseManager: AdBaseManager?
        get() = adBreakManager

    /**
     * Asset caching is turned off, and enqueueing follows the settings, which is false when they
     * are absent.
     */
    init {
        player.setEnqueueEnabledHint(settings?.enqueueEnabled ?: false)
        player.setCacheAssetsHint(false)
        player.addListener(playerListener)
    }

    /**
     * A payload is complete when the fragment, stripped of single quotes, ends with a comma; null
     * counts as complete.
     */
    private fun isMetadataComplete(item: AdPlayer.MetadataItem?): Boolean {
        return item == null || item.value.trim('\'').last() == ','
    }

    /**
     * Called for every break signal. A manager is created only if none is active, while later
     * signals in the same break re-time the timeout and request another ad.
     */
    fun adBreakDetected(url: String?, adId: String?, time: Double, requestStartTime: Long) {
        val elapsed = SystemClock.uptimeMillis() - requestStartTime
        // E.g. a break converted to 30000 ms whose request started 2000 ms ago leaves 28000 ms.
        remainingBreakTimeout = time.toMillisecondsTimestamp() - elapsed
        if (adBreakManager == null) {
            val manager = AdBreakManager()
            adBreakManager = manager
            manager.videoViewId = settings?.videoViewId
            for (listenerRef in listenerList) {
                // Listeners hear adBreakStarted before the manager is bound to the player.
                listenerRef.get()?.adBreakStarted(this, manager)
            }
            val params = LinkedHashMap<String, Any>()
            val currentManager = adBreakManager
            val currentAd = currentManager?.let { it.ads.getOrNull(it.currentIndex) }
            params.putAll(ContextUtils.buildAnalyticsParams(adBreakManager, currentAd, null))
            val customParams = adBreakManager?.analyticsLifecycle?.customData?.params?.toMutableMap()
            val event = AnalyticsEvent(
                "ad-stream-manager-ad-break-started",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                params,
                customParams
            )
            AdSDK.analytics?.log(event)
            ModuleManager.adBaseManagerCreatedWith(manager)
            adBreakManager?.let { breakManager ->
                // Bind the ad break to the stream player and reset its per-ad state
                val adPlayer = player
                // Detaches the manager from any player it was already observing before rebinding
                // it.
                if (breakManager.isObservingPlayer) {
                    breakManager.adPlayer?.removeListener(breakManager)
                    breakManager.isObservingPlayer = false
                }
                breakManager.adPlayer = adPlayer
                breakManager.currentIndex = -1
                breakManager.addedAdCount = 0
                breakManager.states.clear()
                breakManager.adEventHistory.clear()
                breakManager.adProgressMarks.clear()
                breakManager.adTrackingState.clear()
                breakManager.adCompanions.clear()
                // A fresh PlaybackTimer is made for each break and started only after the listener
                // is attached and FirstAdWillInitialize has been dispatched.
                breakManager.timer = PlaybackTimer(breakManager)
                breakManager.impressionsAndTrackingsReporting.cleanup()
                breakManager.positionTracker.reset()
                breakManager.dispatchEvent(AdEventHolder(AdEvent.Type.State.FirstAdWillInitialize, null, null))
                breakManager.adPlayer?.addListener(breakManager)
                breakManager.isObservingPlayer = true
                breakManager.timer?.start()
            }
        }
        if (adBreakManager != null) {
            // The timeout is re-armed on every detection and replaces any pending one.
            lastResumeUptime = SystemClock.uptimeMillis()
            handler.removeCallbacks(adBreakTimeoutRunnable)
            handler.postDelayed(adBreakTimeoutRunnable, remainingBreakTimeout)
        }
        // With a URL, the ad arrives asynchronously; without one, a placeholder is played at once.
        getAdFromUrl(url, adId, time, requestStartTime)
    }

    fun adBreakFinished() {
        // Returns at once when no break is active, so repeated calls have no effect.
        val breakManager = adBreakManager ?: return
        handler.removeCallbacks(adBreakTimeoutRunnable)
        val index = breakManager.currentIndex
        val states = breakManager.states
        // An ad that is still current and not Completed is completed before the per-ad state is
        // cleared.
        if (index != -1 && states[index] != AdEvent.Type.State.Completed) {
            breakManager.completeAd()
        }
        breakManager.currentIndex = -1
        breakManager.addedAdCount = 0
        states.clear()
        breakManager.adEventHistory.clear()
        breakManager.adProgressMarks.clear()
        breakManager.adTrackingState.clear()
        breakManager.adCompanions.clear()
        val tracker = breakManager.timer
        // Stops the progress timer only if it is running; the timer object itself is kept.
        if (tracker != null && tracker.isRunning) {
            tracker.handler.removeCallbacks(tracker.progressRunnable)
            tracker.isRunning = false
        }
        breakManager.impressionsAndTrackingsReporting.cleanup()
        breakManager.positionTracker.reset()
        breakManager.adPlayer?.removeListener(breakManager)
        breakManager.isObservingPlayer = false
        breakManager.adPlayer = null
        // AllAdsCompleted is dispatched after the manager is detached from the player.
        breakManager.dispatchEvent(AdEventHolder(AdEvent.Type.State.AllAdsCompleted, null, null))
        for (listenerRef in listenerList) {
            listenerRef.get()?.adBreakEnded(this, breakManager)
        }
        val params = LinkedHashMap<String, Any>()
        val currentManager = adBreakManager
        val currentAd = currentManager?.let { it.ads.getOrNull(it.currentIndex) }
        params.putAll(ContextUtils.buildAnalyticsParams(adBreakManager, currentAd, null))
        val customParams = adBreakManager?.analyticsLifecycle?.customData?.params?.toMutableMap()
        val event = AnalyticsEvent(
            "ad-stream-manager-ad-break-ended",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            params,
            customParams
        )
        AdSDK.analytics?.log(event)
        // Cleared last, so the analytics above can still read the manager.
        adBreakManager = null
    }

    /**
     * The HTML is stored under adId even when no ad with that id exists yet; a matching ad also
     * receives it and triggers AdUpdated.
     */
    fun companionDetected(adId: String, htmlData: String) {
        val breakManager = adBreakManager ?: return
        breakManager.adCompanions[adId] = htmlData
        val ad = breakManager.ads.firstOrNull { it.id == adId }
        if (ad != null) {
            ad.addAdCompanion(htmlData)
            breakManager.dispatchEvent(AdEventHolder(AdEvent.Type.State.AdUpdated, ad, null))
        }
    }

    /**
     * Builds a placeholder ad with one empty linear creative and no companions. With a URL, the
     * real ads are fetched asynchronously and the method returns; the placeholder is played only
     * when the URL is null or starting the request throws.
     */
    internal fun getAdFromUrl(url: String?, adId: String?, time: Double, requestStartTime: Long) {
        val companionAds = CompanionAds(companionList = ArrayList())
        val linear = Linear()
        val creatives = arrayListOf(Creative(linear = linear, companionAds = companionAds))
        val inLine = InLine(creatives = creatives)
        val ad = Ad(inLine = inLine)
        val emptyAdData = AdDataImpl(ad = ad, wrapperAds = emptyList())
        if (url != null) {
            try {
                AdvertisementSettings.getAdvertisingSettings { advertisingId, limitAdTracking ->
                    val macroContext = MacroContext(
                        null,
                        transactionId = UUID.randomUUID().toString(),
                        ifa = advertisingId,
                        limitAdTracking = limitAdTracking
                    )
                    // Each request gets a new random transaction id and the device advertising id.
                    adBreakManager?.macroContext = macroContext
                    val request = AdRequest.Builder()
                        .withUrlString(url)
                        .withAnalyticsCustomData(adBreakManager?.analyticsCustomData)
                        .build()
                    adBreakManager?.analyticsLifecycle = request.analyticsLifecycle
                    AdRequestConnection(request).requestAdsList(macroContext) { result ->
                        result.onSuccess { adList ->
                            for (fetchedAd in adList) {
                                // Only a successful result is acted on; each fetched ad goes to
                                // whichever manager is active when the response arrives.
                                adBreakManager?.playAd(fetchedAd, time, requestStartTime, false)
                            }
                        }
                    }
                }
                return
            } catch (e: Exception) {
                val message = e.message ?: "unknown"
                val params = LinkedHashMap<String, Any>()
                params["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
                // The message is capped at 200 characters.
                params["errorMessage"] = message.take(200)
                val event = AnalyticsEvent(
                    "ad-stream-manager-load-ad-error",
                    "ADREN",
                    AnalyticsCollector.Level.ERROR,
                    params
                )
                AdSDK.analytics?.log(event)
            }
        }
        emptyAdData.id = adId
        val breakManager = adBreakManager
        // Gives the break an analytics lifecycle when no request set one.
        if (breakManager?.analyticsLifecycle == null && breakManager != null) {
            breakManager.analyticsLifecycle = AnalyticsLifecycle(breakManager.analyticsCustomData)
        }
        adBreakManager?.playAd(emptyAdData, time, requestStartTime, false)
    }

    /**
     * Has no effect when no break is active or no ad has that id.
     */
    fun markCompanionOnAd(adId: String) {
        val breakManager = adBreakManager ?: return
        val data: AdData? = breakManager.ads.firstOrNull { it.id == adId }
        data?.hasCompanion = true
    }

    open fun play(url: String) {
        try {
            if (!Patterns.WEB_URL.matcher(url).matches() && !url.startsWith("rawresource://")) {
                return
            }
            val uri = Uri.parse(url)
            playUri(uri, false)
        } catch (e: Exception) {
            // Exceptions from matching or parsing are logged to analytics instead of propagating.
            logPlayError(e.message ?: "unknown")
        }
    }

    /**
     * Plays an ad's media file in place of the stream. The timeout is cancelled and the timing
     * reset first, so the break then ends through onEnded and not the timer. The player is reset
     * even when false is returned for a missing or rejected URL or a setup exception.
     */
    internal fun playMediaFile(ad: AdDataForModules): Boolean {
        handler.removeCallbacks(adBreakTimeoutRunnable)
        lastResumeUptime = 0L
        remainingBreakTimeout = -1L
        player.reset()
        val mediaUrlString = ad.mediaUrlString ?: return false
        try {
            if (!Patterns.WEB_URL.matcher(mediaUrlString).matches() &&
                !mediaUrlString.startsWith("rawresource://")
            ) {
                return false
            }
            isPlayingExtendedAd = true
            player.enqueue(mediaUrlString, 0)
            player.load(mediaUrlString)
            player.play()
            adBreakManager?.playAd(ad, null, null, true)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun removeClearedListeners() {
        val iterator = listenerList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove()
            }
        }
    }

    /**
     * A listener that is already registered, compared by equality, is not added twice.
     */
    fun addListener(listener: Listener) {
        removeClearedListeners()
        for (listenerRef in listenerList) {
            if (listenerRef.get() == listener) {
                return
            }
        }
        listenerList.add(WeakReference(listener))
    }

    /**
     * Logs a playback error event with the message capped at 200 characters.
     */
    internal fun logPlayError(error: String) {
        val params = LinkedHashMap<String, Any>()
        params["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
        params["errorMessage"] = error.take(200)
        val event = AnalyticsEvent(
            "ad-stream-manager-play-error",
            "ADREN",
            AnalyticsCollector.Level.ERROR,
            params
        )
        AdSDK.analytics?.log(event)
    }

    /**
     * Hook run on the first onPlay after a start, onEnded or stop; empty by default.
     */
    open fun onFirstChunkPlay() {
    }

    /**
     * Receives metadata after interactivity fragments are merged, with the receive time in uptime
     * milliseconds.
     */
    abstract fun onMetadataFromPlayer(metadataList: List<AdPlayer.MetadataItem>, receivedTime: Long)

    /**
     * Only pauses the player; the timeout is suspended by the onPause callback.
     */
    fun pause() {
        player.pause()
    }

    /**
     * When silent is true, willStartPlayingUrl is not sent. latestUri is assigned after that
     * notification, so listeners still see the previous URI during it.
     */
    fun playUri(uri: Uri, silent: Boolean) {
        try {
            isPlayingExtendedAd = false
            player.enqueue(uri.toString(), 0)
            player.load(uri.toString())
            if (!silent) {
                for (listenerRef in listenerList) {
                    listenerRef.get()?.willStartPlayingUrl(this, uri)
                }
            }
            latestUri = uri
            player.play()
        } catch (e: Exception) {
            // Playback errors are ignored here
        }
    }

    /**
     * Removes only the first matching entry.
     */
    fun removeListener(listener: Listener) {
        removeClearedListeners()
        val iterator = listenerList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() == listener) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Only restarts the player; timeout handling happens in the player callbacks.
     */
    fun resume() {
        player.play()
    }

    /**
     * While an ad file from playMediaFile plays, stop resets the player without ending the break.
     */
    open fun stop() {
        firstChunkPending = true
        if (!isPlayingExtendedAd) {
            adBreakFinished()
        }
        player.reset()
    }

    /**
     * Implementations are held through weak references, so the caller must keep a strong reference
     * to go on receiving callbacks.
     */
    interface Listener {
        fun adBreakEnded(streamManager: AdStreamManager, adBaseManager: AdBaseManager)

        fun adBreakStarted(streamManager: AdStreamManager, adBaseManager: AdBaseManager)

        fun didFinishPlayingUrl(streamManager: AdStreamManager, uri: Uri)

        fun didPausePlayingUrl(streamManager: AdStreamManager, uri: Uri)

        fun didResumePlayingUrl(streamManager: AdStreamManager, uri: Uri)

        fun onDvrMetadataReceived(streamManager: AdStreamManager, dvrBufferInfo: DvrBufferInfo)

        fun onError(streamManager: AdStreamManager, error: Error)

        fun onMetadataChanged(streamManager: AdStreamManager, metadataItem: AdPlayer.MetadataItem)

        fun willStartPlayingUrl(streamManager: AdStreamManager, uri: Uri)
    }
}
