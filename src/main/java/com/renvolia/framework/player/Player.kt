/*
 * Acts as the single process-wide playback controller for a list of playable sources. Callers hand
 * it sources through addToQueue, prepareServices or loadItem. It then picks one, starts and binds
 * the player service, requests audio focus and wake locks, and asks the current route of
 * config.stateTracker to load and play it. Route callbacks and playerEventReceived feed state
 * changes back in; these update the notification, media session, progress ticker and persisted
 * position, and reach listeners through fireAudioEvent, which also drives analytics. init must run
 * once with a Context before playback, because it creates the focus helper, wake locks and
 * preferences the controls rely on.
 */
package com.renvolia.framework.player

import app.cache.entry.CacheEntry
import android.Manifest
import android.app.ForegroundServiceStartNotAllowedException
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.nornevan.c98fm.R
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.base.player.PlayerServiceBinder
import com.renvolia.framework.base.player.ConnectablePlayer
import com.renvolia.framework.base.player.ErrorCode
import com.renvolia.framework.base.player.PlayerControls
import com.renvolia.framework.base.player.SourceType
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import com.renvolia.framework.player.common.playlist.PlaylistHelper
import com.renvolia.framework.utils.androidauto.ConnectionMonitor
import com.renvolia.framework.utils.connectivity.NetworkMonitor
import app.player.focus.AudioFocusHelper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.Logger
import network.ConnectivityListener
import app.actions.NotificationHelper
import com.ad.core.utils.common.PermissionUtils as PermissionUtil
import app.media2.ChangeListener
import app.media2.Playable
import app.media2.PlayableSource
import app.media2.duration
import app.media2.id
import app.media2.PlayerCallback
import app.media2.PlayerEventListener
import playback.PlaylistSession
import app.media2.ProgressListener
import app.media2.ProgressObserver
import app.media2.Selectable
import com.renvolia.framework.player.MediaService.ServiceSource
import app.wakelock.WakeLockHolder

/**
 * A Kotlin object, so one shared instance holds all playback state for the process. Its interfaces
 * let it receive service-binding, player-event, progress and route callbacks directly, with no
 * adapter objects in between.
 */
