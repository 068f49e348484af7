package social

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps [FacebookLoginManager.activityRef] on the activity in front. */
class FacebookLifecycleCallbacks(private val manager: FacebookLoginManager) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        manager.activityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (manager.activityRef?.get() === activity) manager.activityRef = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
