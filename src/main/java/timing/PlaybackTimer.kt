package timing

import tracking.PlayerProgressTracker

/** The ad break's [PlayerProgressTracker]: reads the play time from its listener and hands it back each tick. */
class PlaybackTimer(private val listener: Listener) : PlayerProgressTracker(null) {

    init {
        addListener(object : PlayerProgressTracker.Listener {
            override fun updatePosition(position: Double) = listener.updateTime(position)
        })
    }

    override fun readPosition(): Double = listener.currentTime

    fun start() = startTracking()

    fun stop() = cancel()

    interface Listener {
        val currentTime: Double
        fun updateTime(time: Double)
    }
}
