/*
 * Groups what one permission request carries: the activity provider, the permission names,
 * optional rationale text and an optional callback. Equality, hashing and toString cover all four
 * fields. Because list equality depends on order, ["A", "B"] and ["B", "A"] make different
 * requests. Two null rationales or callbacks count as equal, and each adds 0 to the hash.
 */
package app.permission

import lifecycle.ActivityProvider

class AIMPermissionRequest(
        val appLifecycleManager: ActivityProvider,
        val permissions: List<String>,
        val permissionsRational: AIMPermissionsRationalText?,
        val callback: PermissionCallback?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIMPermissionRequest) return false

        if (appLifecycleManager != other.appLifecycleManager) return false
        if (permissions != other.permissions) return false
        if (permissionsRational != other.permissionsRational) return false
        if (callback != other.callback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appLifecycleManager.hashCode()
        result = 31 * result + permissions.hashCode()
        result = 31 * result + (permissionsRational?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AIMPermissionRequest(appLifecycleManager=$appLifecycleManager, permissions=$permissions, permissionsRational=$permissionsRational, callback=$callback)"
    }
}