object Player : PlayerServiceBinder<PlayerSettings?>(), ServiceConnection, PlayerEventListener,
    ProgressListener, PlayerCallback {

    @JvmField val instance: Player = this

    /**
     * Set to true right after bindService in startService and again in onServiceConnected. Most
     * controls (play, pause, stop, the seeks) do nothing or take another path while it is false.
     * stopPlayback clears it only after a successful unbind.
     */
    internal var serviceBound = false

    /**
     * Held weakly so this long-lived object does not keep a Context alive. getContext returns null
     * once the Context is collected, and the steps guarded by getContext are then skipped.
     */
    private var contextRef = WeakReference<Context>(null)

    /**
     * Created only in init. Calling play, startPlayback, onRouteChanged, or stopPlayback while
     * bound, before init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var audioFocusHandler: AudioFocusHelper

    /**
     * A static singleton holding an Android component triggers the leak lint, hence the
     * suppression. stopPlayback calls stopSelf on it and then sets it to null.
     */
    @Suppress("StaticFieldLeak")
    var playerService: PlayerService? = null

    /**
     * Starts as PlayerSettings.DEFAULT and is replaced by bindPlayer. Controls delegate to
     * config.stateTracker, so the swap changes which tracker every later call reaches.
     */
    internal var config: PlayerSettings = PlayerSettings.DEFAULT

    /**
     * The ordered list that skipForward and skipBackward walk using serviceIndex. loadItem sets it
     * to null; hasNext and hasPrevious then both answer false, because a null list counts as size
     * 0 and the index is 0.
     */
    internal var services: List<PlayableSource>? = null

    /**
     * Written only through setCurrentService, which ignores an equal value. Service-change
     * listeners are therefore notified once per real change.
     */
    var currentService: PlayableSource? = null
        private set

    /**
     * The source of currentService that is loaded on the route. ERROR handling marks it selected
     * and may move playback to the service's next source.
     */
    internal var currentSource: Playable? = null

    /**
     * Position of currentService within services. It is moved by ++ or -- inside skipForward and
     * skipBackward before the element is read, and only after hasNext or hasPrevious has allowed
     * the move.
     */
    private var serviceIndex = 0

    /**
     * Track detail built by prepare. playSourceInternal resets it to null, which makes
     * updateNotification build from currentService metadata instead of stale details.
     */
    var nowPlayingInfo: TrackDetail? = null

    /**
     * Copy-on-write, so fireAudioEvent can iterate while a listener adds or removes itself during
     * its callback without a ConcurrentModificationException.
     */
    internal val listeners = CopyOnWriteArrayList<PlayerEventListener>()

    internal val positionListeners = CopyOnWriteArrayList<ChangeListener>()

    /**
     * Keeps the current notification detail. Several methods read currentDetail back to patch the
     * existing notification instead of building a new one.
     */
    internal val notifier = NotificationHelper()

    /**
     * Gets this object as its progress listener only while the state is PLAYING. Its ticker
     * channel drives onProgress, and getCurrentItem hands it to callers as the ProgressObserver.
     */
    private val progressProvider = PlayerCallbacks(this)

    /**
     * Holds the parsed entries of a stream playlist. ERROR tries playlist.next() before giving up
     * on a source and resets position to 0 on a terminal error.
     */
    private val playlist = PlaylistHelper()

    /**
     * Built in init, held in play and startPlayback, and released in stopPlayback. While it is
     * null before init, the ?. calls do nothing.
     */
    private var wakeLocks: WakeLockHolder? = null

    /**
     * Per-session analytics state that fireAudioEvent reads and changes: start time, total
     * seconds, the playing, paused and stopped flags, the source and service being measured, and
     * the cast device name.
     */
    private val analyticsTracker = CacheEntry()

    /**
     * Preferences that store resume positions per ServiceSource id under
     * playback_position_ms:<id>. It is null until init, and the save and restore calls skip it
     * then.
     */
    var settings: SharedPreferences? = null

    /**
     * Registered with NetworkMonitor in startPlayback and removed in stopPlayback. bindPlayer
     * rebuilds it from the new config's connectivityConfig.
     */
    private var connectivityListener = ConnectivityListener(config.connectivityConfig)

    /**
     * The last percentages sent in a PROGRESS event. onProgress emits only when one of them
     * changes, and STOPPED or PAUSED sets both back to 0.
     */
    private var progress = 0
    private var bufferProgress = 0

    /**
     * Guards init, so receiver registration, wake lock creation and media session setup run once
     * per process even if init is called again.
     */
    private var initialized: Boolean = false

    /**
     * Handles the system broadcast sent when audio output is about to move back to the device
     * speaker, for example when a wired headset is unplugged. Playback is halted so sound does not
     * suddenly come from the speaker.
     */
    private val audioBecomingNoisyReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                // Casting plays on a remote device, so a local output change leaves it alone.
                if (!config.stateTracker.isCasting()) {
                    val state = getPlaybackState()
                    if (state == AIMPlayerEvent.PlaybackState.PLAYING
                        || state == AIMPlayerEvent.PlaybackState.BUFFERING
                    ) {
                        // A source that reports isPlaying is paused, so play can resume it.
                        // Otherwise, for example in BUFFERING with isPlaying false, it is stopped.
                        val canPause = currentSource?.isPlaying() == true
                        if (canPause) {
                            Logger.d(this, "Audio becoming noisy, headset may have disconnected, pausing playback...")
                            pause()
                        } else {
                            Logger.d(this, "Audio becoming noisy, headset may have disconnected, stopping playback...")
                            stop()
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the settings object and rebuilds the connectivity listener from it. The state
     * tracker is initialised only when a context exists, so calling this before init skips that
     * step. The language strings still receive the possibly null context.
     */
    override fun bindPlayer(config: PlayerSettings) {
        Logger.i(this, "setConfig")
        this.config = config
        connectivityListener = ConnectivityListener(config.connectivityConfig)
        getContext()?.let { context -> config.stateTracker.initialize(context) }

        config.languageStrings.init(getContext())
    }

    /**
     * Turns elapsed time into a whole percentage with truncation. For example, 30000 of 120000 ms
     * gives 25, and 29999 of 120000 gives 24. A value of -1 for either input means unknown and
     * gives 0.
     */
    override fun onProgress(position: Long, timeInMs: Long, durationInMs: Long, percentage: Int) {
        val newProgress = if (timeInMs != -1L && durationInMs != -1L) {
            (timeInMs.toFloat() / durationInMs * 100f).toInt()
        } else 0

        // Fires only on a change, so ticks that stay within the same percent and buffer level do
        // not flood listeners with identical events.
        if (newProgress != progress || percentage != bufferProgress) {
            progress = newProgress
            bufferProgress = percentage

            val progressBundle = Bundle()
            progressBundle.putInt("progress", progress)
            progressBundle.putInt("buffer_progress", bufferProgress)

            // Both a null source and a source whose type is null are reported as UNKNOWN.
            val sourceType = when (val source = currentSource) {
                null -> SourceType.UNKNOWN
                else -> source.getSourceType() ?: SourceType.UNKNOWN
            }

            fireAudioEvent(
                AIMPlayerEvent(
                    this,
                    AIMPlayerEvent.PlayerEvent.PROGRESS,
                    sourceType = sourceType,
                    data = progressBundle
                )
            )
        }

        // Runs on every tick, outside the change check, so the stored resume point follows the
        // real position even when no event is fired.
        persistPlaybackPosition(timeInMs)
    }

    fun isPrepared(): Boolean = config.stateTracker.isPrepared()

    /**
     * The state comes from whichever route is current, local or remote, and is not cached here. It
     * reflects a route switch at once.
     */
    override fun getPlaybackState(): AIMPlayerEvent.PlaybackState {
        return config.stateTracker.getCurrentRoute().getPlaybackState()
    }

    override fun removePositionListener(listener: ChangeListener) {
        positionListeners.remove(listener)
    }

    /**
     * Duplicates are ignored, so a listener registered twice still gets one callback per change.
     * addListener below follows the same rule.
     */
    fun addPositionListener(listener: ChangeListener) {
        if (positionListeners.contains(listener)) return
        positionListeners.add(listener)
    }

    override fun removeListener(listener: PlayerEventListener) {
        listeners.remove(listener)
    }

    override fun addListener(listener: PlayerEventListener) {
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Ignored while unbound. Unlike stopPlayback, it only asks the state tracker to stop and
     * leaves audio focus, wake locks, the notification and the service untouched.
     */
    override fun stop() {
        Logger.d(this, "stop")
        if (serviceBound) {
            config.stateTracker.stop()
        }
    }

    /**
     * Moves ahead by config.timeoutMs milliseconds, and skips to the next service when that would
     * pass the end. Example: position 170000, timeoutMs 15000 and duration 180000 give 185000 >
     * 180000, so skipForward(false) runs instead of a seek.
     */
    fun seekForward() {
        Logger.d(this, "seekForward")
        if (serviceBound) {
            val source = currentSource
            if (source != null && source.isReady()) {
                val currentPosition = config.stateTracker.getCurrentRoute().getCurrentPosition()
                val dur = config.stateTracker.getCurrentRoute().getDuration()
                if ((config.timeoutMs + currentPosition) > dur) {
                    skipForward(false)
                } else {
                    config.stateTracker.getCurrentRoute().seekTo(currentPosition + config.timeoutMs)
                }
            }
        }
    }

    /**
     * config.skipBehaviour decides first. serviceIndex is decremented only when hasPrevious is
     * true, which needs an index above 0, so the new index is never negative. The service at that
     * index is then played.
     */
    fun skipBackward() {
        Logger.d(this, "skipBackward")
        if (config.skipBehaviour.shouldSkipBackward(currentService, services)) {
            val previousService = if (hasPrevious()) services?.get(--serviceIndex) else null
            if (previousService != null) playService(previousService)
        } else {
            Logger.d(this, "skipping backward not possible based on defined skip behaviour")
        }
    }

    /**
     * Moves back by config.retryTimeoutMs, or skips to the previous service when that would go
     * below 0. Example: position 4000 with retryTimeoutMs 10000 gives -6000, so skipBackward runs.
     * Position 25000 seeks to 15000.
     */
    fun seekBackward() {
        Logger.d(this, "seekBackward")
        if (serviceBound) {
            val source = currentSource
            if (source != null && source.isReady()) {
                val currentPosition = config.stateTracker.getCurrentRoute().getCurrentPosition()
                if ((currentPosition - config.retryTimeoutMs) < 0L) {
                    skipBackward()
                } else {
                    config.stateTracker.getCurrentRoute()
                        .seekTo(currentPosition - config.retryTimeoutMs)
                }
            }
        }
    }

    /**
     * Passes fromCompletion false, so the skip behaviour can tell a user skip apart from the
     * automatic advance after COMPLETE.
     */
    override fun skipToNext() {
        skipForward(false)
    }

    /**
     * Transport commands from the binder contract go to the seek and skip methods above, so they
     * keep the same ready and bound checks and the same fallback to skipping when a seek would
     * leave the item.
     */
    override fun fastForward() = seekForward()

    override fun rewind() = seekBackward()

    override fun skipToPrevious() = skipBackward()

    /**
     * fromCompletion is true only from the COMPLETE event, so config.skipBehaviour can allow or
     * refuse auto-advance apart from user skips. serviceIndex moves only when hasNext is true:
     * index 1 of 3 services becomes 2 and that service plays, while index 2 of 3 stays put.
     */
    fun skipForward(fromCompletion: Boolean) {
        Logger.d(this, "skipForward")
        if (config.skipBehaviour.shouldSkipForward(
                currentService,
                services,
                fromCompletion
            )
        ) {
            val nextService = if (hasNext()) services?.get(++serviceIndex) else null
            if (nextService != null) {
                playService(nextService)
            }
        } else {
            Logger.d(this, "skipping forward not possible based on defined skip behaviour")
        }
    }

    /**
     * Sets the current route's volume to 0 to mute and to 1 (full) to unmute. No earlier level is
     * stored, so a volume below full is not restored.
     */
    fun setMute(muted: Boolean) {
        Logger.d(this, "setMute $muted")
        config.stateTracker.getCurrentRoute().setVolume(if (muted) 0f else 1f)
    }

    /**
     * Ignored while unbound or while the current source is not ready. Early seeks are dropped
     * rather than queued.
     */
    override fun seekTo(position: Long) {
        Logger.d(this, "seekTo $position")
        if (serviceBound) {
            val source = currentSource
            if (source != null && source.isReady()) {
                config.stateTracker.getCurrentRoute().seekTo(position)
            }
        }
    }

    /**
     * The equality guard avoids redundant notifications. One coroutine runs the service closure on
     * the IO dispatcher, and listener updates are posted to Main so listeners receive them on the
     * UI thread. Both run after this returns, and they see the field already updated.
     */
    private fun setCurrentService(service: PlayableSource) {
        if (currentService == service) return
        currentService = service
        CoroutineScope(Dispatchers.IO).launch(block = PlayerSetCurrentServiceClosure(service))

        Logger.d(this, "updateListenersForServiceChange $service")
        CoroutineScope(Dispatchers.Main).launch(block = PlayerUpdateListenersForServiceChangeClosure(service))
    }

    /**
     * Same guard as setCurrentService. Listeners hear about the new source on the main thread
     * after the field has changed.
     */
    private fun setCurrentSource(source: Playable?) {
        if (currentSource == source) return
        currentSource = source
        Logger.d(this, "updateListenersForSourceChange $source")
        CoroutineScope(Dispatchers.Main).launch(block = PlayerUpdateListenersForSourceChangeClosure(source))
    }

    override fun getCurrentMedia(): PlayableSource? {
        return currentService
    }

    /**
     * Binding finishes asynchronously, after startService has already set the flag optimistically,
     * so this confirms the bound state.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Logger.i(this, "onServiceConnected")
        serviceBound = true
    }

    /**
     * The binding has been lost, so the current route's player is released through the state
     * tracker.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.i(this, "onServiceDisconnected")
        config.stateTracker.getCurrentRoute().release()
    }

    /**
     * Always releases the wake locks and unregisters the connectivity listener. Only with
     * stopService true does it also cancel the notification controller and, when bound, unbind and
     * stop the service. Passing false keeps the service and notification for a quick restart.
     */
    fun stopPlayback(stopService: Boolean) {
        if (serviceBound) {
            // Focus is abandoned before the route stops, so other apps can regain audio output.
            audioFocusHandler.abandonFocus()
            config.stateTracker.getCurrentRoute().stop()
        }
        if (stopService) {
            notifier.controller?.cancel()
            notifier.controller = null
            if (serviceBound) {
                Logger.i(this, "stopService")
                if (serviceBound) {
                    getContext()?.let {
                        try {
                            // unbindService throws IllegalArgumentException for a connection that
                            // is not registered. The flag is cleared only after a successful
                            // unbind, and a failure is just logged.
                            it.unbindService(this)
                            serviceBound = false
                        } catch (e: IllegalArgumentException) {
                            Logger.e(it, e, "Cannot unbind")
                        }
                    }
                }

                // stopSelf runs even when unbinding failed, which ends the started state of the
                // service. The reference is then dropped.
                playerService?.stopSelf()
                playerService = null
            }
        }
        wakeLocks?.setHeld(false)
        NetworkMonitor.callbacks.remove(connectivityListener)
    }

    /**
     * Releases through the state tracker, whereas stopPlayback only stops the current route.
     */
    fun releasePlayer() {
        config.stateTracker.release()
    }

    /**
     * Starts the service, then binds to it with an intent carrying the given action.
     * BIND_AUTO_CREATE lets binding create the service if it is not running. serviceBound is set
     * right after bindService returns, before onServiceConnected arrives.
     */
    private fun startService(action: String) {
        Logger.i(this, "startService")
        val context = getContext()
        if (context != null) {
            try {
                // From API 26, a service started while the app may be in the background must be
                // started as a foreground service.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(Intent(context, PlayerService::class.java))
                } else {
                    context.startService(Intent(context, PlayerService::class.java))
                }
                val intent = Intent(context, PlayerService::class.java)
                intent.action = action
                context.bindService(intent, this, Context.BIND_AUTO_CREATE)
                serviceBound = true
            } catch (e: Exception) {
                // On API 31+ this exception means a background start was refused, and it is logged
                // only as a warning. The throw comes before serviceBound is set, so that flag
                // keeps its previous value.
                if (Build.VERSION.SDK_INT >= 31 && e is ForegroundServiceStartNotAllowedException) {
                    Logger.w(context, "Cannot start foreground service whilst app is in the background API 31+")
                } else {
                    Logger.e(context, e)
                }
            }
        }
    }

    /**
     * Events from the route arrive here and first go to listeners and analytics through
     * fireAudioEvent. PLAYBACK then refreshes the notification, progress ticker and media session.
     * ERROR tries the next playlist entry or source before reporting a terminal error, and
     * COMPLETE advances to the next service.
     */
    override fun playerEventReceived(evt: AIMPlayerEvent) {
        fireAudioEvent(evt)
        when (evt.event) {
            AIMPlayerEvent.PlayerEvent.PLAYBACK -> {
                val playbackState = evt.state

                // For a pre-roll service, a matching PRE_ROLL_* event is fired after the generic
                // one. States other than STOPPED, PAUSED and PLAYING add none.
                if (currentService is PreRollSource) {
                    val preEvent = when (playbackState) {
                        AIMPlayerEvent.PlaybackState.STOPPED -> AIMPlayerEvent(
                            this,
                            AIMPlayerEvent.PlayerEvent.PRE_ROLL_STOPPED
                        )
                        AIMPlayerEvent.PlaybackState.PAUSED -> AIMPlayerEvent(
                            this,
                            AIMPlayerEvent.PlayerEvent.PRE_ROLL_PAUSED
                        )
                        AIMPlayerEvent.PlaybackState.PLAYING -> {
                            // getQueueSize returns the played percentage, so PRE_ROLL_STARTED
                            // fires only while under 1% has played, or while unbound where it
                            // answers 0. It comes ahead of PRE_ROLL_PLAYING.
                            if (getQueueSize() == 0) {
                                val startEvent = AIMPlayerEvent(
                                    this,
                                    AIMPlayerEvent.PlayerEvent.PRE_ROLL_STARTED
                                )
                                fireAudioEvent(startEvent)
                            }
                            AIMPlayerEvent(
                                this,
                                AIMPlayerEvent.PlayerEvent.PRE_ROLL_PLAYING
                            )
                        }
                        else -> null
                    }

                    if (preEvent != null) {
                        fireAudioEvent(preEvent)
                    }
                }

                val hasNext = hasNext()
                val hasPrevious = hasPrevious()

                val isCasting = config.stateTracker.isCasting()
                val duration = currentService?.duration ?: -1L

                // A notification is built from currentService metadata only when none exists.
                // Otherwise only the state fields of the existing detail are patched, which keeps
                // the title and artwork set earlier.
                getContext()?.let { context ->
                    val notificationConfig = config.playbackStats
                    val service = currentService
                    val source = currentSource
                    val subText = config.stateTracker.getDeviceName(context)
                    val detail = notifier.currentDetail
                    if (detail != null) {
                        // Reuse the existing notification details with the new playback state
                        detail.playbackState = playbackState
                        detail.canPause = source?.isPlaying() ?: false
                        detail.hasNext = hasNext
                        detail.hasPrevious = hasPrevious
                        detail.isCasting = isCasting
                        detail.subText = subText
                        detail.durationMs = duration
                        notifier.updateNotification(context, detail, notificationConfig, false)
                    } else {
                        val notification = NotificationHelper.fromMetadata(
                            service, playbackState,
                            source?.isPlaying() ?: false, hasNext, hasPrevious,
                            isCasting, subText
                        )
                        notifier.updateNotification(context, notification, notificationConfig, false)
                    }
                }

                // Each PLAYING event registers this object for progress. A new ticker starts only
                // when there is none or the old one is closed, so repeated PLAYING events do not
                // start a second polling coroutine.
                if (playbackState == AIMPlayerEvent.PlaybackState.PLAYING) {
                    progressProvider.addProgressListener(this)
                    val currentTicker = progressProvider.ticker
                    if (currentTicker == null || currentTicker.isClosedForReceive) {
                        // The ticker emits every intervalMs, and the Main coroutine polls the
                        // position on each tick until the channel is cancelled.
                        val channel = ticker(progressProvider.intervalMs)
                        progressProvider.ticker = channel
                        CoroutineScope(Dispatchers.Main).launch(
                            block = ProgressProviderPollForPositionClosure(channel, progressProvider)
                        )
                    }
                } else if (playbackState == AIMPlayerEvent.PlaybackState.STOPPED
                    || playbackState == AIMPlayerEvent.PlaybackState.PAUSED
                ) {
                    // STOPPED or PAUSED stops polling, drops the ticker so the next PLAYING
                    // creates a new one, and zeroes the values that onProgress compares against.
                    progressProvider.removeProgressListener(this)
                    progressProvider.ticker?.cancel()
                    progressProvider.ticker = null

                    progress = 0
                    bufferProgress = 0
                }

                val state = evt.state
                val source = currentSource
                // Media session state is pushed only when a source exists. It carries speed,
                // position and the availability of next and previous.
                if (source != null) {
                    MediaSessionHandler.updatePlaybackState(
                        getPlaybackSpeed(),
                        getCurrentPosition(),
                        state,
                        source,
                        hasNext(),
                        hasPrevious()
                    )
                }
                val context = getContext()
                if (context != null && !ConnectionMonitor.isCarConnected(context)) {
                    val currentContext = getContext()
                    if ((currentContext != null && ConnectionMonitor.isCarConnected(currentContext)) || currentSource == null) {
                        return
                    }
                }
            }

            // Recovery order: first the next entry of the parsed playlist for the same source,
            // then the service's next source. Only when both are exhausted does a terminal error
            // follow, with a media-session error and a toast.
            AIMPlayerEvent.PlayerEvent.ERROR -> {
                // The detail to refresh comes from the notification first, then from
                // nowPlayingInfo, then from a fresh build from currentService metadata.
                var detail: TrackDetail? = notifier.currentDetail
                if (detail == null) {
                    detail = nowPlayingInfo

                    if (detail == null) {
                        detail = createNowPlayingInfo()
                    }
                }
                if (detail != null) updateNowPlayingInfo(detail)
                val nextItem = playlist.next()
                val source = currentSource
                val service = currentService

                // When the playlist still has an entry, playback restarts on it with the same
                // source and the rest of this branch is skipped.
                if (nextItem != null) {
                    if (source != null) {
                        startPlayback(nextItem, source)
                    }
                    return
                }

                Logger.d(this, "Playlist for source $source exhausted (Source has failed) looking for another source...")
                val error = evt.data
                if (service != null && source != null) {
                    val selectable = getContext()?.let {
                        config.stateTracker.createSession(it, service, source)
                    }

                    if (selectable != null) {
                        if (error != null) {
                            error.getInt("error_code")
                        }
                        if (error != null) {
                            error.getString("error_detailed_message")
                        }
                        selectable.setSelected(true)
                    }
                }

                // The failed source is marked selected, and sourceForService is read afterwards. A
                // non-null result is played through playSourceInternal and no error is reported.
                source?.setSelected(true)
                val nextSource = service?.sourceForService
                if (service != null && nextSource != null) {
                    playSourceInternal(service, nextSource)
                    return
                }

                // A missing bundle or an unmapped code becomes UNKNOWN_ERROR. A missing message
                // becomes an empty string.
                val errorCode = if (error != null) {
                    val code = error.getInt("error_code")
                    ErrorCode.map[code] ?: ErrorCode.UNKNOWN_ERROR
                } else {
                    ErrorCode.UNKNOWN_ERROR
                }
                val errorMessage = error?.getString("error_message") ?: ""

                val value = errorCode.value
                // Only CONNECTION_ERROR is reported to the media session as fatal.
                // PLAYLIST_PARSE_ERROR and PLAYBACK_ERROR are reported as non-fatal, and other
                // codes leave the session unchanged.
                when (ErrorCode.map[value]) {
                    ErrorCode.CONNECTION_ERROR -> {
                        MediaSessionHandler.setFatalError(
                            value,
                            errorMessage, getCurrentPosition(), getPlaybackSpeed()
                        )
                    }
                    ErrorCode.PLAYLIST_PARSE_ERROR, ErrorCode.PLAYBACK_ERROR -> {
                        MediaSessionHandler.setNonFatalError(
                            value,
                            errorMessage, getCurrentPosition(), getPlaybackSpeed()
                        )
                    }
                    else -> {}
                }
                // The playlist position returns to 0, so a later retry starts from the first
                // entry.
                playlist.position = 0
                getContext()?.let { context ->
                    Toast.makeText(
                        context,
                        when (errorCode) {
                            // Connection errors show their own localized text, and every other
                            // code shows the general playback error.
                            ErrorCode.CONNECTION_ERROR -> config.languageStrings.connectionError
                            else -> config.languageStrings.playbackError
                        },
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // TERMINAL_ERROR tells listeners that recovery has given up for this service.
                fireAudioEvent(AIMPlayerEvent(this, AIMPlayerEvent.PlayerEvent.TERMINAL_ERROR))
            }

            // The saved position is reset to 0 so the finished item starts from the beginning next
            // time. skipForward(true) then lets the skip behaviour decide on auto-advance.
            AIMPlayerEvent.PlayerEvent.COMPLETE -> {
                if (currentService is PreRollSource) {
                    val preEvent =
                        AIMPlayerEvent(this, AIMPlayerEvent.PlayerEvent.PRE_ROLL_COMPLETE)
                    fireAudioEvent(preEvent)
                }
                persistPlaybackPosition(0L)
                skipForward(true)
            }

            else -> {}
        }
    }

    /**
     * Losing a route stops playback. The service is also stopped unless config.keepServiceAlive is
     * set.
     */
    override fun onRouteRemoved(route: PlayerControls<*>) {
        stopPlayback(!config.keepServiceAlive)
    }

    /**
     * Pauses the current route while the route changes. Focus is abandoned unless
     * audioFocusHandler.focusDelayed is true.
     */
    override fun onRouteChanged(route: PlayerControls<*>) {
        if (serviceBound) {
            if (!audioFocusHandler.focusDelayed) audioFocusHandler.abandonFocus()
            config.stateTracker.getCurrentRoute().pause()
        }
    }

    /**
     * Stops playback on the old route first. When play is requested, currentService is loaded
     * again through playService, which targets the newly selected route.
     */
    override fun onRouteSelected(newRoute: PlayerControls<*>, play: Boolean) {
        stopPlayback(!config.keepServiceAlive)
        if (play) currentService?.let {
            playService(it)
        }
    }

    /**
     * Three cases. Bound with a bearer on the route: resume, asking for focus only when not
     * already playing and returning if it is refused. Bound without a bearer: load currentService
     * from scratch. Unbound: start the service with the PLAY action; with no current service
     * nothing happens.
     */
    override fun play() {
        Logger.d(this, "play")
        if (serviceBound) {
            val selectable = config.stateTracker.getCurrentRoute().getBearer()
            if (selectable != null) {
                if (!config.stateTracker.getCurrentRoute().isPlaying()) {
                    if (!audioFocusHandler.requestFocus()) return
                }

                wakeLocks?.setHeld(true)

                config.stateTracker.getCurrentRoute().play()
            } else {
                val service = currentService
                if (service != null) playService(service)
            }
        } else {
            if (currentService != null) {
                val playAction = PlayerService::class.java.name + ".action.PLAY"
                startService(playAction)
            }
        }
    }

    /**
     * Clears the all-sources-failed flag, then lets the service's source load asynchronously, and
     * the callback continues in playSourceInternal. When sourceForService is null, nothing plays.
     */
    fun playService(service: PlayableSource) {
        service.setAllSourcesFailedSate(false)
        service.sourceForService?.load(service, object : com.renvolia.framework.base.player.i {
            override fun playSource(service: PlayableSource, source: Playable) {
                playSourceInternal(service, source)
            }
        })
    }

    /**
     * Makes the service and source current, refreshes the notification and media session metadata,
     * then creates a session on the current route. A stream source on a PlaylistSession is parsed
     * first, and PlaylistParseCallback continues playback. Anything else starts at once. When
     * unbound, it only starts the service with the PLAY action.
     */
    private fun playSourceInternal(service: PlayableSource, source: Playable) {
        // The chosen source is marked not selected before use; ERROR handling sets it back to
        // selected when it fails.
        source.setSelected(false)
        setCurrentService(service)
        setCurrentSource(source)
        // Clearing this makes updateNotification build from currentService metadata rather than
        // from the previous item's details.
        nowPlayingInfo = null
        if (serviceBound) {
            updateNotification(false)
            val detail = notifier.currentDetail
            if (detail != null) {
                getContext()?.let {
                    MediaSessionHandler.updateMetaData(it, config.playbackStats, detail)
                }
            }
            refreshNotification(notifier.currentDetail)
            val selectable = getContext()?.let {
                config.stateTracker.createSession(it, service, source)
            }
            if (selectable != null) {
                val playlistOptions = config.eventListener
                if (selectable is PlaylistSession) {
                    // The session is reset before a new playlist is generated, so entries from an
                    // earlier stream are not reused.
                    selectable.reset()
                    if (source is ServiceSource) {
                        playlist.generatePlaylistForStream(selectable, source, PlaylistParseCallback(playlist, source), playlistOptions)
                        return
                    }
                }
                startPlayback(selectable, source)
            }
        } else {
            startService(PlayerService::class.java.name + ".action.PLAY")
        }
    }

    /**
     * Asks for focus only when the selectable's route is not already playing, and returns early on
     * refusal before any wake lock is taken. With a current service, it activates the media
     * session, registers the connectivity listener and loads the media at getItemPosition, which
     * is a saved position or -1.
     */
    fun startPlayback(selectable: Selectable, source: Playable) {
        if (!config.stateTracker.findRoute(selectable).isPlaying()) {
            if (!audioFocusHandler.requestFocus()) return
        }
        wakeLocks?.setHeld(true)
        val service = currentService
        if (service != null) {
            MediaSessionHandler.player = this
            val session = MediaSessionHandler.mediaSession
            if (session != null && !session.isActive) {
                MediaSessionHandler.mediaSession?.isActive = true
            }
            config.stateTracker.removePlayer(this)
            NetworkMonitor.addCallback(connectivityListener)
            config.stateTracker.loadMedia(selectable, source, service, getItemPosition(service))
        }
    }

    /**
     * Two paths. Without nowPlayingInfo, the notification is built from currentService metadata.
     * Otherwise it is built from the stored title, artist and image fields plus the service
     * duration, which is -1 when unknown. canPause is passed as false in both paths, and force is
     * passed on to the notifier.
     */
    internal fun updateNotification(force: Boolean) {
        val context = getContext()
        if (context != null) {
            val info = nowPlayingInfo
            if (info == null) {
                val playbackState = getPlaybackState()
                val notificationConfig = config.playbackStats
                val hasNext = hasNext()
                val hasPrevious = hasPrevious()
                val castAvailable = config.stateTracker.isAvailable()
                val subText = config.stateTracker.getDeviceName(context)
                notifier.updateNotification(
                    context,
                    NotificationHelper.fromMetadata(
                        currentService, playbackState, false, hasNext, hasPrevious, castAvailable, subText
                    ),
                    notificationConfig,
                    force
                )
            } else {
                val title = info.title
                val artist = info.artist
                val imageUrl = info.imageUrl
                val imageFallbackUrl = info.imageFallbackUrl
                val imagePlaceholderRes = info.imagePlaceholderRes
                val playbackState = getPlaybackState()
                val notificationConfig = config.playbackStats
                val hasNext = hasNext()
                val hasPrevious = hasPrevious()
                val castAvailable = config.stateTracker.isAvailable()
                val subText = config.stateTracker.getDeviceName(context)
                val duration = currentService?.duration ?: -1L
                notifier.updateNotification(
                    context,
                    NotificationHelper.create(
                        title, artist, imageUrl, imageFallbackUrl, imagePlaceholderRes, playbackState,
                        false, hasNext, hasPrevious, castAvailable, subText, duration
                    ),
                    notificationConfig,
                    force
                )
            }
        }
    }

    /**
     * Ignored while unbound. Unlike stopPlayback, it does not release focus or wake locks.
     */
    override fun pause() {
        Logger.d(this, "pause")
        if (serviceBound) {
            config.stateTracker.pause()
        }
    }

    /**
     * These getters answer -1 while unbound instead of asking a route; getCurrentIndex answers 0
     * and getPlaybackSpeed 1.0 in the same case.
     */
    override fun getStartTimeMs(): Long {
        return if (serviceBound) config.stateTracker.getCurrentRoute().getStartTimeMs() else -1
    }

    override fun setStartTimeMs(startTimeMs: Long) = config.stateTracker.getCurrentRoute().setStartTimeMs(startTimeMs)

    override fun setPlayWhenReady(playWhenReady: Boolean) = config.stateTracker.getCurrentRoute().setPlayWhenReady(playWhenReady)

    override fun getCurrentPosition(): Long {
        return if (serviceBound) config.stateTracker.getCurrentRoute().getCurrentPosition() else -1
    }

    override fun getDuration(): Long {
        return if (serviceBound) config.stateTracker.getCurrentRoute().getDuration() else -1
    }

    override fun getCurrentIndex(): Int {
        return if (serviceBound) config.stateTracker.getCurrentRoute().getCurrentIndex() else 0
    }

    /**
     * Returns a saved resume position only for a ServiceSource whose session is selected. It reads
     * playback_position_ms:<id> with -1 as the default. Any other source gives -1. Example: a
     * source saved at 90000 returns 90000, and an unsaved one returns -1. A missing context or
     * source also gives -1.
     */
    override fun getItemPosition(service: PlayableSource): Long {
        val s = service.sourceForService
        var position = -1L
        if (s != null) {
            val selectable = getContext()?.let {
                config.stateTracker.createSession(it, service, s)
            }
            val persisted: Long? = if (selectable != null) {
                if (selectable.isSelected() && s is ServiceSource) {
                    val positionMs =
                        settings?.getLong("playback_position_ms:${s.getId()}", -1L) ?: -1L
                    Logger.i(this, "persistedPlaybackPosition restore :- positionMs : $positionMs")
                    positionMs
                } else -1L
            } else null
            if (persisted != null) {
                position = persisted
            }
        }
        return position
    }

    override fun getQueue(): Playable? {
        return currentSource
    }

    override fun getCurrentItem(): ProgressObserver? {
        return progressProvider
    }

    /**
     * Computes the played percentage of the current item. Position 45000 of duration 180000 gives
     * 25. It answers 0 when either value is -1, which includes the unbound state.
     */
    override fun getQueueSize(): Int {
        val position = getCurrentPosition()
        val dur = getDuration()
        return if (position != -1L && dur != -1L) {
            (position.toFloat() / dur * 100f).toInt()
        } else 0
    }

    /**
     * True when an element follows serviceIndex, with a null list counting as size 0. Example:
     * index 2 of 3 gives 3 < 3, so false.
     */
    override fun hasNext(): Boolean {
        val sources = services
        return serviceIndex + 1 < (sources?.size ?: 0)
    }

    /**
     * True only when serviceIndex is above 0, so the first item, and any state after loadItem, has
     * no previous.
     */
    override fun hasPrevious(): Boolean {
        val sources = services
        return serviceIndex > 0 && serviceIndex - 1 < (sources?.size ?: 0)
    }

    fun getPlaybackSpeed(): Float {
        return if (serviceBound) config.stateTracker.getPlaybackSpeed() else 1.0f
    }

    /**
     * Listeners are notified first, for every event. Analytics run only when config.analytics is
     * set. The output route is worked out once per event and added to each analytics event as
     * AUDIO_ROOT.
     */
    fun fireAudioEvent(event: AIMPlayerEvent) {
        Logger.d(this, "fireAudioEvent $event")

        for (playerEventListener in listeners) {
            playerEventListener.playerEventReceived(event)
        }

        val tracker = config.analytics ?: return

        // Checked in order, with the first match returned: a connectable route, then a connected
        // car, then Bluetooth audio (checked only with BLUETOOTH permission), then wired
        // headphones, and otherwise Speaker.
        fun trackingRoot(): String {
            if (config.stateTracker.getCurrentRoute() is ConnectablePlayer<*>) {
                return "Chromecast"
            }
            if (getContext()?.let { ConnectionMonitor.isCarConnected(it) } == true) {
                return "Android Auto"
            }
            if (getContext()?.let {
                    ContextCompat.checkSelfPermission(it, Manifest.permission.BLUETOOTH)
                } == PackageManager.PERMISSION_GRANTED
            ) {
                val bluetoothConnected = getContext()?.let {
                    val bluetooth = it.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    var connected = false
                    try {
                        // Devices are listed through the GATT profile, and each is checked for an
                        // A2DP or HEADSET connection. Any exception from the Bluetooth service is
                        // printed and counted as not connected.
                        for (device in bluetooth.getConnectedDevices(BluetoothProfile.GATT)) {
                            if (bluetooth.getConnectionState(device, BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                                || bluetooth.getConnectionState(device, BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                            ) {
                                connected = true
                                break
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    connected
                } == true
                if (bluetoothConnected) return "Bluetooth"
            }
            // Only wired headphones and wired headsets count here. Every other output type falls
            // through to Speaker.
            val headphonesConnected = getContext()?.let {
                (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                    .getDevices(AudioManager.GET_DEVICES_ALL)
                    ?.any { info ->
                        info.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || info.type ==
                                AudioDeviceInfo.TYPE_WIRED_HEADSET
                    } == true
            } == true
            return if (headphonesConnected) "Headphones" else "Speaker"
        }

        val audioRoot = trackingRoot()

        fun logPlaybackEvent(analyticsEvent: AIMAnalyticEvent?) {
            if (analyticsEvent != null) {
                analyticsEvent.putPlaceHolderValue(AIMAnalyticEvent.PlaceHolder.AUDIO_ROOT, audioRoot)
                tracker.track(analyticsEvent)
            }
        }

        val playerEvent = event.event
        val state = event.state
        val data = event.data
        // The isPlaying, isPaused and isStopped flags form a small state machine, so each
        // transition is reported once even when the same state arrives several times.
        with(analyticsTracker) {
            when (playerEvent) {
                AIMPlayerEvent.PlayerEvent.PLAYBACK -> {
                    var listenedSeconds = -1L
                    when (state) {
                        // A stop is reported once per session. When it comes from paused,
                        // startTimeMs is set to now first, so the final interval counts as 0
                        // seconds and the paused time is not added.
                        AIMPlayerEvent.PlaybackState.STOPPED -> {
                            if (!this.isStopped) {
                                if (this.isPaused) {
                                    this.startTimeMs = System.currentTimeMillis()
                                }

                                if (this.startTimeMs >= 0L) {
                                    // Whole seconds by integer division: 65900 ms elapsed gives
                                    // 65, and the value is added to the running total.
                                    listenedSeconds = (System.currentTimeMillis() - this.startTimeMs) / 1000
                                    this.totalListeningSeconds += listenedSeconds
                                }

                                val streamId = this.service?.id
                                val streamName = this.service?.title

                                // On-demand items send podcast events and streams send station
                                // events. Any other source type, or a null source, sends nothing.
                                val analyticsEvent = when (this.source) {
                                    is MediaService.OnDemandSource -> {
                                        val podcastEvent = tracker.createEvent(AIMAnalyticEvent.Event.PODCAST_STOP, null)

                                        if (listenedSeconds >= 0L) {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_LISTENING_DURATION,
                                                listenedSeconds.toString()
                                            )
                                        }

                                        podcastEvent.putPlaceHolderValue(
                                            AIMAnalyticEvent.PlaceHolder.PODCAST_TOTAL_LISTENING_DURATION,
                                            this.totalListeningSeconds.toString()
                                        )

                                        streamId?.let {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_ID,
                                                it
                                            )
                                        }
                                        streamName?.let {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_TITLE,
                                                it
                                            )
                                        }

                                        this.service?.let {
                                            // Position and duration are sent in seconds. With an
                                            // unknown duration, the null-safe division is turned
                                            // into text as "null".
                                            val p = getItemPosition(it)
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_POSITION,
                                                (p / 1000).toString()
                                            )

                                            val dur = it.duration
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_DURATION,
                                                (dur?.div(1000)).toString()
                                            )
                                        }

                                        podcastEvent
                                    }

                                    is MediaService.ServiceSource -> {
                                        val streamEvent = tracker.createEvent(AIMAnalyticEvent.Event.STREAM_STOP, null)

                                        if (listenedSeconds >= 0L) {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.STREAM_LISTENING_DURATION,
                                                listenedSeconds.toString()
                                            )
                                        }

                                        streamEvent.putPlaceHolderValue(
                                            AIMAnalyticEvent.PlaceHolder.STREAM_TOTAL_LISTENING_DURATION,
                                            this.totalListeningSeconds.toString()
                                        )

                                        streamId?.let {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_ID,
                                                it
                                            )
                                        }
                                        streamName?.let {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_NAME,
                                                it
                                            )
                                        }

                                        streamEvent
                                    }

                                    else -> null
                                }

                                logPlaybackEvent(analyticsEvent)

                                // The session data is cleared after the stop event, so the next
                                // PLAYING starts a new measurement with a new source and service.
                                this.totalListeningSeconds = 0L
                                this.source = null
                                this.service = null
                            }

                            this.isStopped = true
                            this.isPaused = false
                            this.isPlaying = false
                        }

                        AIMPlayerEvent.PlaybackState.PAUSED -> {
                            // Only a pause that follows playing is reported. The interval is added
                            // to the total, which the later stop event carries on.
                            if (this.isPlaying) {
                                if (this.startTimeMs >= 0L) {
                                    listenedSeconds = (System.currentTimeMillis() - this.startTimeMs) / 1000
                                    this.totalListeningSeconds += listenedSeconds
                                }

                                val id = this.service?.id
                                val streamTitle = this.service?.title

                                val analyticsEvent = when (this.source) {
                                    is MediaService.OnDemandSource -> {
                                        val podcastEvent = tracker.createEvent(AIMAnalyticEvent.Event.PODCAST_PAUSE, null)

                                        if (listenedSeconds >= 0L) {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_LISTENING_DURATION,
                                                listenedSeconds.toString()
                                            )
                                        }
                                        podcastEvent.putPlaceHolderValue(
                                            AIMAnalyticEvent.PlaceHolder.PODCAST_TOTAL_LISTENING_DURATION,
                                            this.totalListeningSeconds.toString()
                                        )
                                        id?.let {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_ID,
                                                it
                                            )
                                        }
                                        streamTitle?.let {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_TITLE,
                                                it
                                            )
                                        }

                                        this.service?.let {
                                            val p = getItemPosition(it)
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_POSITION,
                                                (p / 1000).toString()
                                            )

                                            val dur = it.duration
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_DURATION,
                                                (dur?.div(1000)).toString()
                                            )
                                        }

                                        podcastEvent
                                    }

                                    is MediaService.ServiceSource -> {
                                        val streamEvent = tracker.createEvent(AIMAnalyticEvent.Event.STREAM_PAUSE, null)

                                        if (listenedSeconds >= 0L) {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.STREAM_LISTENING_DURATION,
                                                listenedSeconds.toString()
                                            )
                                        }
                                        streamEvent.putPlaceHolderValue(
                                            AIMAnalyticEvent.PlaceHolder.STREAM_TOTAL_LISTENING_DURATION,
                                            this.totalListeningSeconds.toString()
                                        )
                                        id?.let {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_ID,
                                                it
                                            )
                                        }
                                        streamTitle?.let {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_NAME,
                                                it
                                            )
                                        }

                                        streamEvent
                                    }

                                    else -> null
                                }

                                logPlaybackEvent(analyticsEvent)
                            }

                            this.isStopped = false
                            this.isPlaying = false
                            this.isPaused = true
                        }

                        AIMPlayerEvent.PlaybackState.PLAYING -> {
                            // Only a change into playing is reported. It captures the current
                            // source and service, and isPaused chooses a RESUME event over a START
                            // event.
                            if (!this.isPlaying) {
                                this.startTimeMs = System.currentTimeMillis()
                                this.source = currentSource
                                this.service = currentService

                                val streamId = this.service?.id
                                val streamTitle = this.service?.title

                                val analyticsEvent = when (this.source) {
                                    is MediaService.OnDemandSource -> {
                                        val podcastEvent = if (this.isPaused) {
                                            tracker.createEvent(AIMAnalyticEvent.Event.PODCAST_RESUME, null)
                                        } else {
                                            tracker.createEvent(AIMAnalyticEvent.Event.PODCAST_START, null)
                                        }

                                        streamId?.let {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_ID,
                                                it
                                            )
                                        }
                                        streamTitle?.let {
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_TITLE,
                                                it
                                            )
                                        }

                                        this.service?.let {
                                            val p = getItemPosition(it)
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_POSITION,
                                                (p / 1000).toString()
                                            )

                                            val dur = it.duration
                                            podcastEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.PODCAST_DURATION,
                                                (dur?.div(1000)).toString()
                                            )
                                        }

                                        podcastEvent
                                    }

                                    is MediaService.ServiceSource -> {
                                        val streamEvent = if (this.isPaused) {
                                            tracker.createEvent(AIMAnalyticEvent.Event.STREAM_RESUME, null)
                                        } else {
                                            tracker.createEvent(AIMAnalyticEvent.Event.STREAM_START, null)
                                        }

                                        streamId?.let {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_ID,
                                                it
                                            )
                                        }
                                        streamTitle?.let {
                                            streamEvent.putPlaceHolderValue(
                                                AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_NAME,
                                                it
                                            )
                                        }

                                        streamEvent
                                    }

                                    else -> null
                                }

                                logPlaybackEvent(analyticsEvent)
                            }

                            this.isStopped = false
                            this.isPlaying = true
                            this.isPaused = false
                        }

                        else -> {}
                    }
                }

                AIMPlayerEvent.PlayerEvent.ERROR -> {
                    // Error events use the source and service captured at the last PLAYING, not
                    // the current ones. The error_message text is attached when present.
                    val errorDescription = data?.getString("error_message")

                    val id = this.service?.id
                    val streamTitle = this.service?.title

                    val analyticsEvent = when (this.source) {
                        is MediaService.OnDemandSource -> {
                            val podcastEvent = tracker.createEvent(AIMAnalyticEvent.Event.PODCAST_ERROR, null)

                            id?.let {
                                podcastEvent.putPlaceHolderValue(
                                    AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_ID,
                                    it
                                )
                            }
                            streamTitle?.let {
                                podcastEvent.putPlaceHolderValue(
                                    AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_PODCAST_TITLE,
                                    it
                                )
                            }

                            podcastEvent
                        }

                        is MediaService.ServiceSource -> {
                            val streamEvent = tracker.createEvent(AIMAnalyticEvent.Event.STREAM_ERROR, null)

                            id?.let {
                                streamEvent.putPlaceHolderValue(
                                    AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_ID,
                                    it
                                )
                            }
                            streamTitle?.let {
                                streamEvent.putPlaceHolderValue(
                                    AIMAnalyticEvent.PlaceHolder.NOW_PLAYING_STATION_NAME,
                                    it
                                )
                            }

                            streamEvent
                        }

                        else -> null
                    }

                    if (analyticsEvent != null) {
                        errorDescription?.let {
                            analyticsEvent.putPlaceHolderValue(AIMAnalyticEvent.PlaceHolder.ERROR_DESCRIPTION, it)
                        }
                        logPlaybackEvent(analyticsEvent)
                    }
                }

                AIMPlayerEvent.PlayerEvent.CAST_DEVICE_CONNECTED -> {
                    // The route name is kept so the matching disconnect event can report the same
                    // device. It is cleared after that event is tracked.
                    this.castDeviceName = config.stateTracker.getRouteName()
                    val castEvent = tracker.createEvent(AIMAnalyticEvent.Event.CHROMECAST_SESSION_START, null)
                    this.castDeviceName?.let { castEvent.putPlaceHolderValue(AIMAnalyticEvent.PlaceHolder.CHROMECAST_CONNECTION_NAME, it) }
                    tracker.track(castEvent)
                }

                AIMPlayerEvent.PlayerEvent.CAST_DEVICE_DISCONNECTED -> {
                    val castEvent = tracker.createEvent(AIMAnalyticEvent.Event.CHROMECAST_SESSION_END, null)
                    this.castDeviceName?.let { castEvent.putPlaceHolderValue(AIMAnalyticEvent.PlaceHolder.CHROMECAST_CONNECTION_NAME, it) }
                    tracker.track(castEvent)
                    this.castDeviceName = null
                }

                else -> {}
            }
        }
    }

    /**
     * Replaces the list and plays the service at index. An index at or past the list size is
     * ignored and the previous list stays in place.
     */
    override fun addToQueue(index: Int, sources: List<PlayableSource>) {
        Logger.d(this, "play idx $index of $sources")
        if (index < sources.size) {
            services = sources
            serviceIndex = index
            val service = sources[index]
            service.setAllSourcesFailedSate(false)
            applyConfig()
            playService(service)
        }
    }

    /**
     * Shows the first service without playing it: it becomes current and its now-playing info is
     * published to the notification and media session. An empty list is ignored.
     */
    fun prepareServices(sources: List<PlayableSource>) {
        if (sources.size > 0) {
            services = sources
            serviceIndex = 0
            val service = sources[0]
            service.setAllSourcesFailedSate(false)
            val source = service.sourceForService
            if (source != null) {
                prepare(service, source)
            }
            applyConfig()
        }
    }

    /**
     * Sets the current service and source without touching the route, then builds and publishes
     * now-playing info. A null context skips the publish.
     */
    fun prepare(service: PlayableSource, source: Playable) {
        service.setAllSourcesFailedSate(false)
        setCurrentService(service)
        setCurrentSource(source)
        val info = createNowPlayingInfo()
        nowPlayingInfo = info
        if (info != null) {
            updateNowPlayingInfo(info)
        }
    }

    /**
     * Plays a single item outside any list. Clearing services makes hasNext and hasPrevious false,
     * so skips do nothing.
     */
    override fun loadItem(service: PlayableSource, source: Playable) {
        Logger.d(this, "play : $service")
        service.setAllSourcesFailedSate(false)
        services = null
        serviceIndex = 0
        applyConfig()
        playSourceInternal(service, source)
    }

    /**
     * Must run before playback. It stores the context weakly and sets up the media session, focus
     * helper, wake locks, preferences and the noisy-audio receiver. Later calls are ignored, even
     * with another context.
     */
    fun init(pContext: Context) {
        Logger.i(this, "init")

        if (!initialized) {
            initialized = true
            contextRef = WeakReference(pContext)

            Logger.i(this, "initMediaSession")
            getContext()?.let {
                MediaSessionHandler.init(it)
            }

            audioFocusHandler = AudioFocusHelper(contextRef, this)

            // A partial wake lock keeps the CPU running with the screen off during playback. Its
            // tag is prefixed with the app name.
            fun createWakeLock(
                context: Context,
                tag: String
            ): PowerManager.WakeLock? {
                val powerManager =
                    context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                return powerManager?.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "${context.getString(R.string.app_name)}:$tag"
                )
            }

            // A high-performance Wi-Fi lock keeps the radio active for streaming. It is not
            // reference counted, so one release undoes any number of acquires.
            fun createWiFiLock(
                context: Context,
                lockMode: Int,
                tag: String
            ): WifiManager.WifiLock? {
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                return wifiManager?.createWifiLock(
                    lockMode,
                    "${context.getString(R.string.app_name)}:$tag"
                )?.apply {
                    setReferenceCounted(false)
                }
            }

            // Without a context, a holder with null locks is used, so wakeLocks is still set after
            // init.
            wakeLocks = contextRef.get()?.let { context ->
                val wifi = createWiFiLock(
                    context,
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                    "AimPlayerWifiWakeLock"
                )
                val wake = createWakeLock(context, "AimPlayerWakeLock")
                WakeLockHolder(
                    wifi,
                    wake,
                    "AimPlayerWifiWakeLock",
                    "AimPlayerWakeLock"
                )
            } ?: WakeLockHolder(null, null, "AimPlayerWifiWakeLock", "AimPlayerWakeLock")

            // Mode 0 is Context.MODE_PRIVATE, so only this app reads the saved positions.
            settings = pContext.getSharedPreferences("player_settings", 0)

            val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            pContext.registerReceiver(audioBecomingNoisyReceiver, filter)

            config.languageStrings.init(pContext)

            // Without BLUETOOTH permission, trackingRoot skips the Bluetooth check, and the
            // warnings logged here explain why no event will report Bluetooth.
            if (ContextCompat.checkSelfPermission(pContext, Manifest.permission.BLUETOOTH)
                != PackageManager.PERMISSION_GRANTED
            ) {
                Logger.w(
                    this,
                    "Bluetooth permission has not been given to the app"
                )

                if (!PermissionUtil.isInManifest(
                        pContext,
                        Manifest.permission.BLUETOOTH
                    )
                ) Logger.w(this, "Nor is it present in the manifest")

                Logger.w(
                    this,
                    "It will not be possible to detect if the device audio root is a bluetooth device"
                )
            }
        }
    }

    /**
     * Builds detail from currentService metadata and the current state. It returns null once the
     * context is gone.
     */
    fun createNowPlayingInfo(): TrackDetail? {
        return getContext()?.let {
            val playbackState = getPlaybackState()
            val canPause = currentSource?.isPlaying() ?: false
            val hasNext = hasNext()
            val hasPrevious = hasPrevious()
            val castAvailable = config.stateTracker.isAvailable()
            val subText = config.stateTracker.getDeviceName(it)
            NotificationHelper.fromMetadata(
                currentService, playbackState,
                canPause,
                hasNext,
                hasPrevious,
                castAvailable,
                subText
            )
        }
    }

    /**
     * Merges the non-null fields of info into the notification's current detail, or into a new
     * one, so a partial update keeps earlier values. A changed image URL clears the cached image.
     * If the notifier still has no detail afterwards, the merge is applied to nowPlayingInfo
     * instead, and that is sent to the media session.
     */
    fun updateNowPlayingInfo(info: TrackDetail) {
        var detail = info
        getContext()?.let {
            val displayTitle = info.title
            val displayArtist = info.artist
            val image = info.image
            val imageUrl = info.imageUrl
            val imageFallbackUrl = info.imageFallbackUrl
            val imagePlaceholderRes = info.imagePlaceholderRes

            val notificationConfig = config.playbackStats

            val meta = notifier.currentDetail ?: TrackDetail()

            meta.apply {
                if (displayTitle != null) title = displayTitle
                if (displayArtist != null) artist = displayArtist
                if (image != null) this.image = image
                if (imageUrl != null) {
                    // A new image URL invalidates the cached artwork
                    if (imageUrl != this.imageUrl) {
                        this.image = null
                    }
                    this.imageUrl = imageUrl
                    this.imageFallbackUrl = imageFallbackUrl
                    this.imagePlaceholderRes = imagePlaceholderRes
                }
            }

            notifier.updateNotification(it, meta, notificationConfig, false)

            val m = notifier.currentDetail
            if (m != null) {
                MediaSessionHandler.updateMetaData(
                    it,
                    config.playbackStats,
                    m
                )
                refreshNotification(m)
            } else {
                val previous = nowPlayingInfo
                if (previous != null) {
                    val title = info.title
                    if (title != null) {
                        previous.title = title
                    }
                    val artist = info.artist
                    if (artist != null) {
                        previous.artist = artist
                    }
                    val art = info.image
                    if (art != null) {
                        previous.image = art
                    }
                    val url = info.imageUrl
                    if (url != null) {
                        if (url != previous.imageUrl) {
                            previous.image = null
                        }

                        previous.imageUrl = info.imageUrl
                        previous.imageFallbackUrl = info.imageFallbackUrl
                        previous.imagePlaceholderRes = info.imagePlaceholderRes
                    }
                    detail = previous
                }
                MediaSessionHandler.updateMetaData(
                    it,
                    config.playbackStats,
                    detail
                )
                refreshNotification(detail)
            }
        }
    }

    fun refreshNotification(detail: TrackDetail?) {
        if (getContext()?.let { ConnectionMonitor.isCarConnected(it) } == true) return
    }

    fun applyConfig() {
        val car = getContext()?.let { ConnectionMonitor.isCarConnected(it) } == true
        if (car) return
    }

    fun getContext(): Context? {
        return contextRef.get()
    }

    /**
     * Saves only for a ServiceSource whose bearer is selected, under playback_position_ms:<id>.
     * apply writes asynchronously, so the frequent calls from onProgress do not block the main
     * thread.
     */
    fun persistPlaybackPosition(positionMs: Long) {
        val selectable = config.stateTracker.getCurrentRoute().getBearer()
        if (selectable != null && selectable.isSelected()) {
            val source = currentSource
            if (source != null && source is ServiceSource) {
                settings?.let { settings ->
                    with(settings.edit()) {
                        Logger.i(this, "persistPlaybackPosition save :- positionMs : $positionMs")
                        putLong("playback_position_ms:${source.getId()}", positionMs)
                        apply()
                    }
                }
            }
        }
    }
}
