package tracking

import com.obleno.common.AdPlayer

/** The stream ad break's [PlayerProgressTracker], telling its listener the play time. */
class PlayerTimeTracker(player: AdPlayer?) : PlayerProgressTracker(player) {

    val runnable: Runnable get() = progressRunnable

    fun setListener(listener: Listener) {
        addListener(object : PlayerProgressTracker.Listener {
            override fun updatePosition(position: Double) = listener.updateTime(position)
        })
    }

    fun start() = startTracking()

    interface Listener {
        fun updateTime(time: Double)
    }
}
