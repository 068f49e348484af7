/*
 * Asks the user at runtime for the Android permissions named in an ad action's parameters and
 * reports the outcome through a weakly held listener. start() works out which permissions are
 * still denied, then either uses the shared permission activity held in PermissionRequestRegistry
 * or queues itself and launches that activity. onActivityReady() either sends the user to system
 * settings or issues the request. onRequestPermissionsResult() reports each answer. release()
 * cleans up the shared registry state and finishes the activity once no other action is waiting.
 */
package com.obleno.obfuscated.download

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.ad.core.AdSDK
import com.ad.core.utils.common.PermissionUtils
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.action.PermissionActivity
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.PermissionParams
import com.obleno.interactivead.internal.model.PermissionStatus
import compat.PermissionChecker
import java.lang.ref.WeakReference
import permissions.PermissionRequestRegistry

class PermissionAction(
    val typeData: ActionTypeData
) : Action, PermissionRequestRegistry.Listener, PermissionActivity.Listener {

    /**
     * Platform permission strings still denied when start() ran; onActivityReady() asks only for
     * these.
     */
    val pendingPermissions = arrayListOf<String>()
    /**
     * Taken from a shared counter at construction, so three actions built in turn get 0, 1 and 2.
     * release() sets the counter back to 0 once no actions are pending.
     */
    val requestCode = PermissionRequestRegistry.nextRequestCode++
    private var listener: WeakReference<Action.ActionListener>? = null

    override fun start() {
        // A missing context or params of another type leads to the ERROR branch. That branch never
        // calls onActionFinished.
        val params = typeData.params as? PermissionParams
        val context = AdSDK.applicationContext

        if (params != null && context != null) {
            params.list?.forEach {
                // Names not in this table map to null and are skipped without any report.
                val permission = when (it) {
                    "location" -> Manifest.permission.ACCESS_COARSE_LOCATION
                    "location_advanced" -> Manifest.permission.ACCESS_FINE_LOCATION
                    "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                    "contacts" -> Manifest.permission.WRITE_CONTACTS
                    "calendar" -> Manifest.permission.WRITE_CALENDAR
                    "phone" -> Manifest.permission.CALL_PHONE
                    "phone_state" -> Manifest.permission.READ_PHONE_STATE
                    "microphone" -> Manifest.permission.RECORD_AUDIO
                    "camera" -> Manifest.permission.CAMERA
                    else -> null
                }
                if (permission != null && PermissionUtils.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    pendingPermissions.add(permission)
                }
            }

            // If every listed permission is already held, or the list is empty or null, the action
            // reports GRANTED and finishes without opening any activity.
            if (pendingPermissions.isEmpty()) {
                listener?.get()?.onActionResult(this, PermissionStatus.GRANTED, null)
                listener?.get()?.onActionFinished(this)
                return
            }

            val currentActivity = PermissionRequestRegistry.activity
            if (currentActivity != null && !currentActivity.isFinishing) {
                onActivityReady()
            } else {
                // Only the first action while activityStarting is false launches the activity.
                // Later actions only queue themselves under their requestCode.
                if (!PermissionRequestRegistry.activityStarting) {
                    PermissionRequestRegistry.pendingActions[requestCode] = this
                    PermissionRequestRegistry.activityStarting = true
                    val intent = Intent(context, PermissionActivity::class.java).apply {
                        // Starting an activity from the application context rather than from an
                        // Activity requires FLAG_ACTIVITY_NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } else {
                    PermissionRequestRegistry.pendingActions[requestCode] = this
                }
            }
        } else {
            listener?.get()?.onActionResult(this, PermissionStatus.ERROR, null)
        }

    }

    override fun getActionTypeData(): ActionTypeData = typeData

    override fun setListener(listener: WeakReference<Action.ActionListener>?) {
        this.listener = listener
    }

    override fun onActivityReady() {
        PermissionRequestRegistry.activity?.apply {
            // Registers this action with the shared activity. Inside apply, `this` is that
            // activity.
            listenerList.add(WeakReference(this@PermissionAction))

            val askedPermissions = pendingPermissions.toList().filter {
                PermissionUtils.getPermissionStatus(it)
            }

            // If the filter keeps nothing, the action finishes without reporting any result.
            if (askedPermissions.isEmpty()) {
                listener?.get()?.onActionFinished(this@PermissionAction)
                release()
                return
            }

            // A permission that can no longer be asked for in-app is sent to the app's system settings page
            if (askedPermissions.any { !PermissionChecker.Compat.hasPermission(this, it) }) {
                listener?.get()?.onActionResult(this@PermissionAction, PermissionStatus.SEND_TO_SETTINGS, null)
                AdSDK.applicationContext?.apply {
                    // Opens the app-details screen for this package.
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
                listener?.get()?.onActionFinished(this@PermissionAction)
                release()
                return
            }

            // Results come back through onRequestPermissionsResult under this action's
            // requestCode.
            PermissionChecker.requestPermissions(this, askedPermissions.toTypedArray(), requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Actions share the activity, so a call carrying another action's code is ignored.
        if (requestCode == this.requestCode) {

            for (i in permissions.indices) {
                val data = hashMapOf<String, String>()
                data["aw_0_awz.permission"] = permissions[i]
                // For example, [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] reports
                // GRANTED, then DENIED, then one finish. Any other result value is skipped.
                when (grantResults[i]) {
                    PackageManager.PERMISSION_GRANTED -> PermissionStatus.GRANTED
                    PackageManager.PERMISSION_DENIED -> PermissionStatus.DENIED
                    else -> null
                }?.also { status ->
                    listener?.get()?.onActionResult(this, status, data)
                }
            }

            listener?.get()?.onActionFinished(this)
            release()
        }
    }

    // Closes the shared permission activity once no action is waiting on it
    fun release() {
        // Removing the entry has no effect when onActivityReady() ran directly, because start()
        // stored nothing in that case.
        PermissionRequestRegistry.pendingActions.remove(requestCode)
        PermissionRequestRegistry.activity?.listenerList?.removeAll { it.get() == this }

        // Resetting these lets the next action launch a fresh activity with codes starting from 0.
        if (PermissionRequestRegistry.pendingActions.isEmpty()) {
            PermissionRequestRegistry.activityStarting = false
            PermissionRequestRegistry.nextRequestCode = 0
            PermissionRequestRegistry.activity?.finish()
        }
    }
}
