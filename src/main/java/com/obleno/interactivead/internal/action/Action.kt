package com.obleno.interactivead.internal.action

import android.net.Uri
import com.obleno.interactivead.InteractivityEvent
import com.obleno.interactivead.internal.detection.Detector
import com.obleno.interactivead.internal.model.ActionStatus
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.InteractiveTrackingKey
import com.obleno.interactivead.internal.model.PermissionStatus
import java.lang.ref.WeakReference

/** What an interactive ad does once its detector detects (download an image, ask for permissions ...). */
interface Action {

    fun start()

    fun getActionTypeData(): ActionTypeData

    fun setListener(listener: WeakReference<ActionListener>?)

    /** The action's type, parameters, notifications and tracking URLs. */
    val config: Config
        get() = getActionTypeData().let { Config(ActionId.of(it.type), it.params, it.notifications, it.trackingEvents) }

    /** The kinds of action, by the [value] an ad names them with. */
    enum class ActionId(val value: String) {
        CALL("call"),
        BROWSE("browse"),
        NAVIGATE("navigate"),
        DOWNLOAD_PASS_FILE("downloadPassFile"),
        DOWNLOAD_IMAGE_FILE("downloadImageFile"),
        SEND_EMAIL("sendEmail"),
        CALENDAR("calendar"),
        SKIP("skip"),
        PLAY_MEDIA_FILE("playMediaFile"),
        PERMISSION("permission"),
        IN_APP_NOTIFICATION_DISMISS("inAppNotificationDismiss"),
        NONE("none");

        companion object {
            fun of(type: String?): ActionId =
                values().firstOrNull { it.value.equals(type, ignoreCase = true) || it.name.equals(type, ignoreCase = true) }
                    ?: NONE
        }
    }

    data class Config(
        val id: ActionId?,
        val params: Any?,
        val notifications: Map<String, Detector.Notification>?,
        val trackingEvents: Map<String, List<String>>?
    )

    /**
     * What an action reports. The actions name some reports in other ways; those names pass the call on to the
     * name that the interactive ad controller takes.
     */
    interface ActionListener {
        fun onActionFinished(action: Action)
        fun onActionEventFired(action: Action, trackingKey: InteractiveTrackingKey, params: Map<String, String>?)
        fun onInteractivityEvent(action: Action, interactivityEvent: InteractivityEvent)

        /** Whether the app handles [uri] itself (else the action opens it). */
        fun handleUri(uri: Uri): Boolean

        fun onFinished(action: Action) = onActionFinished(action)

        fun onStatusChanged(action: Action, status: ActionStatus, params: Map<String, String>?) =
            onActionEventFired(
                action,
                when (status) {
                    ActionStatus.STARTED -> InteractiveTrackingKey.STARTED
                    ActionStatus.DOWNLOADED -> InteractiveTrackingKey.DOWNLOADED
                    ActionStatus.FAILED -> InteractiveTrackingKey.FAILED
                    ActionStatus.ERROR -> InteractiveTrackingKey.ERROR
                },
                params
            )

        fun onActionResult(action: Action, status: PermissionStatus, params: Map<String, String>?) =
            onActionEventFired(
                action,
                when (status) {
                    PermissionStatus.GRANTED -> InteractiveTrackingKey.GRANTED
                    PermissionStatus.DENIED -> InteractiveTrackingKey.DENIED
                    PermissionStatus.SEND_TO_SETTINGS -> InteractiveTrackingKey.SEND_TO_SETTINGS
                    PermissionStatus.ERROR -> InteractiveTrackingKey.ERROR
                },
                params
            )
    }
}
