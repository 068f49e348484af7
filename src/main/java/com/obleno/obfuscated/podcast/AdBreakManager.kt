/*
 * Runs one podcast ad break, turning callbacks from an attached AdPlayer, a second
 * InternalAdPlayer and their PlayerProgressTracker instances into AdEventHolder events for the
 * listener and module listeners, and into impression and tracking reports through
 * ImpressionsAndTrackingsReporting. Per-ad data lives in parallel lists (adList, podcastAds,
 * states, startedFlags, durationOverrides, companionFlags) that share one index, and currentIndex
 * picks the active entry, with -1 meaning none. insertExtendedAd depends on the player and
 * trackers that attach sets up; without attach, no progress is tracked and no seek happens.
 * Starting an ad reports its early positions and impressions and tells the podcast manager, while
 * ending or skipping it cancels tracking and reports the closing state.
 */
package com.obleno.obfuscated.podcast

import android.content.Context
import android.media.AudioManager
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.macro.MacroContext
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.podcast.AdPodcastManager
import com.ad.core.utils.phone.UtilsPhone
import com.ad.core.utils.phone.UtilsPhone.runIfOnMainThread
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.VASTErrorCode
import com.obleno.obfuscated.podcastad.PodcastAdData
import com.obleno.player.InternalAdPlayer
import java.lang.ref.WeakReference
import kotlin.math.abs
import api.AdEventHolder
import ads.progress.AdPositionTracker
import tracking.PlayerProgressTracker
import com.ad.core.module.ModuleEvent
import logging.Logger
import utils.ContextUtils

