package com.renvolia.framework.androidauto

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaSessionCompat

import androidx.media.MediaBrowserServiceCompat

import app.logging.AppLogger
import playback.AndroidAutoState
import autostate.NowPlayingQueue

import com.bellavex.AppInstance
import com.bellavex.model.androidauto.AndroidAutoRepo
import com.bellavex.service.BellaVexAndroidAutoService
import com.bellavex.service.StartupResultHandler
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import com.renvolia.framework.core.Core
import com.renvolia.framework.player.Player
import com.renvolia.framework.utils.androidauto.ConnectionMonitor

import com.renvolia.framework.androidauto.ConnectionCallback
import logging.Logger
import speech.TextToSpeechHelper

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale

import kotlin.text.Regex

abstract class AndroidAutoService : MediaBrowserServiceCompat() {
    lateinit var clientPackageName: String
    var pendingParentId: String? = null
    var pendingResult: MediaBrowserServiceCompat.Result<List<MediaItem>>? = null

    var mode: MODE = MODE.UNSET

    val connectionCallback: ConnectionCallback = object : ConnectionCallback() {
        override fun onConnected() {
            onAndroidAutoConnected()
        }

        override fun onDisconnected() {
            onAndroidAutoDisconnected()
        }
    }

    var clientUid: Int = -1

    enum class StartType {
        WARM, COLD
    }

    var playMode = 1
    var initialLaunch = true

    enum class MODE {
        UNSET, SUGGESTION, CAR
    }

    abstract val rootExtras: Bundle?

    private fun onAndroidAutoConnected() {
        if (AndroidAutoState.playbackController.activityProvider?.isActive() == true) {
            val context = AndroidAutoState.hostContext.get()
            val isAutomotive = context?.packageManager?.run {
                hasSystemFeature("android.hardware.type.automotive")
            } ?: false
            // The lock screen is only shown on a phone, not on an automotive head unit
            if (context != null && !isAutomotive) {
                AndroidAutoState.showLockScreen()
            }
        }
        Logger.info(this, "onAndroidAutoConnected")
        AndroidAutoState.playbackController.mediaSessionPlayer?.setAndroidAutoCallback(
            SessionCallback()
        )
        AndroidAutoState.hostService = WeakReference(this)
    }

    private fun onAndroidAutoDisconnected() {
        if (AndroidAutoState.playbackController.activityProvider?.isActive() == true &&
            AndroidAutoState.playbackController.lockScreenActive
        ) {
            (AndroidAutoState.playbackController.activityProvider?.getCurrentActivity() as? AndroidAutoLockScreenActivity)?.finish()
        }
        Logger.info(this, "onAndroidAutoDisconnected")
        AndroidAutoState.stop()
        AndroidAutoState.playbackController.mediaSessionPlayer?.setAndroidAutoCallback(null)
        AndroidAutoState.hostService = WeakReference(null)
        AndroidAutoState.connectionMonitor.listeners.remove(connectionCallback)
        AndroidAutoState.connectionMonitor.stopMonitoringConnection()
    }

    fun isAndroidAutoConnected(): Boolean {
        return ConnectionMonitor.isCarConnected(this) ||
                (Build.VERSION.SDK_INT >= 31 && clientUid != Process.SYSTEM_UID && clientPackageName != "com.android.systemui" && (allowedPackages.contains(
                    clientPackageName
                ) || clientPackageName == "com.google.android.googlequicksearchbox")
                        )
    }

    val allowedPackages: List<String> = listOf(
        "com.google.android.projection.gearhead",
        "com.android.car.media",
        "com.android.car.carlauncher",
    )

    final override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        Logger.info(
            this, "onGetRoot: " +
                    "clientPackageName $clientPackageName, clientUid $clientUid, rootHints $rootHints"
        )
        val rootId = if (rootHints?.containsKey("android.service.media.extra.SUGGESTED") == true) {
            "__SUGGESTED__"
        } else {
            "__ROOT__"
        }
        Logger.info(
            this, "rootId $rootId"
        )

        this.clientUid = clientUid
        this.clientPackageName = clientPackageName

        Logger.info(this, "isSupportedConnected : ${isAndroidAutoConnected()}")

