package tracker

import com.obleno.common.AdPlayer
import tracking.PlayerProgressTracker

/** The ad manager's [PlayerProgressTracker], under the names the ad manager uses. */
class ProgressTracker(player: AdPlayer) : PlayerProgressTracker(player) {

    val runnable: Runnable get() = progressRunnable

    @set:JvmName("setTrackerRunning")
    var running: Boolean
        get() = isRunning
        set(value) {
            isRunning = value
        }

    fun setListener(listener: Listener) {
        addListener(object : PlayerProgressTracker.Listener {
            override fun updatePosition(position: Double) = listener.onProgress(position)
        })
    }

    fun start() = startTracking()

    fun checkProgress(): Double = getStatus()

    /** The ad has ended: stops polling. */
    fun finish() = cancel()

    /** Moves the tracked position to [seconds] and tells the listeners. */
    fun setPlayhead(seconds: Double) = seekTo(seconds)

    interface Listener {
        fun onProgress(time: Double)
    }
}