internal class AdBreakManager(private val podcastManager: AdPodcastManager) :
    AdBaseManagerForModules,
    AdPlayer.Listener,
    PlayerProgressTracker.Listener {

    /**
     * Held weakly, so an otherwise unreferenced listener can be collected; events are then dropped
     * because get() returns null.
     */
    private var listenerRef: WeakReference<AdBaseManagerListener>? = null
    private var adapterRef: WeakReference<AdBaseManagerAdapter>? = null

    override val adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>?
        get() = adapterRef

    private var player: AdPlayer? = null
    override val adPlayer: AdPlayer?
        get() = player

    /**
     * Falls back to 0.0 while no player is attached.
     */
    override val currentTime: Double
        get() = player?.currentTime ?: 0.0

    fun onReset() {}
    /**
     * These three module properties are always null here.
     */
    override val macroContext: MacroContext? = null
    override val videoViewId: Int? = null
    override val palNonceHandler: PalNonceHandlerInterface? = null

    private var lifecycle: AnalyticsLifecycle? = null
    override val analyticsLifecycle: AnalyticsLifecycle?
        get() = lifecycle

    override val analyticsCustomData: AnalyticsCustomData?
        get() = lifecycle?.customData

    private var attached: Boolean = false
    /**
     * Counts inserted extended ads: incremented on insert, decremented on removal, not read
     * anywhere else in this class.
     */
    private var extendedAdCount = 0

    // Current PodcastAdData
    private var currentAd: PodcastAdData? = null

    /**
     * podcastAds and adList hold the same ads at the same positions, and every insert or remove
     * must touch both.
     */
    internal val podcastAds = ArrayList<PodcastAdData>()
    private val adList = ArrayList<AdDataForModules>()
    /**
     * Exposes adList itself, so readers see inserts and removals as they happen.
     */
    override val ads: List<AdDataForModules> = adList

    /**
     * Only notifies module listeners with AdAdded; the ad is not put into adList or the other
     * per-ad lists.
     */
    override fun addAd(adData: AdDataForModules) {
        notifyModuleListeners(ModuleEvent(AdEvent.Type.Other.AdAdded, this, adData))
    }

    private val extras: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Module listeners get both regular events (notifyListeners) and module events
     * (notifyModuleListeners); cleared references are skipped.
     */
    internal val moduleListeners: MutableSet<WeakReference<AdManagerModuleListener>> = hashSetOf()
    /**
     * These four lists are indexed like adList; removeExtendedAd removes the same index from all
     * of them so they stay aligned.
     */
    internal val states = ArrayList<AdEvent.Type.State>()
    private val startedFlags = ArrayList<Boolean>()
    private val durationOverrides = ArrayList<Double?>()
    private val companionFlags = ArrayList<Boolean>()
    /**
     * Position of the most recently inserted extended ad, or -1 if none has been inserted.
     */
    private var extendedIndex = -1
    internal var currentIndex = -1

    /** How many ads of the break have been started. */
    internal var processedCount = 0
    /**
     * positionTracker is the tracker whose updates drive updatePosition; during an extended ad it
     * points to extendedTracker, and previousTracker keeps the main one so it can be restored.
     */
    private var previousTracker: PlayerProgressTracker? = null
    private var positionTracker: PlayerProgressTracker? = null
    private var extendedTracker: PlayerProgressTracker? = null
    private val reporting = ImpressionsAndTrackingsReporting()
    private val adPositionTracker = AdPositionTracker()

    override val impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting
        get() = reporting

    // Volume
    private var muted: Boolean? = null
    /**
     * Device stream volume, read on each extended-ad insert; reportVolumeChange uses it with the
     * player volume to decide mute or unmute.
     */
    internal var volumeLevel: Int = 5

    /**
     * Attaching again removes this manager as listener from the old main player before switching.
     * Both trackers are rebuilt on every call, and only the main tracker starts here.
     */
    fun attach(
        player: AdPlayer,
        extendedPlayer: InternalAdPlayer
    ) {
        // If a player was already attached - detach it
        if (attached) {
            this.player?.removeListener(this)
            attached = false
        }
        this.player = player
        positionTracker = PlayerProgressTracker(player).also { it.addListener(this) }
        extendedTracker = PlayerProgressTracker(extendedPlayer).also { it.addListener(this) }
        // FirstAdWillInitialize goes out with no ad data before this manager starts listening to
        // the players.
        notifyListeners(
            AdEventHolder(
                AdEvent.Type.State.FirstAdWillInitialize,
                null,
                null
            )
        )
        player.addListener(this)
        attached = true
        extendedPlayer.addListener(this)
        positionTracker?.startTracking()
    }

    /**
     * Puts the extended ad right after the current one and starts it at once. If the current ad
     * has not completed, the main player first seeks past it and the current ad is ended.
     */
    fun insertExtendedAd(ad: AdDataForModules) {
        val index = currentIndex + 1
        extendedIndex = index
        println("AdPodcastBreakManager::insertExtendedAd at $index ParametersString=${ad.getAdParametersString()} Companion=${ad.getHasFoundCompanion()}")
        if (currentIndex != -1) {
            if (states[currentIndex] != AdEvent.Type.State.Completed) {
                currentAd?.let { currentAdData ->
                    currentAdData.getDurationSeconds()?.let { duration ->
                        currentAd?.adData?.duration?.let { duration2 ->
                            player?.seekTo(duration.plus(duration2))
                            podcastManager.update()
                        }
                    }
                }
                endCurrentAd()
            }
        }
        val adData = PodcastAdData(ad)
        // The same index goes into all six per-ad lists below, keeping them aligned.
        adList.add(index, ad)
        podcastAds.add(index, PodcastAdData(ad))
        volumeLevel = readVolume()
        // Sets the baseline mute state; muted if the player volume is exactly 0 or the stream
        // volume is 0. reportVolumeChange then reports only changes from this state.
        muted = player?.volume == 0.0F || volumeLevel == 0

        states.add(index, AdEvent.Type.State.Initialized)
        startedFlags.add(index, false)
        durationOverrides.add(index, null)
        // Extended ads are always reported with the companion flag set.
        companionFlags.add(index, true)
        extendedAdCount += 1
        // Progress now comes from the extended player's tracker; removeExtendedAd restores the
        // saved tracker.
        previousTracker = positionTracker
        positionTracker = extendedTracker
        extendedTracker?.startTracking()
        startCurrentAdBreak(adData)
    }

    /**
     * Ends the ad first, because endCurrentAd reads startedFlags at currentIndex before the
     * entries are removed. Does nothing if no extended ad was inserted.
     */
    fun removeExtendedAd() {
        val index = extendedIndex
        if (index != -1) {
            endCurrentAd()
            adList.removeAt(index)
            podcastAds.removeAt(index)
            states.removeAt(index)
            startedFlags.removeAt(index)
            durationOverrides.removeAt(index)
            companionFlags.removeAt(index)
            extendedAdCount -= 1

            // Stops the extended tracker directly by dropping its pending progress runnable from
            // the handler.
            extendedTracker?.let { tracker ->
                if (tracker.isRunning) {
                    tracker.handler.removeCallbacks(tracker.progressRunnable)
                    tracker.isRunning = false
                }
            }
            positionTracker = previousTracker
            previousTracker = null
        }
    }

    /**
     * DidFinishPlaying is sent only for ads that actually started, then Completed. currentIndex is
     * reset last because updateState ignores calls made with -1.
     */
    private fun endCurrentAd() {
        val index = currentIndex
        if (index == -1)
            return
        println("AdPodcastBreakManager::endCurrentAd id=${currentAd?.adData?.id} duration=${currentAd?.adData?.duration}")
        positionTracker?.let {
            it.getStatus()
            it.cancel()
            it.getStatus()
        }
        if (startedFlags[index])
            updateState(AdEvent.Type.State.DidFinishPlaying)
        updateState(AdEvent.Type.State.Completed)
        podcastManager.onAdBreakEnded()
        currentIndex = -1
    }

    /**
     * An ad that never started is marked NotUsed rather than DidSkip, and reportCurrentState sends
     * that state with its tracking. Extended ads are removed from the lists, while regular ads are
     * skipped by seeking the main player past them.
     */
    override fun skipAd() {
        if (currentIndex == -1)
            return

        states[currentIndex] = if (startedFlags[currentIndex]) AdEvent.Type.State.DidSkip else AdEvent.Type.State.NotUsed
        positionTracker?.let {
            it.getStatus()
            it.cancel()
            it.getStatus()
        }
        reportCurrentState()

        if (podcastManager.isPlayingExtendedAd()) {
            removeExtendedAd()
        } else {
            currentAd?.let { currentAdData ->
                currentAdData.getDurationSeconds()?.let { duration ->
                    currentAd?.adData?.duration?.let { duration2 ->
                        player?.seekTo(duration.plus(duration2))
                    }
                }
            }
        }
    }

    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        adapterRef = WeakReference(adapter)
    }

    /**
     * Replacing the custom data keeps the existing lifecycle id; the first call creates a new
     * lifecycle.
     */
    override fun setAnalyticsCustomData(data: AnalyticsCustomData?) {
        val lifecycle = lifecycle
        this.lifecycle = if (lifecycle != null) {
            AnalyticsLifecycle(
                customData = data,
                id = lifecycle.id
            )
        } else {
            AnalyticsLifecycle(
                customData = data
            )
        }
    }

    override fun removeAdBaseManagerAdapter() {
        adapterRef = null
    }

    override fun removeAdBaseManagerListener() {
        listenerRef = null
    }

    override fun setListener(listener: AdBaseManagerListener) {
        listenerRef = WeakReference(listener)
    }

    /**
     * Ignores calls while currentIndex is out of range, which makes calls after endCurrentAd or
     * before any ad harmless.
     */
    private fun updateState(state: AdEvent.Type.State) {
        if (currentIndex >= 0 && currentIndex <= adList.size - 1) {
            states[currentIndex] = state
            if (state == AdEvent.Type.State.DidStartPlaying) {
                startedFlags[currentIndex] = true
            }
            notifyListeners(AdEventHolder(state, adList[currentIndex], null))
        }
    }

    /**
     * A still-current ad is skipped first, so its DidSkip or NotUsed state is reported before the
     * new ad's events. Passing null clears the current ad.
     */
    private fun startCurrentAdBreak(ad: PodcastAdData?) {
        if (currentAd != null) {
            skipAd()
        }

        currentAd = ad
        if (currentAd == null) {
            currentIndex = -1
            return
        }
        // Resolves the new ad's position in podcastAds, and that index is then used for every
        // parallel list.
        currentIndex = podcastAds.indexOf(currentAd)
        if (currentAd != null) {
            processedCount += 1
            println("AdPodcastBreakManager::startCurrentAdBreak id=${currentAd?.adData?.id} duration=${currentAd?.adData?.duration}")

            // Position and progress state start over so quartile events fire again for this ad.
            adPositionTracker.reset()
            positionTracker?.reset()
            positionTracker?.seekTo(0.0)

            val adData = adList[currentIndex]
            // The lifecycle states are sent in this fixed order: Initialized, PreparingForPlay,
            // ReadyForPlay.
            updateState(AdEvent.Type.State.Initialized)
            updateState(AdEvent.Type.State.PreparingForPlay)
            updateState(AdEvent.Type.State.ReadyForPlay)

            // Positions up to Loaded are reported before playback state goes to DidStartPlaying.
            val items = adPositionTracker.getPositionsBefore(AdEvent.Type.Position.Loaded)

            items?.let { reportPositions(it) }

            // Set directly rather than via updateState, so the DidStartPlaying notification below
            // carries the adData captured earlier.
            states[currentIndex] = AdEvent.Type.State.DidStartPlaying
            startedFlags[currentIndex] = true
            // Progress thresholds come from currentDuration, so a duration override, if present,
            // takes priority over the ad's own duration.
            adPositionTracker.updateProgressPositions(adList[currentIndex], currentDuration())
            notifyListeners(AdEventHolder(AdEvent.Type.State.DidStartPlaying, adData, null))

            positionTracker?.getStatus()
            reporting.apply {
                // Earlier reporting state is cleared before this ad's impressions are sent.
                cleanup()
                reportImpressions(this@AdBreakManager, adData, companionFlags[currentIndex])
            }

            podcastManager.onAdBreakStarted()
        }
    }

    /**
     * Module listeners get VolumeChanged with the raw volume whenever an ad is current. MUTE or
     * UNMUTE is reported only on a change: for example, muted true with volume 0.5 and level 5
     * reports UNMUTE and sets muted false. While muted is still null, neither is reported.
     */
    internal fun reportVolumeChange(manager: AdBreakManager, volume: Float, volumeLevel: Int) {
        manager.reporting.apply {

            val index = manager.currentIndex
            if (index != -1) {
                val hasFoundCompanion = manager.companionFlags[index]
                val ad = if (manager.currentIndex != -1) manager.adList[manager.currentIndex] else null
                val state = AdEvent.Type.Other.VolumeChanged
                manager.notifyModuleListeners(
                    ModuleEvent(
                        event = state,
                        manager = manager,
                        adData = ad,
                        extraData = ContextUtils.mapOf(
                            Pair(
                                AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue,
                                volume
                            )
                        )
                    )
                )

                ad?.let {
                    if (manager.muted == true && volume > 0f && volumeLevel > 0) {
                        manager.muted = false
                        val seconds = manager.currentDuration()
                        reportTrackings(manager, it, seconds, Tracking.EventType.UNMUTE, Tracking.MetricType.LINEAR_AD_METRIC, hasFoundCompanion)
                    } else if (manager.muted == false && (volume == 0f || volumeLevel == 0)) {
                        manager.muted = true
                        val seconds = manager.currentDuration()
                        reportTrackings(manager, it, seconds, Tracking.EventType.MUTE, Tracking.MetricType.LINEAR_AD_METRIC, hasFoundCompanion)
                    }
                }
            }
        }
    }

    /**
     * Sends the stored state of the current ad to listeners and reports it as tracking, using the
     * ad's duration.
     */
    private fun reportCurrentState() {
        if (currentIndex == -1) return
        val state: AdEvent.Type.State = states[currentIndex]
        val companion = companionFlags[currentIndex]
        val adData: AdDataForModules = adList[currentIndex]
        val duration = currentDuration()
        notifyListeners(AdEventHolder(state, adData, null))
        reporting.reportTrackings(this, adData, duration, state, companion)
    }

    private fun notifyModuleListeners(event: ModuleEvent) {
        moduleListeners.forEach {
            it.get()?.onModuleEventReceived(this, event)
        }
    }

    /**
     * Uses the override first, then the ad's duration, then 0.0; with no current ad it returns
     * 0.0.
     */
    private fun currentDuration(): Double {
        val index = currentIndex
        return if (index != -1) {
            durationOverrides[index] ?: adList[currentIndex].duration ?: 0.0
        } else 0.0
    }

    /**
     * The main listener is notified before module listeners.
     */
    internal fun notifyListeners(event: AdEventHolder) {
        listenerRef?.get()?.onEventReceived(this, event)
        moduleListeners.forEach {
            it.get()?.onEventReceived(this, event)
        }
    }

    private fun reportPositions(positions: List<AdEvent.Type.Position>) {
        positions.forEach { position ->
            notifyListeners(
                AdEventHolder(position, adList[currentIndex], null)
            )
            // Each position is sent both as a listener event and as a tracking report.
            reporting.reportTrackings(this, adList[currentIndex], currentDuration(), position, companionFlags[currentIndex])
        }
    }

    /**
     * Reads the music stream volume and returns 5 if the SDK has no application context.
     */
    private fun readVolume(): Int {
        return AdSDK.applicationContext?.let { context ->
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5
    }

    /*
        AdPlayerListener
     */

    override fun onVolumeChanged(volume: Float) = runIfOnMainThread {
        // The runIfOnMainThread wrapper guards this handler, as it does the other player callbacks
        // below.
        super.onVolumeChanged(volume)
        // Passes the stored volumeLevel, which is refreshed only when an extended ad is inserted.
        reportVolumeChange(manager = this@AdBreakManager, volume = volume, volumeLevel = volumeLevel)
    }

    /*
        ProgressTrackerListener
         */
    override fun updatePosition(position: Double) {
        // Positions arrive in seconds and are turned into a 0 to 1 fraction of the ad duration; a
        // zero duration fires nothing, which avoids dividing by zero.
        val index = currentIndex
        if (index == -1)
            return
        val duration = currentDuration()
        if (duration > 0) {
            // Within 0.3 of the end counts as the full duration
            val normalizedPosition = if (abs(position - duration) < 0.3) 1.0 else (position / duration)
            val positions = adPositionTracker.getPositionsToFire(normalizedPosition)
            positions?.let { reportPositions(it) }
        }
    }

    /**
     * Loading pauses and resumes only the tracker, with no state or event.
     */
    override fun onLoadingFinished(value: Int?) = runIfOnMainThread {
        if (attached && currentIndex != -1) {
            positionTracker?.resume()
        }
    }

    override fun onLoading(value: Int?) = runIfOnMainThread {
        if (attached && currentIndex != -1) {
            positionTracker?.pause()
        }
    }

    override fun onBufferingFinished() = runIfOnMainThread {
        if (attached) {
            val index = currentIndex
            if (index != -1) {
                // The buffering state is stored for the current ad, progress tracking resumes, and
                // listeners are notified.
                states[index] = AdEvent.Type.State.DidFinishBuffering
                positionTracker?.resume()
                notifyListeners(AdEventHolder(states[currentIndex], adList[currentIndex], null))
                positionTracker?.let { Logger.log(it.getStatus()) }
            }
        }
    }

    override fun onBuffering() = runIfOnMainThread {
        if (attached) {
            val index = currentIndex
            if (index != -1) {
                // The listener is notified before the tracker pauses.
                states[index] = AdEvent.Type.State.WillStartBuffering
                positionTracker?.let { Logger.log(it.getStatus()) }
                notifyListeners(AdEventHolder(states[currentIndex], adList[currentIndex], null))
                positionTracker?.pause()
            }
        }
    }

    /**
     * Ends the ad when the player reports the end of media; while not attached, this is ignored.
     */
    override fun onEnded() = runIfOnMainThread {
        if (attached) {
            endCurrentAd()
        }
    }

    /**
     * Starting play is handled the same way as resuming.
     */
    override fun onPlay() {
        onResume()
    }

    override fun onResume() = runIfOnMainThread {
        if (attached) {
            val index = currentIndex
            if (index != -1) {
                // DidResumePlaying is stored, the tracker resumes, and reportCurrentState sends it
                // to listeners and tracking.
                states[index] = AdEvent.Type.State.DidResumePlaying
                positionTracker?.resume()
                reportCurrentState()
                positionTracker?.let { Logger.log(it.getStatus()) }
            }
        }
    }

    override fun onPause() = runIfOnMainThread {
        if (attached) {
            val index = currentIndex
            if (index != -1) {
                // DidPausePlaying is stored and the tracker pauses before the state is reported.
                states[index] = AdEvent.Type.State.DidPausePlaying
                positionTracker?.let { Logger.log(it.getStatus()) }
                positionTracker?.pause()
                positionTracker?.let { Logger.log(it.getStatus()) }
                reportCurrentState()
            }
        }
    }

    override fun onError(error: String) = runIfOnMainThread {
        if (attached) {
            val errorMessage = error ?: "Unknown error"

            // Log error
            val ad = adList.getOrNull(currentIndex)
            val extras = mutableMapOf<String, Any>().apply {
                putAll(ContextUtils.extrasAnalytics(this@AdBreakManager, ad, null))
                put("error", SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString())
                // The message is cut to 200 characters before it is logged.
                put("errorMessage", errorMessage.take(200))
                put("vastError", VASTErrorCode.GENERAL_LINEAR_ERROR.toInt().toString())
            }
            val level = AnalyticsCollector.Level.ERROR
            val customData = lifecycle?.customData?.params?.toMutableMap()
            val event = AnalyticsEvent("ad-podcast-manager-error", "ADREN", level, extras, customData)
            AdSDK.analytics?.log(event)

            // Report error
            val index = currentIndex
            // Error trackings and error callbacks go out only when an ad is current; the event
            // type comes from the player's state.
            if (index != -1) {
                val currentAd = adList[index]
                val companion = companionFlags[index]
                reporting.reportErrors(this@AdBreakManager, currentAd, null, companion)

                val error = Error(errorMessage)
                val state = UtilsPhone.getErrorEventTypeFromPlayer(player)
                val eventHolder = AdEventHolder(state, currentAd, null)
                listenerRef?.get()?.onEventErrorReceived(this@AdBreakManager, eventHolder, error)
                moduleListeners.forEach {
                    it.get()?.onEventErrorReceived(this@AdBreakManager, eventHolder, error)
                }
            }
        }
    }

    /*
        AdPlayerListener callbacks with no podcast handling
         */

    override fun onTrackChanged(trackIndex: Int) {
        // The callbacks below only pass through to the interface defaults.
        super.onTrackChanged(trackIndex)
    }

    override fun onMetadata(metadataList: List<AdPlayer.MetadataItem>) {
        super.onMetadata(metadataList)
    }

    override fun onVideoSizeChanged(player: AdPlayer, width: Int, height: Int) {
        super.onVideoSizeChanged(player, width, height)
    }

    override fun onSkipAd(error: Error) {
        super.onSkipAd(error)
    }

    /**
     * Reaching a track end is deliberately ignored.
     */
    override fun onSeekToTrackEnd(trackIndex: Int) {}
}
