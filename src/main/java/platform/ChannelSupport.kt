package platform

import android.app.Notification
import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Helpers for the app's notification channels (API 26 and up). */
object ChannelSupport {

    /** Checks that the device has notification channels. */
    @JvmStatic
    fun prepare() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "Notification channels need API 26" }
    }

    /** Hides the channel's notifications' content on the lock screen. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun applyLockScreenPrivate(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    /** A quiet channel: no sound, no vibration. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun applyAlertOptions(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.enableVibration(false)
    }

    /** No badge on the app icon for the channel's notifications. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun applyDisplayOptions(channel: NotificationChannel) {
        channel.setShowBadge(false)
    }

    /** The channel's importance as the user has set it ([android.app.NotificationManager.IMPORTANCE_NONE] when blocked). */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun inspect(channel: NotificationChannel): Int = channel.importance
}
