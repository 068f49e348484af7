package tracking

import android.os.Handler
import android.os.Looper
import com.obleno.common.AdPlayer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Polls an ad player's position on the main thread while an ad plays and tells its listeners, so ad
 * managers can fire quartile and progress events.
 */
open class PlayerProgressTracker(private val player: AdPlayer?) {

    val handler = Handler(Looper.getMainLooper())
    var isRunning = false
    var intervalMs = 250L

    /** The last position read, in seconds. */
    var position = 0.0
        private set

    private val listeners = CopyOnWriteArrayList<Listener>()

    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isRunning) return
            getStatus()
            handler.postDelayed(this, intervalMs)
        }
    }

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun startTracking() {
        if (isRunning) return
        isRunning = true
        handler.post(progressRunnable)
    }

    fun pause() {
        handler.removeCallbacks(progressRunnable)
        isRunning = false
    }

    fun resume() = startTracking()

    fun cancel() = pause()

    fun reset() {
        cancel()
        position = 0.0
    }

    fun seekTo(seconds: Double) {
        position = seconds
        listeners.forEach { it.updatePosition(seconds) }
    }

    /** Reads the player's position, tells the listeners and returns it. */
    fun getStatus(): Double {
        position = readPosition() ?: position
        listeners.forEach { it.updatePosition(position) }
        return position
    }

    /** The current play position in seconds, or null when unknown. */
    protected open fun readPosition(): Double? = player?.currentTime

    interface Listener {
        fun updatePosition(position: Double)
    }
}
