package monitor

import android.os.Handler
import android.os.Looper
import android.view.View
import measurement.OmsdkManager
import measurement.SessionRegistry
import omid.OmidBridge
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the device volume while OMID sessions are active and tells each active session's
 * script when it changes; [views] are the ad views being measured.
 */
class AudioVolumeMonitor private constructor() : Monitor<Float>() {

    override val initialState: Float = -1f

    val views = CopyOnWriteArrayList<View>()

    /** The volume last told to the sessions. */
    var lastVolume: Float = initialState

    /** Starts polling the volume, unless already polling. */
    fun start() {
        if (handler != null) return
        handler = Handler(Looper.getMainLooper()).also { it.post(updateRunnable) }
    }

    private fun update() {
        val volume = OmsdkManager.getInstance().deviceVolume
        if (volume != lastVolume) {
            lastVolume = volume
            SessionRegistry.instance.activeSessions.forEach { session ->
                OmidBridge.callMethod(session.statePublisher?.webView, "setDeviceVolume", volume)
            }
        }
        handler?.postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 200L

        @JvmStatic
        val instance = AudioVolumeMonitor()

        /** The polling handler; null when not polling. */
        @JvmStatic
        var handler: Handler? = null

        @JvmStatic
        val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        val updateRunnable = Runnable { instance.update() }
    }
}
