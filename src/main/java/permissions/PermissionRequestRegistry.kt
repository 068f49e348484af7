package permissions

import com.obleno.interactivead.internal.action.PermissionActivity

/**
 * The permission requests of interactive ads waiting for the shared [PermissionActivity]: their request
 * codes, and the activity once it runs.
 */
object PermissionRequestRegistry {

    var nextRequestCode = 0
    var activity: PermissionActivity? = null
    var activityStarting = false
    val pendingActions: MutableMap<Int, Listener> = LinkedHashMap()

    /** A request waiting for the activity. */
    interface Listener {
        fun onActivityReady()
    }
}
