package com.obleno.interactivead.internal.action

import android.app.Activity
import android.os.Bundle
import java.lang.ref.WeakReference
import permissions.PermissionRequestRegistry

/**
 * An invisible activity that interactive ads ask permissions from; it tells the waiting requests when it is
 * ready and hands them the answers.
 */
class PermissionActivity : Activity() {

    val listenerList: MutableList<WeakReference<Listener>> = ArrayList()

    interface Listener {
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionRequestRegistry.activity = this
        PermissionRequestRegistry.activityStarting = false
        PermissionRequestRegistry.pendingActions.values.toList().forEach { it.onActivityReady() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        listenerList.toList().forEach { it.get()?.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    override fun onDestroy() {
        if (PermissionRequestRegistry.activity === this) {
            PermissionRequestRegistry.activity = null
        }
        super.onDestroy()
    }
}
