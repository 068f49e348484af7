package playback

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.fragment.AppContextHolder
import app.media2.Playable
import app.media2.PlayableSource
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.androidauto.AndroidAutoService
import com.renvolia.framework.androidauto.view.activity.androidautolockscreen.AndroidAutoLockScreenActivity
import com.renvolia.framework.player.Player
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import com.renvolia.framework.utils.androidauto.ConnectionMonitor
import autostate.NowPlayingQueue
import java.lang.ref.WeakReference
import lifecycle.LifecycleCallbacks

/**
 * The Android Auto session: the playback controller the car drives, the queue it shows and where
 * it is in it, the car connection, and the transport controls the car's buttons call.
 */
object AndroidAutoState : LifecycleCallbacks {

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

    /** The controller the car drives: [playbackController]. */
    val controller: AndroidAutoPlaybackController
        get() = playbackController

    /** The application context: [hostContext]. */
    fun contextReference(): WeakReference<Context> = hostContext

    /** The source (stream or file) the player is on. */
    fun currentSource(): Playable? = Player.currentSource

    /** The station or episode the player is on. */
    fun currentItem(): PlayableSource? = Player.currentService

    /** Shows the car's media session this playback state, at the player's position. */
    fun updatePlaybackState(
        speed: Float,
        state: AIMPlayerEvent.PlaybackState,
        playable: Playable,
        canSkipToNext: Boolean,
        canSkipToPrevious: Boolean
    ) {
        playbackController.mediaSessionPlayer?.updatePlaybackState(
            speed, Player.getCurrentPosition(), state, playable, canSkipToNext, canSkipToPrevious
        )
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

    /** While the car is connected, any other screen the phone opens gives way to the lock screen. */
    override fun onActivityResumed(activity: Activity) {
        if (hostService.get() != null && activity !is AndroidAutoLockScreenActivity) showLockScreen()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AndroidAutoLockScreenActivity) playbackController.lockScreenActive = false
    }

    // The session follows only the activities resuming and ending; it leaves the other lifecycle events alone.
    override fun onStartupComplete() {}
    override fun onActivityCreated(activity: Activity) {}
    override fun onFragmentCreated(fragment: Fragment) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onFragmentActivityCreated(activity: Fragment) {}
    override fun onFragmentResumed(fragment: Fragment) {}
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onFragmentPaused(fragment: Fragment) {}
    override fun onSessionEnded() {}
    override fun onActivitySaved(activity: Activity) {}
    override fun onFragmentSaved(fragment: Fragment) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onFragmentPreAttached(fragment: Fragment) {}
    override fun onFragmentPostAttached(fragment: Fragment) {}
    override fun onFragmentAttached(fragment: Fragment) {}
    override fun onFragmentViewCreated(fragment: Fragment) {}
    override fun onFragmentReplaced(fragment: Fragment) {}
    override fun onFragmentResumedFromBackstack(fragment: Fragment) {}
    override fun onFragmentViewDestroyed(fragment: Fragment) {}
    override fun onFragmentDetached(fragment: Fragment) {}
    override fun onPauseAll() {}
    override fun onFragmentDestroyed(fragment: Fragment) {}
    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {}
}
