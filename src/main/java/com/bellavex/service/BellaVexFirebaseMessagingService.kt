/*
 * Receives Firebase push messages and shows them as system notifications that open the app. A data
 * payload takes priority; its title, message and url keys are read. Otherwise the notification
 * block's title, body and click action are used. Both paths go through sendNotification2, which
 * builds a launch intent with an optional url extra. On token refresh, the token is reported, and
 * it is also passed on to SerendipityManager unless the app id matches one excluded value.
 */
package com.bellavex.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.serendipity.SerendipityManager
import com.bellavex.model.user.ReportingManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import logging.Logger

class BellaVexFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.logDebug(this, "onMessageReceived()")
        Logger.logDebug(this, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.logDebug(this, "Message data payload: " + remoteMessage.data)

            val msgDataTitle = remoteMessage.data["title"]
            val msgDataMessage = remoteMessage.data["message"]
            val msgDataURL = remoteMessage.data["url"]
            Logger.logDebug(this, "title: $msgDataTitle")
            Logger.logDebug(this, "message: $msgDataMessage")
            Logger.logDebug(this, "url: $msgDataURL")

            // Missing keys arrive as null, so the notification can have an empty title or text.
            sendNotification2(msgDataTitle, msgDataMessage, msgDataURL)
        } else {
            val notification: RemoteMessage.Notification? = remoteMessage.notification
            if (notification != null) {
                val notificationTtile = notification.title
                Logger.logDebug(this, "Title: $notificationTtile")
                val notificationBody = notification.body
                Logger.logDebug(this, "Body: $notificationBody")
                val clickAction = notification.clickAction
                Logger.logDebug(this, "ClickAction: $clickAction")
                // The click action is passed through in the url slot, so it ends up as the "url"
                // extra.
                sendNotification2(notificationTtile, notificationBody, clickAction)
            } else {
                Logger.logWarning(this, "notification == null")
            }
        }
    }

    // Shows a notification that opens the app's launch activity, passing the url along.
    fun sendNotification2(title: String?, messageBody: String?, url: String?) {
        Logger.logWarning(this, "sendNotification()")

        val pm: PackageManager = packageManager
        // If the package has no launch activity, the method returns without showing anything.
        val intent = pm.getLaunchIntentForPackage(packageName) ?: return

        // CLEAR_TOP brings an existing instance of the launch activity to the front instead of
        // stacking a new one on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (url != null) {
            intent.putExtra("url", url)
        }
        // The request code comes from the url, and a null url gives 0. Messages with the same url
        // share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest
        // ones.
        val pendingIntent = PendingIntent.getActivity(this, url.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_ONE_SHOT))

        // The app name string serves as both the channel id and the channel's visible name.
        val channelId = getString(R.string.app_name)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.status)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change it, so it is safe to repeat
            // this on every message.
            val channel = NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The id is fixed, so each new notification replaces the one shown before it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.logDebug(this, "onNewToken()")
        Logger.logDebug(this, "token: <redacted>")
        ReportingManager.reportDeviceInfo(token)
        // If AppInstance.instance is null, appId is null, which differs from the excluded value,
        // so the token is still forwarded.
        if (AppInstance.instance?.appId != "digicel") {
            SerendipityManager.newToken(token)
        }
    }
}
