package lifecycle

import android.app.Activity
import android.content.Context
import app.startup.ExitHandler

/**
 * Knows the app's activities as they come and go: the one on screen, whether the app is in the
 * foreground, and the callbacks to tell of activity and fragment lifecycle events.
 */
interface ActivityProvider {

    /** The application context, once the app has started. */
    val context: Context?

    fun addCallback(callback: LifecycleCallbacks)

    fun addFragmentCallback(callback: LifecycleCallbacks)

    /** Tells [listener] of the answers to the app's runtime permission requests. */
    fun addListener(listener: app.permission.PermissionCallback)

    /** Stops telling the Android Auto state of lifecycle events. */
    fun removeWatcher()

    fun isInForeground(): Boolean

    fun isInBackground(): Boolean

    fun getCurrentActivity(): Activity?

    /** What to do when the user leaves the app with back. */
    fun setAppCloseBehaviour(appCloseBehaviour: ExitHandler)
}
