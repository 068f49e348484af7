package kq

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionRequest
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks the user for runtime permissions on behalf of the framework (downloads, location): explains why first
 * when Android says so, then tells the request's callback whether all were granted.
 */
object PermissionManager {

    private val nextKey = AtomicInteger()

    fun request(activity: Activity, request: PermissionRequest) = requestPermission(activity, request)

    fun requestPermission(activity: Activity, request: PermissionRequest) {
        val missing = request.permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            request.callback?.onPermissionResult(true)
            return
        }
        val rationale = request.permissionsRational
        if (rationale != null && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            AlertDialog.Builder(activity)
                .setMessage(rationale.permissionRational)
                .setPositiveButton(rationale.permissionRationalPositiveText) { _, _ -> launch(activity, missing, request) }
                .setNegativeButton(rationale.permissionRationalNegativeText) { _, _ ->
                    request.callback?.onPermissionResult(false)
                }
                .show()
        } else {
            launch(activity, missing, request)
        }
    }

    private fun launch(activity: Activity, permissions: List<String>, request: PermissionRequest) {
        val componentActivity = activity as? ComponentActivity
        if (componentActivity == null) {
            // only activities with a result registry can hand the answer back
            request.callback?.onPermissionResult(false)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = componentActivity.activityResultRegistry.register(
            "permission_request_${nextKey.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher?.unregister()
            request.callback?.onPermissionResult(results.isNotEmpty() && results.values.all { it })
        }
        launcher.launch(permissions.toTypedArray())
    }
}

/** Whether the app holds [permission]. */
fun checkSelfPermission(context: android.content.Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
