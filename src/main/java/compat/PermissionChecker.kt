package compat

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat

/**
 * Asks for runtime permissions, remembering which were asked, so a permission the user has turned down for
 * good can be told apart from one never asked.
 */
object PermissionChecker {

    private const val PREFS = "permission_checker"
    private const val KEY_ASKED = "asked"

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val asked = prefs.getStringSet(KEY_ASKED, emptySet()).orEmpty() + permissions
        prefs.edit().putStringSet(KEY_ASKED, asked).apply()
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    object Compat {
        /** True when [permission] may still be asked in the app: never asked, or the user may change their mind. */
        fun hasPermission(activity: Activity, permission: String): Boolean {
            val asked = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY_ASKED, emptySet()).orEmpty()
            return permission !in asked || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }
}
