/*
 * Shuts the app down: `clearDown` stops playback, drops player and lifecycle listeners, resets the
 * `Core` start-up flags, and tells each model repository and manager to clear its state. The two
 * `ExitHandler` entry points decide when that happens. A back press keeps the core alive while
 * audio is playing or buffering and otherwise clears down before finishing the activity. Removing
 * the task always clears down. Subclasses can extend `clearDown`, but they should call `super` so
 * the shared teardown still runs.
 */
package com.bellavex.model.closebehaviour

import android.app.Activity
import app.startup.ExitHandler
import com.bellavex.AppInstance
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.location.BellavexLocationManager
import com.bellavex.model.queue.QueueManager
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.strings.StringRepo
import com.bellavex.model.user.ReportingManager
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.core.Core
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.player.Player
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import logging.Logger

/**
 * Open so an app-specific subclass can add its own cleanup on top of the shared teardown.
 */
open class RadioAppCloseBehaviour: ExitHandler {

    // Close/shutdown/cleanup/etc mechanism for both exit from back press & task remove...

    open fun clearDown() {

        // Clear down the player & core (ie the core used by the player)
        Logger.log(this, "Clear down player and core resources")
        Logger.logMethod(Player.instance, "disconnect()")
        Player.instance.config.stateTracker.onStart()
        // Playback is stopped before the listeners are cleared below, so registered listeners can
        // still receive the resulting state change.
        Player.instance.stopPlayback(true)
        if (Player.instance == Player.instance) {
            MediaSessionHandler.player = null
            MediaSessionHandler.mediaSession?.isActive = false
        }
        // Clearing these shared lists means a later start-up has to register its listeners again.
        Player.listeners.clear()
        Player.positionListeners.clear()
        Player.instance.config.stateTracker.release()
        Core.configHolder?.stopFeed()
        // All three flags are reset to false, so the next launch runs the `Core` start-up sequence
        // again instead of treating it as already done.
        Core.initialised = false
        Core.initialising = false
        Core.checkingUpdates = false
        // Detaches this handler and every activity and fragment callback from the lifecycle
        // manager.
        AppLifecycleManager.appCloseBehaviour = null
        AppLifecycleManager.callbacks.clear()
        AppLifecycleManager.fragmentCallbacks.clear()
        AppLifecycleManager.fragmentCallbackMap.clear()

        // Clear down models
        ScheduleRepo.clearDown()
        CategoryRepo.clearDown()
        SeriesRepo.clearDown()
        ShowRepo.clearDown()
        StreamRepo.clearDown()
        QueueManager.clearDown()
        StringRepo.clearDown()
        ReportingManager.clearDown()
        BellavexLocationManager.clearDown()
        FreeListenRepo.clearDown()

        // Mark application as closed
        AppInstance.instance?.started = false

    }

    /**
     * Always returns true, reporting the back press as handled in both branches.
     */
    override fun handleExitFromBackPress(activity: Activity): Boolean {

        when {

            // If the player is buffering or playing then finish the activity so we keep the core running...
            Player.instance.getPlaybackState() == AIMPlayerEvent.PlaybackState.BUFFERING || Player.instance.getPlaybackState() == AIMPlayerEvent.PlaybackState.PLAYING -> {
                Logger.log(this, "Close and keep streaming...")
                activity.finish()
            }

            // Else clear down and fully close the app...
            else -> {
                Logger.log(this, "Exit from back press.")
                // Cleanup runs before the activity is finished.
                clearDown()
                activity.finish()
            }

        }

        // All processing completed
        return true

    }

    /**
     * Unlike the back-press path, this path clears down even while audio is playing.
     */
    override fun handleExitFromTaskRemove() {

        Logger.log(this, "Exit from task removed.")
        clearDown()

    }

}
