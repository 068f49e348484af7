/*
 * Runs a queue of ads through one AdPlayer, keeping a lifecycle state for each ad and reporting
 * its transitions to listeners, modules, analytics and tracking. prepare() must run first. It
 * rebuilds the queue from the ads given at construction, chooses the player, applies settings,
 * fills the parallel states, playedFlags and durations lists, enqueues every media URL and moves
 * to the first ad. Player callbacks are re-run on the main thread, update the state at
 * currentIndex, and drive ProgressTracker and AdPositionTracker, which yield the progress
 * positions to report. advanceToNextAd is the only place currentIndex moves forward; after the
 * last ad it emits empty-ad padding and AllAdsCompleted, then tears the player down.
 */
package com.obleno.obfuscated.admanager

import ads.progress.AdPositionTracker
import analytics.defaultAnalyticsParams
import android.content.Context
import android.media.AudioManager
import api.AdEventHolder
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerListener
import com.ad.core.adManager.AdManagerSettings
import com.ad.core.cache.AssetQuality
import com.ad.core.cache.CachePolicy
import com.ad.core.macro.MacroContext
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.VASTErrorCode
import com.obleno.player.InternalAdPlayer
import logging.Logger
import com.ad.core.module.ModuleEvent
import tracker.ProgressTracker
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * adQueue is mutated in place by prepare and addAd. noAdUrls maps a queue slot index (which may be
 * one past the last ad) to URLs reported when that slot is reached. emptyAdLimit and
 * emptyAdsEnabled control how many EmptyAd events pad the end of the break.
 */
