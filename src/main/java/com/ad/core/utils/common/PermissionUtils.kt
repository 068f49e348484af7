package com.ad.core.utils.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ad.core.AdSDK

/**
 * Permission checks of the SDK and the app: granted or not, still to be asked for, declared in the manifest.
 */
object PermissionUtils {

    /** [PackageManager.PERMISSION_GRANTED] or [PackageManager.PERMISSION_DENIED] for this app. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /** As [checkSelfPermission], for the calling process or this app. */
    @JvmStatic
    fun checkCallingOrSelfPermission(context: Context, permission: String): Int =
        context.checkCallingOrSelfPermission(permission)

    /** True when [permission] is not granted yet, so it is still to be asked for. */
    @JvmStatic
    fun getPermissionStatus(permission: String): Boolean {
        val context = AdSDK.applicationContext ?: return false
        return checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    /** True when fine or coarse location is granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** True when the app's manifest declares [permission]. */
    @JvmStatic
    fun isInManifest(context: Context, permission: String): Boolean =
        try {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions?.contains(permission) == true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
