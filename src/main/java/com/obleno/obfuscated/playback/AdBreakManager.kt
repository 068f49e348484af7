/*
 * Tracks the ads played in one break and reports their lifecycle. Each playAd call appends the ad
 * to allAds and one entry to each of the parallel lists (states, playingFlags, durations,
 * skippableFlags), then advances currentIndex so that every later callback reads the same slot.
 * AdPlayer and timer callbacks change the current ad's state and send AdEventHolder events to a
 * weakly held listener and to the module listeners. ImpressionsAndTrackingsReporting fires
 * impressions, trackings and errors, and AdPositionTracker turns progress into positions. Most
 * player callbacks return early until active is true and an ad has been played.
 */
package com.obleno.obfuscated.playback

import android.os.SystemClock

import api.AdEventHolder

import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.macro.MacroContext
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.VASTErrorCode

import ads.progress.AdPositionTracker

import timing.PlaybackTimer

import com.ad.core.module.ModuleEvent

import utils.ContextUtils

import java.lang.ref.WeakReference

import kotlin.math.abs

/**
 * Acts as the ad manager handed to modules, and as the listener for both the player and the timer.
 */
class AdBreakManager : AdBaseManagerForModules, AdPlayer.Listener,
    PlaybackTimer.Listener {

    public override var videoViewId: Int? = null

    private var adapter: WeakReference<AdBaseManagerAdapter>? = null

    override var analyticsLifecycle: AnalyticsLifecycle? = null

    override var macroContext: MacroContext? = null

    override var adPlayer: AdPlayer? = null

    /**
     * Every player callback except onVolumeChanged and the empty ones returns early while this is
     * false.
     */
    var active: Boolean = false

    /**
     * Incremented once for each playAd call.
     */
    var addedAdCount: Int = 0

    /**
     * Index into allAds and the parallel lists. It is -1 until the first playAd call and is
     * afterwards always the last index appended.
     */
    internal var currentIndex: Int =
        -1

    /**
     * Listener references are weak, so a collected listener yields null from get() and is skipped.
     * WeakReference does not override equals, so two separate references to the same listener both
     * stay in the set.
     */
    val moduleListeners: HashSet<WeakReference<AdManagerModuleListener>> = hashSetOf()

    /**
     * Single primary listener, held weakly; dispatchEvent notifies it before any module listener.
     */
    private var listener: WeakReference<AdBaseManagerListener>? = null

    /**
     * Holds one state per ad, at the same index as allAds.
     */
    internal val states: ArrayList<AdEvent.Type.State> = arrayListOf()

    /**
     * Becomes true once an ad reaches DidStartPlaying. It decides between DidSkip and NotUsed in
     * skipAd, and whether completeAd sends DidFinishPlaying.
     */
    private val playingFlags: ArrayList<Boolean> = arrayListOf()

    /**
     * Seeded from playAd's startDelay argument. When that is null, playAd fills it with the
     * player's duration once playback starts; getAdDuration reads this first.
     */
    private val durations: ArrayList<Double?> = arrayListOf()

    /**
     * Seeded from playAd's breakAd argument and passed as the skippable argument to every
     * reporting call.
     */
    private val skippableFlags: ArrayList<Boolean> = arrayListOf()

    // The per-ad lists kept alongside [states], by the names the stream manager clears them with
    internal val adEventHistory: ArrayList<Boolean> get() = playingFlags

    /**
     * Returns the list itself, not a copy, so clearing it through this name also clears durations.
     */
    internal val adProgressMarks: ArrayList<Double?> get() = durations

    internal val adTrackingState: ArrayList<Boolean> get() = skippableFlags

    // Whether this manager listens to [adPlayer]
    internal var isObservingPlayer: Boolean = false

    /**
     * Each use goes through ?., so with a null timer every timing step is a no-op.
     */
    var timer: PlaybackTimer? =
        null

    /**
     * Keyed by ad id; playAd attaches the matching value to an ad whose id has an entry.
     */
    val adCompanions: MutableMap<String, String> = mutableMapOf()

    /**
     * Every played ad in play order, whatever its format; the parallel lists are indexed against
     * it.
     */
    private val allAds: ArrayList<AdDataForModules> = arrayListOf()

    /**
     * Holds only NORMAL-format ads. On each append it is replaced with a new list, so a list
     * already returned by ads keeps its old contents.
     */
    private var normalAds: List<AdDataForModules> =
        allAds.toList()

    override val ads: List<AdDataForModules>
        get() = normalAds

    /**
     * Null until the first playAd call. onVolumeChanged only reports a transition from a known
     * true or false, so no mute or unmute tracking fires before an ad.
     */
    private var muted: Boolean? = null

    override val impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting =
        ImpressionsAndTrackingsReporting()

    internal val positionTracker: AdPositionTracker =
        AdPositionTracker()

    /**
     * Update current ad state and notify the listeners.
     */
    private fun updateState(state: AdEvent.Type.State) {
        val _currentIndex = currentIndex
        // Makes the method a no-op when currentIndex is -1 or past the end; with two ads only
        // indices 0 and 1 pass.
        if (_currentIndex >= 0 && _currentIndex <= allAds.count() - 1) {
            states[currentIndex] = state
            if (state == AdEvent.Type.State.DidStartPlaying) {
                playingFlags[currentIndex] = true
            }

            this.dispatchEvent(AdEventHolder(state, allAds[currentIndex], null))
        }
    }

    /**
     * Has no bounds check of its own: every caller first ensures currentIndex is not -1. It sends
     * the state as an event and also reports it as a tracking.
     */
    private fun reportCurrentState() {
        val state = states[currentIndex]
        val skippable = skippableFlags[currentIndex]
        val ad = allAds[currentIndex]
        val duration = getAdDuration()

        this.dispatchEvent(AdEventHolder(state, ad, null))
        this.impressionsAndTrackingsReporting.reportTrackings(this, ad, duration, state, skippable)
    }

    /**
     * Only tells module listeners about the ad. It enters allAds and the per-ad lists only through
     * playAd.
     */
    override fun addAd(adData: AdDataForModules) {
        this.dispatchModuleEvent(
            ModuleEvent(
                AdEvent.Type.Other.AdAdded,
                this,
                adData
            )
        )
    }

    /**
     * Start an ad, moving it through its initial states up to playing.
     */
    fun playAd(adData: AdDataForModules, startDelay: Double?, start: Long?, breakAd: Boolean) {
        // Finishes a previous ad that never reached Completed, so it gets its DidFinishPlaying and
        // Completed events before the index moves on.
        if (currentIndex != -1 && states[currentIndex] != AdEvent.Type.State.Completed) {
            completeAd()
        }

        val id = adData.id
        if (id != null) {
            adCompanions[id]?.let { adData.addAdCompanion(it) }
        }

        if (adData.adFormat == AdFormat.NORMAL) {
            val currentAds = this.normalAds.toMutableList()
            currentAds.add(adData)
            normalAds = currentAds.toList()
        }

        // After these appends, together with the four list appends below, currentIndex equals
        // allAds.size - 1 and every list has the same length.
        allAds.add(adData)
        currentIndex += 1

        // Sets the mute baseline from the player's volume; a null player compares as not equal,
        // which gives false.
        muted = adPlayer?.volume == 0.0f

        addedAdCount += 1

        states.add(AdEvent.Type.State.Initialized)
        playingFlags.add(false)
        durations.add(startDelay)
        skippableFlags.add(breakAd)

        // Delay in milliseconds since the caller's start time, or 0 without one. For example,
        // start 1000 with uptime 1250 gives 250.
        val start2 = if (start != null) SystemClock.uptimeMillis() - start else 0L
        dispatchEvent(
            AdEventHolder(
                states[currentIndex], allAds[currentIndex], mapOf(
                    AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to start2
                )
            )
        )

        // Clears the timer, the reporting state and the position tracker before the new ad's first
        // tracked steps.
        timer?.stop()
        impressionsAndTrackingsReporting.cleanup()
        positionTracker.reset()

        // Steps through PreparingForPlay and then ReadyForPlay, each with its own freshly measured
        // delay.
        states[currentIndex] = AdEvent.Type.State.PreparingForPlay
        val start3 = if (start != null) SystemClock.uptimeMillis() - start else 0L
        dispatchEvent(
            AdEventHolder(
                states[currentIndex], allAds[currentIndex], mapOf(
                    AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to start3
                )
            )
        )

        val start4 = if (start != null) SystemClock.uptimeMillis() - start else 0L
        states[currentIndex] = AdEvent.Type.State.ReadyForPlay
        dispatchEvent(
            AdEventHolder(
                states[currentIndex], allAds[currentIndex], mapOf(
                    AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to start4
                )
            )
        )

        // Dispatches and tracks whatever positions the tracker returns for before Loaded; null
        // means there are none.
        positionTracker
            .getPositionsBefore(AdEvent.Type.Position.Loaded)
            ?.let { this.reportPositions(it) }

        states[currentIndex] = AdEvent.Type.State.DidStartPlaying
        playingFlags[currentIndex] = true
        // Falls back to the player's duration only when playAd received no startDelay.
        if (durations[currentIndex] == null) {
            durations[currentIndex] = adPlayer?.duration
        }
        // Runs after the fallback, so the tracker's progress positions use the resolved duration.
        positionTracker.updateProgressPositions(allAds[currentIndex], getAdDuration())

        val start5 = if (start != null) SystemClock.uptimeMillis() - start else 0L
        // Moves the timer to the elapsed time, after converting the milliseconds with
        // toSecondsTimestamp.
        timer?.seekTo(start5.toSecondsTimestamp())

        dispatchEvent(
            AdEventHolder(
                states[currentIndex], allAds[currentIndex], mapOf(
                    AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to start5
                )
            )
        )

        timer?.cancel()
        // Impressions are reported last, after listeners have seen DidStartPlaying.
        impressionsAndTrackingsReporting.reportImpressions(this, allAds[currentIndex], skippableFlags[currentIndex])
    }

    fun reset() {
    }

    override val adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>?
        get() = adapter

    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        this.adapter = WeakReference(adapter)
    }

    override val analyticsCustomData: AnalyticsCustomData?
        get() = analyticsLifecycle?.customData

    override fun setAnalyticsCustomData(data: AnalyticsCustomData?) {
        // Keeps the existing lifecycle id when replacing the custom data; a new lifecycle is built
        // only when none exists yet.
        this.analyticsLifecycle = if (analyticsLifecycle != null) {
            AnalyticsLifecycle(data, analyticsLifecycle!!.id)
        } else {
            AnalyticsLifecycle(data)
        }
    }

    /**
     * Reads 0.0 when there is no player.
     */
    override val currentTime: Double get() = adPlayer?.currentTime ?: 0.0

    override fun updateTime(time: Double) {
        if (currentIndex != -1) {
            val duration = getAdDuration()
            // Skips progress for an unknown or zero duration, which would otherwise divide by
            // zero.
            if (duration > 0.0) {
                // Close enough to the end counts as fully played
                val progress =
                    if (abs(time - duration) < 0.3) 1.0 else time / duration
                positionTracker
                    .getPositionsToFire(progress)
                    ?.let { this.reportPositions(it) }
            }
        }
    }

    override fun onVolumeChanged(volume: Float) {
        UtilsPhone.runIfOnMainThread {
            super@AdBreakManager.onVolumeChanged(volume)
            val i = currentIndex
            // Without a current ad, the module event is still sent, with a null ad and no
            // tracking.
            val skippable = if (i != -1) skippableFlags[i] else false
            val adData = if (i != -1) allAds[i] else null
            dispatchModuleEvent(
                ModuleEvent(
                    AdEvent.Type.Other.VolumeChanged,
                    this@AdBreakManager,
                    adData,
                    mapOf(
                        AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume
                    )
                )
            )
            if (adData != null) {
                // Reports only transitions. For example, muted true and volume 0.5 reports UNMUTE
                // and sets muted to false; a following volume of 0.7 reports nothing.
                if (muted == true && volume > 0.0f) {
                    muted = false
                    val duration = getAdDuration()
                    impressionsAndTrackingsReporting.reportTrackings(
                        this@AdBreakManager,
                        adData,
                        duration,
                        Tracking.EventType.UNMUTE,
                        Tracking.MetricType.LINEAR_AD_METRIC,
                        skippable
                    )
                } else if (muted == false && volume == 0.0f) {
                    muted = true
                    val duration = getAdDuration()
                    impressionsAndTrackingsReporting.reportTrackings(
                        this@AdBreakManager,
                        adData,
                        duration,
                        Tracking.EventType.MUTE,
                        Tracking.MetricType.LINEAR_AD_METRIC,
                        skippable
                    )
                }
            }
        }
    }

    /**
     * Unlike the player callbacks, this does not check active.
     */
    override fun skipAd() {
        val i = currentIndex
        if (i == -1) {
            return
        }
        val playing = playingFlags[currentIndex]
        // An ad that never started playing is marked NotUsed rather than DidSkip.
        states[currentIndex] = if (playing) {
            AdEvent.Type.State.DidSkip
        } else {
            AdEvent.Type.State.NotUsed
        }
        timer?.cancel()
        timer?.pause()
        timer?.cancel()
        this.reportCurrentState()
    }

    /**
     * Notifies the primary listener first and then each module listener; cleared references are
     * skipped.
     */
    internal fun dispatchEvent(event: AdEventHolder) {
        this.listener?.get()?.onEventReceived(this, event)
        for (moduleListener in moduleListeners) {
            moduleListener.get()?.onEventReceived(
                this,
                event
            )
        }
    }

    /**
     * Module events go only to module listeners, never to the primary listener.
     */
    private fun dispatchModuleEvent(moduleEvent: ModuleEvent) {
        for (moduleListener in moduleListeners) {
            moduleListener.get()?.onModuleEventReceived(
                this,
                moduleEvent
            )
        }
    }

    override fun removeAdBaseManagerAdapter() {
        this.adapter = null
    }

    override fun removeAdBaseManagerListener() {
        this.listener = null
    }

    override fun setListener(listener: AdBaseManagerListener) {
        this.listener = WeakReference(listener)
    }

    /**
     * Each position is both dispatched and tracked against the current ad, so currentIndex must be
     * valid.
     */
    private fun reportPositions(positions: List<AdEvent.Type.Position>) {
        for (position in positions) {
            this.dispatchEvent(AdEventHolder(position, this.allAds[this.currentIndex], null))
            impressionsAndTrackingsReporting.reportTrackings(
                this,
                this.allAds[this.currentIndex],
                getAdDuration(),
                position,
                this.skippableFlags[this.currentIndex]
            )
        }
    }

    /**
     * DidFinishPlaying is sent only for an ad that started playing, and Completed is sent in every
     * case. Both go through updateState's bounds check.
     */
    internal fun completeAd() {
        if (currentIndex == -1) return
        timer?.cancel()
        timer?.pause()
        timer?.cancel()
        if (playingFlags[currentIndex]) {
            updateState(AdEvent.Type.State.DidFinishPlaying)
        }
        updateState(AdEvent.Type.State.Completed)
    }

    /**
     * Tries the stored duration first, then the ad's own duration, then 0.0. For example, a null
     * stored value and an ad duration of 15 give 15.
     */
    fun getAdDuration(): Double {
        if (currentIndex == -1) return 0.0
        return durations[currentIndex] ?: this.allAds[currentIndex].duration ?: 0.0
    }

    override val palNonceHandler: PalNonceHandlerInterface?
        get() = null

    override fun onBuffering() {
        UtilsPhone.runIfOnMainThread {
            // Ignores buffering while inactive or before any ad; otherwise the current state
            // becomes WillStartBuffering and is dispatched.
            if (!(active && currentIndex != -1)) return@runIfOnMainThread
            states[currentIndex] = AdEvent.Type.State.WillStartBuffering
            timer?.cancel()
            dispatchEvent(AdEventHolder(states[currentIndex], allAds[currentIndex], null))
            timer?.start()
        }
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread {
            if (!(active && currentIndex != -1)) return@runIfOnMainThread
            // Marks the end of buffering on the current ad and dispatches it without a tracking
            // report.
            states[currentIndex] = AdEvent.Type.State.DidFinishBuffering
            timer?.resume()
            dispatchEvent(AdEventHolder(states[currentIndex], allAds[currentIndex], null))
            timer?.cancel()
        }
    }

    override fun onEnded() {
        UtilsPhone.runIfOnMainThread {
            if (!active) return@runIfOnMainThread
            // The end of playback completes the current ad; completeAd itself returns when there
            // is none.
            completeAd()
        }
    }

    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread {
            if (!active) return@runIfOnMainThread
            val errDescription = error ?: "Unknown error"

            // getOrNull gives a null ad for index -1, so analytics are still logged before any ad
            // has played.
            val adData = allAds.getOrNull(currentIndex)
            val params = buildMap {
                putAll(ContextUtils.defaultAnalyticsParams(this@AdBreakManager, adData, null))
                put("error", SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString())
                // Keeps at most the first 200 characters of the message.
                put("errorMessage", errDescription.take(200))
                put("vastError", VASTErrorCode.GENERAL_LINEAR_ERROR.toInt().toString())
            }
            val event = AnalyticsEvent(
                "ad-manager-error", "ADREN", AnalyticsCollector.Level.ERROR, params,
                analyticsLifecycle?.customData?.params?.toMap()
            )
            AdSDK.analytics?.log(event)

            // Error trackings and error events need a current ad, so they stop here when there is
            // none.
            if (currentIndex == -1) return@runIfOnMainThread
            val currentAd = allAds[currentIndex]
            impressionsAndTrackingsReporting.reportErrors(this@AdBreakManager, currentAd, null, skippableFlags[currentIndex])
            val playerError = Error(errDescription)
            // The event type comes from UtilsPhone.getErrorEventTypeFromPlayer for the current
            // player, and the same event and Error go to the primary listener and every module
            // listener.
            val errorEvent = AdEventHolder(
                UtilsPhone.getErrorEventTypeFromPlayer(adPlayer),
                currentAd,
                null
            )
            listener?.get()?.onEventErrorReceived(
                this@AdBreakManager,
                errorEvent,
                playerError
            )
            for (moduleListener in moduleListeners) {
                moduleListener.get()?.onEventErrorReceived(
                    this@AdBreakManager,
                    errorEvent,
                    playerError
                )
            }
        }
    }

    override fun onLoading(index: Int?) {
        UtilsPhone.runIfOnMainThread {
            if (!(active && currentIndex != -1)) return@runIfOnMainThread
            // Loading only touches the timer; no state changes and no event is sent.
            timer?.start()
        }
    }

    override fun onLoadingFinished(index: Int?) {
        UtilsPhone.runIfOnMainThread {
            if (!(active && currentIndex != -1)) return@runIfOnMainThread
            timer?.resume()
        }
    }

    override fun onPause() {
        UtilsPhone.runIfOnMainThread {
            if (!active) return@runIfOnMainThread
            if (currentIndex == -1) return@runIfOnMainThread
            // Pausing records DidPausePlaying and reports it as both an event and a tracking.
            states[currentIndex] = AdEvent.Type.State.DidPausePlaying
            timer?.cancel()
            timer?.start()
            timer?.cancel()
            reportCurrentState()
        }
    }

    override fun onPlay() {}

    override fun onResume() {
        UtilsPhone.runIfOnMainThread {
            if (!active) return@runIfOnMainThread
            if (currentIndex == -1) return@runIfOnMainThread

            // Resuming records DidResumePlaying and reports it in the same way as a pause.
            states[currentIndex] = AdEvent.Type.State.DidResumePlaying
            timer?.resume()
            reportCurrentState()
            timer?.cancel()
        }
    }

    override fun onSeekToTrackEnd(trackIndex: Int) {}
}
