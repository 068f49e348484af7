package app.permission

/** Told whether the permissions it asked for were granted. */
interface PermissionCallback {
    fun onPermissionResult(granted: Boolean)
}

/** The same callback, under the name the location manager gives it. */
typealias PermissionResultListener = PermissionCallback
