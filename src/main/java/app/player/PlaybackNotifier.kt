package app.player

/**
 * Collects pending playback changes as flags (1: state, 2: position) and hands them to its
 * [listener] in one [dispatch]; a [Callback] posted to the main thread triggers it.
 */
class PlaybackNotifier {

    fun interface Listener {
        fun onPlaybackChanged(flags: Int)
    }

    var listener: Listener? = null
    var pendingFlags: Int = 0

    fun dispatch() {
        val flags = pendingFlags
        pendingFlags = 0
        listener?.onPlaybackChanged(flags)
    }

    inner class Callback {
        val owner: PlaybackNotifier get() = this@PlaybackNotifier
    }
}