        return if (isAndroidAutoConnected()) {
            if (rootId == "__ROOT__") {
                Logger.info(this, "Starting in car mode")
                mode = MODE.CAR

                AndroidAutoState.connectionMonitor.listeners.add(connectionCallback)
                AndroidAutoState.connectionMonitor.startMonitoringConnection(AndroidAutoState.hostContext)
            } else if (rootId == "__SUGGESTED__") {
                Logger.info(this, "Starting in suggestion mode")
                mode = MODE.SUGGESTION
            } else {
                mode = MODE.UNSET
            }
            if (!AndroidAutoRepo.isInitialising) {
                if (!AndroidAutoRepo.isInitialised) {
                    onAppStart(StartType.COLD, initialLaunch)
                    initialLaunch = false
                } else {
                    onAppStart(StartType.WARM, initialLaunch)
                }
            }
            MediaBrowserServiceCompat.BrowserRoot(rootId, rootExtras)
        } else {
            // Return nothing (sorry)
            null
        }
    }

    final override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaItem>>
    ) {
        Logger.debug(this, "onLoadChildren($parentId)")
        pendingParentId = parentId
        pendingResult = result
        if (!AndroidAutoRepo.isInitialised) {
            result.detach()
        } else {
            loadDirectory(parentId, result)
        }
    }

    fun executePendingOperations() {
        Logger.debug(this, "appInitialised")
        executePendingDirectoryOperations()
        executePendingPlaybackOperations()
        playMode = 1
        preloadQueue()
    }

    private fun executePendingDirectoryOperations() {
        Logger.debug(this, "executePendingDirectoryOperations()")
        pendingParentId?.let { parentId ->
            pendingResult?.let { result ->
                Logger.debug(this, "executePendingOperations: parentId: $parentId")
                loadDirectory(parentId, result)
                pendingResult = null
            }
        }
    }

    private fun executePendingPlaybackOperations() {
        Logger.debug(this, "executePendingPlaybackOperations()")
        AndroidAutoState.playbackController.mediaSessionPlayer?.mediaId?.let { mediaId ->
            Logger.info(
                mediaId,
                "Pending play for $mediaId exists, attempting to play media"
            )
            playMedia(null, mediaId)
            AndroidAutoState.playbackController.mediaSessionPlayer?.release()
        }
    }

    fun onAppStart(startType: StartType, initialLaunch: Boolean) {
        Logger.debug(this, "onAppStart($startType,$initialLaunch)")
        this.initialLaunch = false
        when (startType) {
            StartType.COLD -> {
                Logger.info(this, "Cold start")
                initialiseApp()
            }
            StartType.WARM -> {
                Logger.info(this, "Warm start")
                if (initialLaunch) {
                    Logger.info(this, "First run")
                    AndroidAutoState.stop()
                    executePendingOperations()
                } else {
                    Logger.info(
                        this,
                        "Possibly coming from configuration change i.e daynight change"
                    )
                }
            }
        }
    }

    private fun initialiseApp() {
        val service = this as BellaVexAndroidAutoService
        Logger.debug(service, "initialiseApp()")
        AndroidAutoRepo.isInitialising = true
        AppInstance.instance?.let { app ->
            service.startupHelper.startup(
                StartupResultHandler(service),
                Core.instance,
                Player.instance,
                app,
                true
            )
        }
    }

    open fun preloadQueue() {
        Logger.debug(this, "preLoadQueue null")
        setMediaSessionQueue(null, null)
    }

    open fun reportNoResults(query: String?) {
        AndroidAutoState.stop()
        speak("No results found for $query")
    }

    fun loadDirectory(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaItem>>
    ) {
        Logger.debug(this, "loadDirectory($parentId)")
        val direct = getCachedDirectory(parentId)
        if (direct.first) {
            pendingParentId = parentId
            pendingResult = result
            Logger.debug(this, "Waiting on data...")
            try {
                result.detach()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        } else {
            updateDirectory(direct.second, result, parentId)
        }
    }

    abstract fun getCachedDirectory(parentId: String): Pair<Boolean, List<MediaItem>>

    fun updateDirectory(
        content: List<MediaItem>,
        result: MediaBrowserServiceCompat.Result<List<MediaItem>>,
        parentId: String
    ) {
        try {
            Logger.debug(
                this, "Updating directory ($result) with:\n" +
                        "[${content.joinToString(",\n")}]"
            )
            result.sendResult(content)
            onDirectoryUpdated(parentId)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    abstract fun onDirectoryUpdated(parentId: String)

    abstract fun playQueueItem(id: String, queue: NowPlayingQueue, parent: String)

    abstract fun playMedia(extras: Bundle?, mediaId: String?)

    override fun onCreate() {
        super.onCreate()

        sessionToken = (AndroidAutoState.playbackController.mediaSessionPlayer
            ?.sessionToken ?: throw IllegalArgumentException("Session token may not be null"))
        Logger.debug(this, "Media session token set $sessionToken")
    }

    override fun onBind(intent: Intent): IBinder? {
        Logger.debug(this, "onBind")
        return super.onBind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        Logger.debug(this, "unBind")
        if(mode == MODE.CAR) {
            ConnectionMonitor.updateConnectionState(this)
            AndroidAutoState.connectionMonitor.listeners.remove(connectionCallback)
        }
        mode = MODE.UNSET
        return super.onUnbind(intent)
    }

    inner class SessionCallback : MediaSessionCompat.Callback() {
        override fun onCustomAction(action: String?, extras: Bundle?) {
            Logger.debug(this@AndroidAutoService, "customAction $action, $extras")
                if (action == ".action.AIM_REWIND") {
                    AndroidAutoState.rewind()
                } else if (action == ".action.AIM_FAST_FORWARD") {
                    AndroidAutoState.fastForward()
                }
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            Logger.debug(this, "playFromMediaId mediaId: $mediaId  extras= $extras")

            if (AndroidAutoRepo.isInitialised) {
                if (playMode == 2) {
                    playMode = 1
                }
                playMedia(extras, mediaId)
                onDirectoryUpdated("__NOW_PLAYING__")
            } else {
                AndroidAutoState.playbackController.mediaSessionPlayer?.setTitle(mediaId)
            }
        }

        override fun onPlay() {
            AndroidAutoState.play()
        }

        override fun onPause() {
            AndroidAutoState.pause()
        }

        override fun onStop() {
            AndroidAutoState.stop()
        }

        override fun onSkipToNext() {
            Logger.debug(this@AndroidAutoService, "skipToNext")
            AndroidAutoState.queueIndex++
            AndroidAutoState.nowPlayingQueue.items?.let { queue ->
                if (AndroidAutoState.queueIndex >= queue.size) {
                    AndroidAutoState.queueIndex = 0
                }
                if (AndroidAutoState.queueIndex in queue.indices) {
                    playMode = 1
                    if (queue.isNotEmpty()) {
                        getMediaIdItem(queue, AndroidAutoState.queueIndex)?.let { idItems ->
                            playQueueItem(idItems[0], AndroidAutoState.nowPlayingQueue, idItems[1])
                        }
                    }
                } else {
                    Logger.warn(
                        queue,
                        "skipToNext: cannot skip to next. next Index=" + AndroidAutoState.queueIndex + " queue length=" + queue.size
                    )
                    AndroidAutoState.stop()
                }
            }
        }

        override fun onSkipToPrevious() {
            Logger.debug(this@AndroidAutoService, "skipToPrevious")
            AndroidAutoState.queueIndex--
            AndroidAutoState.nowPlayingQueue.items?.let { queue ->
                if (AndroidAutoState.queueIndex < 0) {
                    AndroidAutoState.queueIndex = 0
                }
                if (AndroidAutoState.queueIndex in queue.indices) {
                    playMode = 1
                    if (queue.isNotEmpty()) {
                        getMediaIdItem(queue, AndroidAutoState.queueIndex)?.let { idItems ->
                            playQueueItem(idItems[0], AndroidAutoState.nowPlayingQueue, idItems[1])
                        }
                    }
                } else {
                    Logger.warn(
                        queue,
                        "skipToPrevious: cannot skip to previous. previous Index=" + AndroidAutoState.queueIndex + " queue length=" + queue.size
                    )
                    AndroidAutoState.stop()
                }
            }
        }

        override fun onSkipToQueueItem(id: Long) {
            Logger.debug(this@AndroidAutoService, "skipToItemInQueue $id")
            if (playMode == 2) {
                playMode = 1
            }
            val queue = AndroidAutoState.nowPlayingQueue.items
            queue?.let {
                if (it.isNotEmpty()) {
                    var index = -1
                    for (i in it.indices) {
                        if (id == it[i].queueId) {
                            index = i
                            break
                        }
                    }
                    queue.let { q ->
                        AndroidAutoState.queueIndex = index
                        getMediaIdItem(q, AndroidAutoState.queueIndex)?.let { idItems ->
                            playQueueItem(idItems[0], AndroidAutoState.nowPlayingQueue, idItems[1])
                        }
                    }
                }
            }
        }

        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            reportNoResults(query)
        }

        override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
            reportNoResults(query)
        }

        // Queue media ids have the form "id|parent"; anything else is ignored
        private fun getMediaIdItem(queue: List<MediaSessionCompat.QueueItem>, index: Int): Array<String>? {
            val mediaId = queue[index].description.mediaId ?: return null
            val idItems = Regex("\\|").split(mediaId, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (idItems.size == 2) idItems else null
        }
    }

    fun speak(message: String) {
        Logger.debug(this, "speak $message")
        AndroidAutoState.setPlayWhenReady(true)
        val utteranceListener = UtteranceListener()
        AppLogger.instance.debug("getLocale")
        val locale = Locale.getDefault()
        Handler(Looper.getMainLooper()).post {
            TextToSpeechHelper.speak(this, locale, message, utteranceListener)
        }
    }

    class UtteranceListener : TextToSpeechHelper.SpeechListener {
        override fun onStart(utteranceId: String) {}
        override fun onDone(utteranceId: String) {
            AndroidAutoState.setPlayWhenReady(false)
        }

        override fun onError(utteranceId: String) {
            AndroidAutoState.setPlayWhenReady(false)
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        fun setMediaSessionQueue(
            queueId: String?,
            queueItems: ArrayList<MediaSessionCompat.QueueItem>?
        ) {
            AppLogger.instance.debug("Android Auto : setMediaSessionQueue")
            AndroidAutoState.nowPlayingQueue.apply {
                items = queueItems
                id = queueId
            }
            AndroidAutoState.playbackController.mediaSessionPlayer?.setQueue(queueItems)
        }
    }
}
