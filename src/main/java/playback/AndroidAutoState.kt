package playback

import android.content.Context
import android.content.Intent
import app.fragment.AppContextHolder
import com.renvolia.framework.androidauto.AndroidAutoService
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import com.renvolia.framework.player.Player
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import com.renvolia.framework.utils.androidauto.ConnectionMonitor
import java.lang.ref.WeakReference

/**
 * The Android Auto session: the playback controller the car drives, the queue it shows and where
 * it is in it, the car connection, and the transport controls the car's buttons call.
 */
object AndroidAutoState {

    /** The controller the car drives; the Android Auto service sets its own when it starts. */
    var playbackController = AndroidAutoPlaybackController(Player, MediaSessionHandler, null)

    /** The Android Auto service while the car is connected. */
    var hostService: WeakReference<AndroidAutoService?> = WeakReference(null)

    /** The application context. */
    val hostContext: WeakReference<Context>
        get() = AppContextHolder.context

    /** Follows the car connection. */
    val connectionMonitor = ConnectionMonitor

    /** The queue the car shows. */
    val nowPlayingQueue = NowPlayingQueue()

    /** Where playback is in [nowPlayingQueue]. */
    var queueIndex: Int = 0

    var index: Int
        get() = queueIndex
        set(value) {
            queueIndex = value
        }

    var currentQueueIndex: Int
        get() = queueIndex
        set(value) {
            queueIndex = value
        }

    fun play() = Player.play()

    fun pause() = Player.pause()

    fun stop() = Player.stop()

    fun rewind() = Player.seekBackward()

    fun fastForward() = Player.seekForward()

    fun setPlayWhenReady(playWhenReady: Boolean) {
        Player.setPlayWhenReady(playWhenReady)
    }

    /** Shows the lock screen on the phone while it drives the car. */
    fun showLockScreen() {
        val context = hostContext.get() ?: return
        val intent = Intent(context, AndroidAutoLockScreenActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        playbackController.lockScreenActive = true
    }
}
