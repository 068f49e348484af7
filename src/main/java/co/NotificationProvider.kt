package co

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import api.MultiHandler
import com.nornevan.c98fm.R
import download.DownloadState

/**
 * Makes the notification the download service shows while it runs in the foreground: how many downloads are
 * in progress, since when. [handler] holds the service and the app's download delegate.
 */
class NotificationProvider(val handler: MultiHandler) {

    fun createBuilder(context: Context, requestsInProgress: List<DownloadState>, startTime: Long): Notification.Builder {
        val channelId = CHANNEL_ID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, channelId)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        val count = requestsInProgress.size
        return builder
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(if (count == 1) "1 download in progress" else "$count downloads in progress")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setWhen(startTime)
            .setShowWhen(true)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
    }

    companion object {
        const val CHANNEL_ID = "downloads"
    }
}
