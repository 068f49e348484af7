package timing

import com.obleno.common.AdPlayer
import tracking.PlayerProgressTracker

/** The ad break's [PlayerProgressTracker], telling its listener the play time. */
class PlaybackTimer(player: AdPlayer?, listener: Listener) : PlayerProgressTracker(player) {

    init {
        addListener(object : PlayerProgressTracker.Listener {
            override fun updatePosition(position: Double) = listener.updateTime(position)
        })
    }

    fun stop() = cancel()

    interface Listener {
        fun updateTime(time: Double)
    }
}