internal class AdManagerImpl(
            val adQueue: ArrayList<AdDataForModules>,
                        private val noAdUrls: Map<Int, List<String>>?,
            private val emptyAdLimit: Int,
            val emptyAdsEnabled: Boolean,
    ) : AdManager, AdBaseManagerForModules, AdPlayer.Listener, ProgressTracker.Listener {

    /**
     * Stays null until advanceToNextAd samples it, so handleVolumeChanged reports no MUTE or
     * UNMUTE before the first ad is opened.
     */
    private var muted: Boolean? = null
    override var analyticsLifecycle: AnalyticsLifecycle? = null
        internal set
    private var settings: AdManagerSettings? = null
    override val adManagerSettings: AdManagerSettings?
        get() = settings
    override val adPlayer: AdPlayer?
        get() = mAdPlayer
    override val ads: List<AdDataForModules>
        get() = this.originalAds
    override val analyticsCustomData: AnalyticsCustomData?
        get() = this.analyticsLifecycle?.customData
    override val adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>?
        get() = adapter
    override val impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting
        get() = this.reporting
    override var macroContext: MacroContext? = null
        internal set

    /**
     * Inserts the ad directly after the current one, so it plays next. With currentIndex -1 it
     * goes to slot 0. prepare() refills adQueue from originalAds, so ads added this way do not
     * survive a later prepare.
     */
    override fun addAd(adData: AdDataForModules) {
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-manager-add-ad",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                LinkedHashMap(defaultAnalyticsParams(this, adData, null)),
                analyticsLifecycle?.customData?.params?.toMutableMap()
            )
        )

        // adQueue, states and playedFlags are inserted at the same index so that the lists stay
        // aligned by position.
        adQueue.add(currentIndex + 1, adData)
        states.add(currentIndex + 1, AdEvent.Type.State.Initialized)
        playedFlags.add(currentIndex + 1, false)
        durations.add(null)
        notifyModuleListeners(ModuleEvent(AdEvent.Type.Other.AdAdded, this, adData))
        dispatchEvent(
            AdEventHolder(
                AdEvent.Type.State.Initialized,
                adData,
                null
            )
        )
        // The player gets the same slot index, which later comes back through onLoading and
        // onLoadingFinished. A missing URL is passed as an empty string rather than skipping the
        // enqueue.
        mAdPlayer?.enqueue(adData.mediaUrlString ?: "", currentIndex + 1)
    }
    override var palNonceHandler: PalNonceHandlerInterface? = null
        internal set
    override var videoViewId: Int? = null
        private set

    /**
     * A copy taken at construction. It is the source prepare() restores adQueue from, and it is
     * what the ads property exposes.
     */
    private val originalAds: List<AdDataForModules> = adQueue.toMutableList()
    internal val moduleListeners = HashSet<WeakReference<AdManagerModuleListener>>()
    /**
     * Parallel to adQueue: states[i] is the lifecycle state of adQueue[i]. Entries are created in
     * prepare() and addAd.
     */
    internal val states = arrayListOf<AdEvent.Type.State>()
    /**
     * Set once an ad has really started (DidStartPlaying). It decides whether a skip counts as
     * DidSkip or NotUsed, and whether track end reports DidFinishPlaying.
     */
    private val playedFlags = arrayListOf<Boolean>()
    /**
     * Player-measured duration, captured the first time an ad starts. It takes precedence over the
     * ad's declared duration in currentDuration.
     */
    private val durations = arrayListOf<Double?>()
    /**
     * -1 means no ad is current: before the first advance, after the last ad, or for an empty
     * queue.
     */
    internal var currentIndex = -1
    /**
     * Values above 0 replace assetQuality as the rule applied to each ad in prepare().
     */
    private var maxBitRate = 0
    private var cachePolicies = setOf<CachePolicy>()
    private var assetQuality: AssetQuality = AssetQuality.HIGH
    private var enqueueEnabled = true

    private var baseManagerListener: WeakReference<AdBaseManagerListener>? = null
    private var managerListener: WeakReference<AdManagerListener>? = null
    private var adapter: WeakReference<AdBaseManagerAdapter>? = null

    private var mAdPlayer: AdPlayer? = null
    private val reporting = ImpressionsAndTrackingsReporting()
    private val positionReporter = AdPositionTracker()
    private var prepared = false
    /**
     * Counts ads that reached the load stage in advanceToNextAd. Ads skipped as NotUsed, errored
     * or missing media are not counted.
     */
    internal var processedCount = 0
    private var finished = false
    /**
     * Set by onEnded so that the next ad starts automatically, but only if play() was called since
     * the last reset().
     */
    private var pendingPlay = false
    private var playRequested = false
    private var progressTracker: ProgressTracker? = null
    /**
     * Last sampled music-stream volume. checkVolume compares against it to detect system volume
     * changes.
     */
    private var currentVolume = 0

    /**
     * Polls the system volume. It only reports when the value differs from the last sample, and
     * then passes the player's own volume, which is 0 when there is no player, to the mute logic.
     */
    override fun checkVolume() {
        val z = mAdPlayer?.volume ?: 0.0f
        val volume = systemVolume
        if (currentVolume != volume) {
            currentVolume = volume
            UtilsPhone.runIfOnMainThread {
                handleVolumeChanged(this@AdManagerImpl, z)
            }
        }
    }

    /**
     * Used both for an ad's own slot (on first start) and for the slot just past the last ad (at
     * the end of the break). The analytics entry is tagged with the current ad, not the slot.
     */
    private fun reportNoAdUrlsAt(index: Int) {
        val noAdUrl = noAdUrls?.get(index) ?: return
        reportEmptyAd(adQueue.getOrNull(currentIndex))
        noAdUrl.forEach {
            val params = mapOf<String, Any?>(
                AdEvent.ExtraAdDataKeys.EVENT_NO_AD_URL_KEY.rawValue to it
            )
            dispatchEvent(AdEventHolder(AdEvent.Type.Other.EmptyAd, null, params))
            reporting.reportNoAdUrls(this, it, true)
        }
    }
    /**
     * Ignores out-of-range indices. That keeps calls from advanceToNextAd safe when currentIndex
     * is -1.
     */
    private fun setState(newState: AdEvent.Type.State) {
        if (currentIndex >= 0 && currentIndex <= adQueue.size - 1) {
                states[currentIndex] = newState

            if (newState == AdEvent.Type.State.DidStartPlaying) {
                playedFlags[currentIndex] = true
            }

            dispatchEvent(
                AdEventHolder(
                    newState,
                    adQueue[currentIndex],
                    null
                )
            )
        }
    }

    /**
     * Analytics only. Tracking pixels for empty ads are sent separately through reporting.
     */
    private fun reportEmptyAd(ad: AdDataForModules?) {
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-manager-empty-ad",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                LinkedHashMap(defaultAnalyticsParams(this, ad, null)),
                analyticsLifecycle?.customData?.params?.toMutableMap()
            )
        )
    }

    override val currentTime: Double
        get() = mAdPlayer?.currentTime ?: 0.0

    /**
     * Resolves which ad the error belongs to, records it once per ad, and notifies listeners only
     * if that ad is the current one.
     */
    private fun reportError(description: String?, errorType: VASTErrorCode?) {
        // The fallback chain gives the free-text description priority over the VAST description.
        val errorMessage = description ?: errorType?.errorDescription() ?: "Unknown error"
        var index = currentIndex
        var ad: AdDataForModules? = null

        if (description != null) {
            // Attribute the error to the ad whose media URL appears in the message
            val regex = Regex(
                """((?:(?:https?|ftp|file)://|www\.|ftp\.)(?:\([-A-Z0-9+&@#/%=~_|$?!:,.]*\)|[-A-Z0-9+&@#/%=~_|$?!:,.])*(?:\([-A-Z0-9+&@#/%=~_|$?!:,.]*\)|[A-Z0-9+&@#/%=~_|$]))""",
                setOf(RegexOption.MULTILINE, RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
            )
            // Only the first URL found in the message is considered, and it must equal an ad's
            // mediaUrlString exactly.
            val match = regex.find(description)
            if (match != null) {
                val url = match.groupValues.first()
                ad = adQueue.firstOrNull {
                    it.mediaUrlString == url
                }
                if (ad != null) {
                    // An error for an ad that is only preloaded is stored at its own index.
                    // advanceToNextAd later skips that ad because of the PlaybackError state.
                    index = adQueue.indexOf(ad)
                }
            }
        }
        // With no matching URL and no current ad, ad stays null and only the analytics event is
        // logged.
        if (ad == null && currentIndex != -1) {
            ad = adQueue[currentIndex]
        }

        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-manager-error",
                "ADREN",
                AnalyticsCollector.Level.ERROR,
                LinkedHashMap(defaultAnalyticsParams(this, ad, null)).apply {
                    this["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
                    // The message is capped at 200 characters. The VAST code falls back to
                    // GENERAL_LINEAR_ERROR when none is given.
                    this["errorMessage"] = errorMessage.take(200)
                    this["vastError"] = (errorType ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt().toString()
                },
                analyticsLifecycle?.customData?.params?.toMutableMap()
            )
        )

        if (ad != null) {
            val currentState = states[index]
            // A second error for an ad already in PlaybackError is neither re-reported nor
            // dispatched, so error trackings fire at most once per ad.
            if (currentState != AdEvent.Type.State.PlaybackError) {
                states[index] = AdEvent.Type.State.PlaybackError


                reporting.reportErrors(this, ad, errorType, true)

                val error = Error(errorMessage)
                val event = AdEventHolder(
                    UtilsPhone.getErrorEventTypeFromPlayer(mAdPlayer),
                    ad,
                    null
                )
                // Errors for non-current ads update state and trackings silently. The listener
                // callbacks only fire for the ad on screen.
                if (index == currentIndex) {
                    baseManagerListener?.get()?.onEventErrorReceived(this, event, error)
                    managerListener?.get()?.onEventErrorReceived(this, ad, error)
                    moduleListeners.forEach { listener ->
                        listener.get()?.onEventErrorReceived(this, event, error)
                    }
                }
            }
        }
    }

    /**
     * Each position goes both to listeners and to the ad's tracking URLs, using the current
     * duration. currentIndex must be valid.
     */
    private fun reportPositions(positions: List<AdEvent.Type.Position>) {
        positions.forEach { position ->
            dispatchEvent(
                AdEventHolder(
                    position,
                    adQueue[currentIndex],
                    null
                )
            )

            reporting.reportTrackings(
                this,
                adQueue[currentIndex],
                currentDuration,
                position,
                true
            )
        }
    }

    /**
     * Marks the current ad as skipped and ends its track. A manual skip asks the player to seek to
     * the end. An automatic skip (from reset) ends the track directly through onSeekToTrackEnd.
     */
    private fun skipCurrentTrack(isManual: Boolean) {
        val player = mAdPlayer ?: return
        if (currentIndex == -1) {
            // With nothing prepared and an empty queue, advancing takes the end-of-break path, so
            // listeners still get AllAdsCompleted.
            if (adQueue.size == 0 && !finished) {
                advanceToNextAd()
            }
            return
        }

        val currentAdWasPlayed = playedFlags[currentIndex]
        // An ad that never started is recorded as NotUsed rather than DidSkip. advanceToNextAd
        // later overwrites either value with Completed.
        states[currentIndex] = if (currentAdWasPlayed) AdEvent.Type.State.DidSkip else AdEvent.Type.State.NotUsed

        if (isManual) {
            // Only a manual skip dispatches the DidSkip or NotUsed state and its trackings before
            // the track ends.
            reportCurrentState()
            val ad = adQueue.getOrNull(currentIndex)
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-manager-skip-ad",
                    "ADREN",
                    AnalyticsCollector.Level.INFO,
                    LinkedHashMap(defaultAnalyticsParams(this, ad, null)).apply {
                        mAdPlayer?.currentTime?.let {
                            // The playhead is logged in milliseconds, and skippable only reflects
                            // whether the ad declares a skip offset.
                            this["playhead"] = it.toMillisecondsTimestamp()
                        }
                        this["skippable"] = ad?.skipOffset != null
                    },
                    analyticsLifecycle?.customData?.params?.toMutableMap()
                )
            )
        }

        // After the break has finished, the state is updated but the player is not touched again.
        if (finished) {
            return
        }
        if (isManual) {
            player.seekToTrackEnd()
        } else {
            onSeekToTrackEnd(currentIndex)
        }
    }

    /**
     * Closes the current ad and opens the next usable one, recursing past ads that are NotUsed,
     * errored or have no media file. Recursion depth is bounded by the remaining queue length.
     */
    private fun advanceToNextAd() {
        if (currentIndex >= 0 && currentIndex <= adQueue.size - 1) {
            // An errored ad keeps PlaybackError, which is re-dispatched. Every other state ends as
            // Completed.
            if (states[currentIndex] == AdEvent.Type.State.PlaybackError) {
                setState(AdEvent.Type.State.PlaybackError)
            } else {
                    setState(AdEvent.Type.State.Completed)
            }
        }
        // Also true when the queue is empty and currentIndex is -1, so an empty break goes
        // straight to completion.
        if (currentIndex == adQueue.size - 1) {
            val size = emptyAdLimit
            // Padding fills slots from adQueue.size up to emptyAdLimit - 1. For example, a limit
            // of 3 with one ad at index 0 gives 0 < 2, so slots 1 and 2 each dispatch EmptyAd.
            // With an empty queue, slots 0, 1 and 2 are all padded.
            if (emptyAdsEnabled && size > 0 && currentIndex < size - 1) {
                val emptyIndex = adQueue.size
                noAdUrls?.get(emptyIndex)?.let { urls ->
                    reportEmptyAd(adQueue.getOrNull(currentIndex))
                    urls.forEach { url ->
                        reporting.reportNoAdUrl(this, url)
                    }
                }
                (emptyIndex until size).forEach {
                    dispatchEvent(
                        AdEventHolder(
                            AdEvent.Type.Other.EmptyAd,
                            null,
                            null
                        )
                    )
                    reporting.reportEmptyAdUrl(this)
                }
            } else {
                // Without padding, only the no-ad URLs configured for the slot just past the last
                // ad are reported.
                reportNoAdUrlsAt(adQueue.size)
            }
            currentIndex = -1
            dispatchEvent(
                AdEventHolder(
                    AdEvent.Type.State.AllAdsCompleted,
                    null,
                    null
                )
            )
            // Stops the tracker's scheduled callbacks so that no onProgress arrives once
            // currentIndex is -1.
            progressTracker?.let {
                if (it.running) {
                    it.handler.removeCallbacks(it.runnable)
                    it.running = false
                }
            }
            // The player is detached and reset, and prepared is cleared. Later player callbacks
            // return early until prepare() runs again.
            finished = true
            mAdPlayer?.removeListener(this)
            prepared = false
            mAdPlayer?.reset()
            return
        }
        currentIndex += 1
        currentVolume = systemVolume
        // The ad starts as muted when either the player volume or the system music volume is 0.
        // This is the baseline handleVolumeChanged compares against.
        muted = mAdPlayer?.volume == 0.0f || currentVolume == 0
        // Ads marked NotUsed, for example by reset(), have their state reported once and are
        // passed over.
        if (states[currentIndex] == AdEvent.Type.State.NotUsed) {
            reportCurrentState()
            advanceToNextAd()
            return
        }

        if (states[currentIndex] == AdEvent.Type.State.PlaybackError) {
            advanceToNextAd()
            return
        }
        // Per-ad progress and tracking state is cleared before the new ad, so positions and
        // impressions fire again for it.
        progressTracker?.reset()
        reporting.cleanup()
        positionReporter.reset()
        processedCount += 1

        if (adQueue[currentIndex].getHasFoundMediaFile()) {
            // The action depends on how far preloading got. A fresh ad is loaded. A loading one
            // waits for onLoadingFinished, with the tracker paused. A preloaded one fires its
            // Loaded positions immediately.
            when {
                states[currentIndex] == AdEvent.Type.State.Initialized -> {
                    mAdPlayer?.load(adQueue[currentIndex].mediaUrlString ?: "")
                }
                states[currentIndex] == AdEvent.Type.State.PreparingForPlay -> {
                    progressTracker?.pause()
                }
                states[currentIndex] == AdEvent.Type.State.ReadyForPlay -> {
                    val positions = positionReporter.getPositionsBefore(
                        AdEvent.Type.Position.Loaded
                    )
                    if (positions != null) {
                        reportPositions(positions)
                    }
                }
            }
            // Set by onEnded. It lets an ad that follows a naturally ended one start without a new
            // play() call, provided the host had asked to play.
            if (pendingPlay) {
                pendingPlay = false
                if (playRequested) {
                    play()
                }
            }

        } else {
            // An ad with no usable media file is reported as FILE_NOT_FOUND, marked Unknown, and
            // skipped.
            reportError(null, VASTErrorCode.FILE_NOT_FOUND)
            setState(AdEvent.Type.State.Unknown)
            advanceToNextAd()
        }
    } override fun pause() {
        // Calling pause before any ad is current is logged as an integration issue, but the call
        // still proceeds.
        if (currentIndex == -1) {
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-manager-pause-no-prepare",
                    "INTEGRATION",
                    AnalyticsCollector.Level.INFO,
                    LinkedHashMap(defaultAnalyticsParams(this, null, null)),
                    analyticsLifecycle?.customData?.params?.toMutableMap()
                )
            )
        }
        val mAdPlayer = mAdPlayer ?: return

        // The player is only paused in playing, loading or buffering states. Pausing an already
        // paused or finished ad does nothing.
        val currentState = if (currentIndex == -1) AdEvent.Type.State.Unknown else states[currentIndex]
        if (currentState == AdEvent.Type.State.DidStartPlaying
            || currentState == AdEvent.Type.State.DidResumePlaying
            || currentState == AdEvent.Type.State.PreparingForPlay
            || currentState == AdEvent.Type.State.ReadyForPlay
            || currentState == AdEvent.Type.State.WillStartBuffering
            || currentState == AdEvent.Type.State.DidFinishBuffering
        ) {
            mAdPlayer.pause()
        }
    }

    /**
     * Records the intent to play even when nothing is ready. A later natural track end uses this
     * intent to continue automatically.
     */
    override fun play() {
        playRequested = true

        // An empty prepared queue completes at once when play is requested.
        if (currentIndex == -1 && adQueue.size == 0 && !finished) {
            advanceToNextAd()
            return
        }

        // An errored current ad is skipped first, so play moves on to the next usable ad.
        if (currentIndex != -1 && states[currentIndex] == AdEvent.Type.State.PlaybackError) {
            advanceToNextAd()
        }
        if (currentIndex == -1) {
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-manager-play-no-prepare",
                    "INTEGRATION",
                    AnalyticsCollector.Level.INFO,
                    LinkedHashMap(defaultAnalyticsParams(this, null, null)),
                    analyticsLifecycle?.customData?.params?.toMutableMap()
                )
            )
        }
        val mAdPlayer = mAdPlayer ?: return

        val currentState = if (currentIndex == -1) AdEvent.Type.State.Unknown else states[currentIndex]
        if (currentState == AdEvent.Type.State.Initialized
            || currentState == AdEvent.Type.State.PreparingForPlay
            || currentState == AdEvent.Type.State.ReadyForPlay
        ) {
            // Only starts an ad whose playhead is still at 0. Resuming a paused ad goes through
            // resume() instead.
            if (mAdPlayer.currentTime == 0.0) {
                mAdPlayer.play()
            }
        }
    }

    /**
     * Returns the manager to the start of the break and begins preloading. It can be called again:
     * the previous player listener is removed first, and all per-ad lists are rebuilt.
     */
    override fun prepare() {
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-manager-prepare",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                LinkedHashMap(defaultAnalyticsParams(this, null, null)),
                analyticsLifecycle?.customData?.params?.toMutableMap()
            )
        )

        adQueue.clear()
        adQueue.addAll(originalAds)
        if (prepared) {
            mAdPlayer?.removeListener(this)
            prepared = false
        }

        // A player from the settings takes priority over a new InternalAdPlayer.
        mAdPlayer = adManagerSettings?.adPlayerInstance ?: InternalAdPlayer()


        // Settings only override the defaults when present. Values from an earlier prepare persist
        // if the new settings omit them.
        adManagerSettings?.cachePolicy?.let {
            cachePolicies = it
        }
        adManagerSettings?.assetQuality?.let {
            assetQuality = it
        }
        adManagerSettings?.enqueueEnabled?.let {
            enqueueEnabled = it
        }
        adManagerSettings?.videoViewId?.let {
            videoViewId = it
        }

        adManagerSettings?.maxBitRate?.let {
            maxBitRate = it
        }

        mAdPlayer?.setCacheAssetsHint(cachePolicies.contains(CachePolicy.ASSETS))
        mAdPlayer?.setEnqueueEnabledHint(enqueueEnabled)

        for (ad in adQueue) {
            // A positive maxBitRate wins. Otherwise the asset quality is applied, which defaults
            // to HIGH.
            if (maxBitRate > 0) {
                ad.setPreferredMaxBitRate(maxBitRate)
            } else {
                ad.setAssetQuality(assetQuality)
            }

        }

        progressTracker = mAdPlayer?.let { ProgressTracker(it) }
        progressTracker?.setListener(this)

        currentVolume = systemVolume
        dispatchEvent(
            AdEventHolder(
                AdEvent.Type.State.FirstAdWillInitialize,
                null,
                null
            )
        )
        // Counters and flags are reset after FirstAdWillInitialize is dispatched. The per-ad
        // Initialized events then follow, one per ad in queue order.
        currentIndex = -1
        processedCount = 0
        finished = false

        states.clear()
        playedFlags.clear()
        durations.clear()

        adQueue.indices.forEach {
            states.add(AdEvent.Type.State.Initialized)
            playedFlags.add(false)
            durations.add(null)
            dispatchEvent(
                AdEventHolder(
                    states[it],
                    adQueue[it],
                    null
                )
            )
        }

        // The listener is attached and prepared set before enqueueing, so loading callbacks caused
        // by the enqueue are not dropped by the prepared checks.
        mAdPlayer?.addListener(this)
        prepared = true

        adQueue.indices.forEach {
            mAdPlayer?.enqueue(adQueue[it].mediaUrlString ?: "", it)
        }

        notifyModuleListeners(ModuleEvent(AdEvent.Type.Other.Prepare, this))
        progressTracker?.start()

        // A non-empty queue opens ad 0. An empty one signals ReadyForPlay with no ad, and a later
        // play() completes the break.
        if (adQueue.size > 0) {
            advanceToNextAd()
        } else {
            dispatchEvent(AdEventHolder(AdEvent.Type.State.ReadyForPlay, null, null))
        }
    }

    /**
     * Re-dispatches the current ad's stored state and sends that state's tracking URLs.
     * currentIndex must not be -1.
     */
    private fun reportCurrentState() {
        val state = states[currentIndex]
        val ad = adQueue[currentIndex]
        val duration = currentDuration
        dispatchEvent(
            AdEventHolder(
                state,
                ad,
                null
            )
        )
        reporting.reportTrackings(this, ad, duration, state, true)
    }

    /**
     * Ends the break early. Every ad after the current one is marked NotUsed, so advancing from
     * here reports them as unused and reaches completion. The current track is ended as an
     * automatic skip, and then the player is released.
     */
    override fun reset() {
        val ad = adQueue.getOrNull(currentIndex)
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-manager-reset",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                LinkedHashMap(defaultAnalyticsParams(this, ad, null)),
                analyticsLifecycle?.customData?.params?.toMutableMap()
            )
        )
        playRequested = false
        // Without a player there is nothing to stop, but playRequested has already been cleared.
        if (mAdPlayer == null)
            return

        if (currentIndex != -1 && adQueue.size > currentIndex + 1) {
            (currentIndex + 1 until adQueue.size).forEach {
                states[it] = AdEvent.Type.State.NotUsed
            }
        }
        skipCurrentTrack(isManual = false)
        mAdPlayer?.reset()
        mAdPlayer = null
    }

    override fun resume() {
        val mAdPlayer = mAdPlayer ?: return
        val currentState = if (currentIndex == -1) AdEvent.Type.State.Unknown else states[currentIndex]
        // Unlike play(), this does not check the playhead, so it restarts playback from pause or
        // buffering states.
        if (currentState == AdEvent.Type.State.DidPausePlaying
            || currentState == AdEvent.Type.State.PreparingForPlay
            || currentState == AdEvent.Type.State.ReadyForPlay
            || currentState == AdEvent.Type.State.WillStartBuffering
            || currentState == AdEvent.Type.State.DidFinishBuffering
        ) {
            mAdPlayer.play()
        }
    }

    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        this.adapter = WeakReference(adapter)

    }

    /**
     * Keeps the existing lifecycle id when one exists, and swaps in the new custom data. Otherwise
     * a new lifecycle is created.
     */
    override fun setAnalyticsCustomData(value: AnalyticsCustomData?) {
        analyticsLifecycle = analyticsLifecycle?.let {
            AnalyticsLifecycle(value, it.id)
        } ?: AnalyticsLifecycle(value)
    }

    override fun setListener(listener: AdBaseManagerListener) {
        this.baseManagerListener = WeakReference(listener)
    }

    /**
     * Treats the given error as a playback error on the current ad and then ends its track. With
     * an empty queue it completes the break instead.
     */
    override fun skipAd(error: Error) {
        mAdPlayer ?: return

        if (currentIndex != -1 && currentIndex < adQueue.size) {
            reportError(error.message, VASTErrorCode.GENERAL_LINEAR_ERROR)
            onSeekToTrackEnd(currentIndex)
        } else if (adQueue.isEmpty() && !finished) {
            advanceToNextAd()
        }
    }

    override fun setListener(listener: AdManagerListener) {
        this.managerListener = WeakReference(listener)

    }

    /**
     * Logs the skip (plus an integration note if nothing is current), then performs a manual skip.
     */
    override fun skipAd() {
        if (currentIndex == -1) {
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-manager-skip-no-prepare",
                    "INTEGRATION",
                    AnalyticsCollector.Level.INFO,
                    LinkedHashMap(defaultAnalyticsParams(this, null, null)),
                    analyticsLifecycle?.customData?.params?.toMutableMap()
                )
            )
        }
        val ad = adQueue.getOrNull(currentIndex)
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-manager-skip",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                LinkedHashMap(defaultAnalyticsParams(this, ad, null)),
                analyticsLifecycle?.customData?.params?.toMutableMap()
            )
        )
        skipCurrentTrack(isManual = true)
    }

    /**
     * Converts playhead time to a fraction of the duration and fires any positions newly crossed.
     * For example, with a 15.0 s duration, 7.5 s gives 0.5, while 14.8 s is within 0.3 s of the
     * end and is snapped to 1.0. A duration of 0 fires nothing.
     */
    override fun onProgress(time: Double) {
        if (currentIndex == -1) return

        val duration = currentDuration
        if (duration > 0) {
            val progress = if (abs(time - duration) < 0.3) {
                1.0
            } else {
                time / duration
            }

            val positions = positionReporter.getPositionsToFire(progress)
            positions?.let { reportPositions(it) }
        }
    }

    /**
     * Prefers the duration measured by the player at first start, then the ad's declared duration,
     * and falls back to 0.0.
     */
    private val currentDuration: Double
        get() {
            if (currentIndex == -1) {
                return 0.0
            }
            return durations[currentIndex] ?: adQueue[currentIndex].duration ?: 0.0
        }

    /**
     * Reads the music stream volume. Without an application context it returns 5, which is
     * non-zero and so is never treated as muted.
     */
    private val systemVolume: Int
        get() = AdSDK.applicationContext?.let {
            (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(
                AudioManager.STREAM_MUSIC
            )
        } ?: 5

    /**
     * Listeners are held weakly, so collected ones are skipped. The order is the base listener,
     * then the manager listener, then module listeners.
     */
    private fun dispatchEvent(event: AdEventHolder) {
        baseManagerListener?.get()?.onEventReceived(this, event)
        managerListener?.get()?.onEventReceived(this, event)

        moduleListeners.forEach {
            it.get()?.onEventReceived(this, event)
        }
    }

    private fun notifyModuleListeners(event: ModuleEvent) {
        moduleListeners.forEach {
            it.get()?.onModuleEventReceived(this, event)
        }
    }

    /**
     * Buffering pauses the progress tracker, so buffering time does not advance positions.
     * Progress is logged before the pause.
     */
    override fun onBuffering() {
        UtilsPhone.runIfOnMainThread {
            if (!prepared || currentIndex == -1) return@runIfOnMainThread

            states[currentIndex] = AdEvent.Type.State.WillStartBuffering
            progressTracker?.let {
                Logger.log(
                    it.checkProgress()
                )
            }
            dispatchEvent(
                AdEventHolder(
                    states[currentIndex],
                    adQueue[currentIndex],
                    null
                )
            )
            progressTracker?.pause()
        }
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread {
            if (!prepared || currentIndex == -1) return@runIfOnMainThread

            // The tracker resumes before the event is dispatched, and progress is checked
            // afterwards.
            states[currentIndex] = AdEvent.Type.State.DidFinishBuffering
            progressTracker?.resume()
            dispatchEvent(
                AdEventHolder(
                    states[currentIndex],
                    adQueue[currentIndex],
                    null
                )
            )
            progressTracker?.let {
                Logger.log(
                    it.checkProgress()
                )
            }
        }
    }

    /**
     * A natural end arms pendingPlay. The ad's played flag is passed as the automatic argument, so
     * remaining positions are forced only for an ad that actually started.
     */
    override fun onEnded() {
        UtilsPhone.runIfOnMainThread {
            pendingPlay = true
            handleTrackEnded(
                this@AdManagerImpl,
                playedFlags.getOrNull(currentIndex)
            )
        }
    }

    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread {
            if (!prepared) return@runIfOnMainThread

            reportError(error, null)
        }
    }

    /**
     * A null index means the current ad. The tracker is paused only when the current ad was still
     * Initialized, because its progress must not run before it is loaded.
     */
    override fun onLoading(index: Int?) {
        UtilsPhone.runIfOnMainThread {
            if (!prepared) return@runIfOnMainThread
            val idx = index ?: currentIndex
            if (currentIndex != -1 && currentIndex == (idx) && states[currentIndex] == AdEvent.Type.State.Initialized) {
                progressTracker?.pause()
            }
            // Loading notices for slots outside the queue are ignored after the tracker check.
            if (idx < 0 || idx >= adQueue.size) return@runIfOnMainThread
            states[idx] = AdEvent.Type.State.PreparingForPlay
            dispatchEvent(
                AdEventHolder(
                    states[idx],
                    adQueue[idx],
                    null
                )
            )
        }

    }

    override fun onLoadingFinished(index: Int?) {
        UtilsPhone.runIfOnMainThread {
            if (!prepared) return@runIfOnMainThread

            // Captured before the state is overwritten below, since the update replaces
            // PreparingForPlay with ReadyForPlay.
            val preparingForPlay =
                currentIndex != -1 && states[currentIndex] == AdEvent.Type.State.PreparingForPlay
            val idx = index ?: currentIndex

            if (idx >= 0 && idx < adQueue.size) {
                var state = states[idx]
                // An ad already in PlaybackError keeps that state even if its load completes.
                if (state != AdEvent.Type.State.PlaybackError) {
                    state = AdEvent.Type.State.ReadyForPlay
                    states[idx] = state
                    dispatchEvent(
                        AdEventHolder(
                            state,
                            adQueue[idx],
                            null
                        )
                    )
                }
            }

            // When the current ad was waiting on this load, the tracker restarts and positions
            // before Loaded are fired, matching the ReadyForPlay branch in advanceToNextAd.
            if (currentIndex != -1 && currentIndex == idx && preparingForPlay) {
                progressTracker?.resume()
                val qps = positionReporter.getPositionsBefore(AdEvent.Type.Position.Loaded)
                qps?.let {
                    reportPositions(it)
                }
            }
        }

    }

    override fun onMetadata(metadataList: List<AdPlayer.MetadataItem>) {
        super.onMetadata(metadataList)
    }

    override fun onPause() {
        UtilsPhone.runIfOnMainThread {
            if (!prepared || currentIndex == -1) return@runIfOnMainThread

            // Progress is logged before and after pausing the tracker. The paused state and its
            // trackings are then reported.
            states[currentIndex] = AdEvent.Type.State.DidPausePlaying
            progressTracker?.let {
                Logger.log(
                    it.checkProgress()
                )
            }
            progressTracker?.pause()
            progressTracker?.let {
                Logger.log(
                    it.checkProgress()
                )
            }
            reportCurrentState()

            val ad = adQueue.getOrNull(currentIndex)
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-manager-pause",
                    "ADREN",
                    AnalyticsCollector.Level.INFO,
                    LinkedHashMap(defaultAnalyticsParams(this@AdManagerImpl, ad, null)),
                    analyticsLifecycle?.customData?.params?.toMutableMap()
                )
            )
        }
    }

    /**
     * Every play notice goes to handleTrackStarted, which acts only on an ad's first start. The
     * analytics entry is logged on each notice.
     */
    override fun onPlay() {
        UtilsPhone.runIfOnMainThread {
            handleTrackStarted(this@AdManagerImpl)
            val ad = adQueue.getOrNull(currentIndex)
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-manager-play",
                    "ADREN",
                    AnalyticsCollector.Level.INFO,
                    LinkedHashMap(defaultAnalyticsParams(this@AdManagerImpl, ad, null)),
                    analyticsLifecycle?.customData?.params?.toMutableMap()
                )
            )
        }
    }

    override fun onResume() {
        UtilsPhone.runIfOnMainThread {
            if (!prepared || currentIndex == -1) return@runIfOnMainThread

            // Only callbacks while prepared with a current ad are handled. The tracker resumes
            // before the resume state and trackings are reported.
            states[currentIndex] = AdEvent.Type.State.DidResumePlaying
            progressTracker?.resume()
            reportCurrentState()

            val ad = adQueue.getOrNull(currentIndex)
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-manager-resume",
                    "ADREN",
                    AnalyticsCollector.Level.INFO,
                    LinkedHashMap(defaultAnalyticsParams(this@AdManagerImpl, ad, null)),
                    analyticsLifecycle?.customData?.params?.toMutableMap()
                )
            )
            progressTracker?.let {
                Logger.log(
                    it.checkProgress()
                )
            }
        }
    }

    /**
     * A seek to the end counts as a non-automatic end. Progress is checked but remaining positions
     * are not forced.
     */
    override fun onSeekToTrackEnd(index: Int) {
        UtilsPhone.runIfOnMainThread {
            handleTrackEnded(this@AdManagerImpl, false)
        }
    }

    override fun onSkipAd(error: Error) {
        UtilsPhone.runIfOnMainThread {
            skipAd(error)
        }
    }

    /**
     * The player moved to its next item by itself, so the old ad is closed as an automatic end and
     * the new current ad is started.
     */
    override fun onTrackChanged(index: Int) {
        UtilsPhone.runIfOnMainThread {
            handleTrackEnded(this@AdManagerImpl, true)
            handleTrackStarted(this@AdManagerImpl)
        }
    }

    override fun onVideoSizeChanged(player: AdPlayer, width: Int, height: Int) {
        super.onVideoSizeChanged(player, width, height)
    }

    override fun onVolumeChanged(volume: Float) {
        UtilsPhone.runIfOnMainThread {
            super.onVolumeChanged(volume)
            handleVolumeChanged(this@AdManagerImpl, volume)
        }
    }

    override fun removeAdBaseManagerAdapter() {
        adapter = null
    }

    override fun removeAdBaseManagerListener() {
        baseManagerListener = null
    }

    override fun removeAdManagerListener() {
        managerListener = null
    }

    override fun setAdManagerSettings(adManagerSettings: AdManagerSettings?) {
        this.settings = adManagerSettings
    }

    companion object {
        /**
         * Closes the current ad's progress and state, then always advances. A null isAutomatic
         * counts as false. Nothing happens unless the manager is prepared.
         */
        private fun handleTrackEnded(manager: AdManagerImpl, isAutomatic: Boolean?) {
            val automatic = isAutomatic ?: false
            if (!manager.prepared) return

            if (manager.currentIndex != -1) {
                if (automatic) {
                    // Reporting progress at the full duration gives a progress of exactly 1.0, so
                    // any positions not yet fired are sent before the ad ends.
                    manager.onProgress(manager.currentDuration)
                } else {
                    manager.progressTracker?.checkProgress()
                }
                manager.progressTracker?.finish()
                manager.progressTracker?.checkProgress()

                // DidFinishPlaying is only reported for an ad that started. advanceToNextAd then
                // marks it Completed.
                if (manager.playedFlags[manager.currentIndex]) {
                    manager.setState(AdEvent.Type.State.DidFinishPlaying)
                }
            }
            manager.advanceToNextAd()
        }

        /**
         * Acts only on the first start of each ad. Later play notices, for example after a pause,
         * return early because playedFlags is already set.
         */
        private fun handleTrackStarted(manager: AdManagerImpl) {
            if (!manager.prepared || manager.currentIndex == -1) return

            if (!manager.playedFlags[manager.currentIndex]) {
                manager.reportNoAdUrlsAt(manager.currentIndex)
                manager.states[manager.currentIndex] = AdEvent.Type.State.DidStartPlaying
                manager.playedFlags[manager.currentIndex] = true

                // The player's duration is stored only when none was recorded yet. Position
                // thresholds below are computed from currentDuration.
                if (manager.durations[manager.currentIndex] == null) {
                    manager.durations[manager.currentIndex] = manager.mAdPlayer?.duration
                }

                val duration = manager.currentDuration
                val ad = manager.adQueue[manager.currentIndex]

                manager.positionReporter.updateProgressPositions(ad, duration)
                manager.progressTracker?.setPlayhead(0.0)
                manager.dispatchEvent(
                    AdEventHolder(
                        manager.states[manager.currentIndex],
                        manager.adQueue[manager.currentIndex],
                        null
                    )
                )

                manager.progressTracker?.checkProgress()
                val ad2 = manager.adQueue[manager.currentIndex]
                // Impressions are reported after the DidStartPlaying event and a progress check,
                // once per ad start.
                manager.reporting.reportImpressions(manager, ad2, true)
            }
        }

        /**
         * Module listeners always get the volume change. MUTE and UNMUTE trackings fire only for a
         * current ad, and only on a transition. For example, with muted false, a volume of 0.0
         * reports MUTE and sets muted to true. With muted true, both player and system volume must
         * be above 0 to report UNMUTE.
         */
        private fun handleVolumeChanged(manager: AdManagerImpl, volume: Float) {
            val currentIndex = manager.currentIndex
            val reporting = manager.reporting
            val ad = if (currentIndex == -1) null else manager.adQueue[currentIndex]
            val params = mapOf<String, Any?>(
                AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume
            )
            manager.notifyModuleListeners(
                ModuleEvent(
                    AdEvent.Type.Other.VolumeChanged,
                    manager,
                    ad,
                    params
                )
            )
            if (ad == null) return

            val eventType: Tracking.EventType
            val duration: Double

            if (manager.muted == true && volume > 0.0f && manager.currentVolume > 0) {
                manager.muted = false
                eventType = Tracking.EventType.UNMUTE
                duration = manager.currentDuration
            } else if (manager.muted == false && (volume == 0.0f || manager.currentVolume == 0)) {
                manager.muted = true
                eventType = Tracking.EventType.MUTE
                duration = manager.currentDuration
            } else {
                // No transition, or muted still null, means nothing is reported.
                return
            }

            reporting.reportTrackings(manager, ad, duration, eventType, Tracking.MetricType.LINEAR_AD_METRIC, true)
        }
    }
}
