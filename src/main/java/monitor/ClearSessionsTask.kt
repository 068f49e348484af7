package monitor

/** Run on the main thread once the last OMID session is gone: forgets the monitor's views and last volume. */
class ClearSessionsTask(private val monitor: AudioVolumeMonitor) : Runnable {
    override fun run() {
        monitor.views.clear()
        monitor.lastVolume = monitor.initialState
    }
}
