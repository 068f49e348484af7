/*
 * Declares one callback contract for activity and fragment lifecycle events, plus app-wide signals
 * such as startup completion, session end and a pause-all request. None of the methods has a body,
 * so an implementer must supply all of them.
 */
package lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment

interface LifecycleCallbacks {
   fun onStartupComplete()
   fun onActivityCreated(activity: Activity)
   fun onFragmentCreated(fragment: Fragment)
   fun onActivityStarted(activity: Activity): Unit
   fun onFragmentActivityCreated(activity: Fragment)
   fun onActivityResumed(activity: Activity)
   fun onFragmentResumed(fragment: Fragment)
   /**
    * Carries only the request and result codes, with no result Intent.
    */
   fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int)
   fun onActivityPaused(activity: Activity)
   fun onFragmentPaused(fragment: Fragment)
   fun onSessionEnded()
   fun onActivitySaved(activity: Activity)
   fun onFragmentSaved(fragment: Fragment)
   fun onActivityStopped(activity: Activity)
   fun onFragmentPreAttached(fragment: Fragment)
   fun onFragmentPostAttached(fragment: Fragment)
   fun onFragmentAttached(fragment: Fragment)
   fun onFragmentViewCreated(fragment: Fragment)
   fun onFragmentReplaced(fragment: Fragment)
   fun onFragmentResumedFromBackstack(fragment: Fragment)
   fun onFragmentViewDestroyed(fragment: Fragment)
   fun onFragmentDetached(fragment: Fragment)
   fun onActivityDestroyed(activity: Activity)
   fun onPauseAll()
   fun onFragmentDestroyed(fragment: Fragment)
   /**
    * The activity comes with the raw arrays; permissions and grantResults are index-aligned, as in
    * the platform callback.
    */
   fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray)

  /**
   * As a nested object, it is reached as LifecycleCallbacks.PermissionCallbackDefaults and is not
   * inherited by implementers.
   */
  object PermissionCallbackDefaults {
    fun validatePermissionResult(
        activity: Activity,
        permissions: Array<out String>,
        grantResults: IntArray) {
    }
  }
}
