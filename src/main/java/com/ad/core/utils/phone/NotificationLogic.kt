/*
 * Builds and posts system notifications on one channel, identified by channelId, using the SDK's
 * application context. initializeLogic registers the channel once on Android O and later and keeps
 * it in the channel field; cleanupLogic deletes it and clears the field, so the channel can be
 * registered again. showNotification posts at once when no icon URL is given. Otherwise it
 * downloads the icon on the IO dispatcher inside a coroutine and posts from the main dispatcher,
 * and ExceptionHandlerCoroutine posts the same notification without the icon if that coroutine
 * throws. Each notification gets its id from constructNotification, which advances the shared
 * notificationId counter.
 */
package com.ad.core.utils.phone

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.p_2
import com.ad.core.AdSDK
import com.obleno.common.log.LogType
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import platform.ChannelSupport
import java.net.URL

/**
 * Class responsible to manage showing notifications. Channel or channels
 * will be created under this class.
 */
class NotificationLogic(
    private val channelId: String,
    notificationStartId : Int
) {

    /**
     * Non-null only after initializeLogic has registered the channel. It stops initializeLogic
     * from registering twice and lets cleanupLogic delete the channel.
     */
    internal var channel: NotificationChannel? = null
    /**
     * Counter that is incremented before use, so with notificationStartId 100 the first
     * notification gets id 101 and the next gets 102.
     */
    private var notificationId: Int = notificationStartId

    // create notification channel
    fun initializeLogic(lockScreenPrivate: Boolean = false) {
        val context = AdSDK.applicationContext
        // Without an application context nothing happens and channel stays null, so a later call
        // can still register the channel.
        context?.let { ctx ->
            val channelname: String = AdSDK.applicationName
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && channel == null
            ) {
                // build the channel, then register it with the system
                ChannelSupport.prepare()
                // This local shadows the field and is copied into it only after registration, at
                // the end of the block.
                val channel = p_2.e(channelId, channelname)
                p_2.l(channel)
                // The lock-screen option is applied only when the channel is first built. A later
                // call with a different flag skips the whole block because channel is already set.
                if (lockScreenPrivate) {
                    ChannelSupport.applyLockScreenPrivate(channel)
                }
                val notificationManager =
                    ContextCompat.getSystemService(ctx, NotificationManager::class.java)
                // If the service lookup returns null, the channel is still stored below, so later
                // calls will not try to register it again.
                notificationManager?.createNotificationChannel(channel)
                this.channel = channel
            }
        }
    }

    /**
     * Deletes the channel by channelId, but only when this instance holds a registered channel.
     */
    fun cleanupLogic() {
        val context = AdSDK.applicationContext
        context?.let { ctx ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && this.channel != null
            ) {
                val notificationManager =
                    ContextCompat.getSystemService(ctx, NotificationManager::class.java)
                notificationManager?.deleteNotificationChannel(channelId)
                channel = null
            }
        }
    }


    /**
     * Builds the notification without posting it and returns it with its id for the caller to pass
     * to notify. Each call uses up an id, even if the result is never posted.
     */
    fun constructNotification(
        context: Context,
        title: String = "",
        text: String,
        bitmap: Bitmap? = null,
        autoCancel: Boolean?,
        pendingIntent: PendingIntent?,
        actions: List<Triple<Int, String, PendingIntent>>?
    ): Pair<Int, Notification> {

        // An empty title falls back to the application name, so "" is shown as
        // AdSDK.applicationName.
        val notificationTitle: String = if (title.isEmpty()) AdSDK.applicationName else title
        val builder = NotificationCompat.Builder(context, channelId)
                .setContentTitle(notificationTitle)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // If reading the app icon throws, the error is logged and the notification is still built,
        // without a small icon.
        try {
            val appIconId = context.applicationInfo.icon
            builder.setSmallIcon(appIconId)
        } catch (e: Exception) {
            Logger.log(
                LogType.e,
                "Notification",
                "Notification retrieval did not succeed. Notification will not show"
            )
        }
        // A null argument leaves the builder's default untouched; the same holds for the bitmap,
        // intent and actions below.
        autoCancel?.let {
            builder.setAutoCancel(it)
        }
        bitmap?.let {
            builder.setLargeIcon(it)
        }

        pendingIntent?.let {
            builder.setContentIntent(it)
        }
        // Each Triple is passed to addAction in order as icon resource, label and intent.
        actions?.forEach {
            builder.addAction(it.first, it.second, it.third)
        }
        val id = ++notificationId
        val notification = builder.build()

        return Pair(id, notification)
    }

    /**
     * Builds a notification with no actions and posts it under the id it was given. It is used by
     * the download path and by the exception handler.
     */
    private fun displayNotification(
        context: Context,
        title: String = "",
        message: String,
        icon: Bitmap? = null,
        autoCancel: Boolean?,
        pendingIntent: PendingIntent?
    ) {
        val notification = constructNotification(
            context = context,
            title = title,
            text = message,
            bitmap = icon,
            autoCancel = autoCancel,
            pendingIntent = pendingIntent,
            actions = null
        )

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(
            notification.first,
            notification.second
        )
    }

    /**
     * Uses the SDK's application context rather than a caller's, and shows nothing when that
     * context is missing. A null, empty or whitespace-only URL takes the immediate path.
     */
    fun showNotification(
        title: String = "",
        text: String,
        iconUrlString: String? = null,
        autoCancel: Boolean?,
        pendingIntent: PendingIntent?
    ) {

        val context = AdSDK.applicationContext
        context?.let { ctx ->
            if (iconUrlString != null && !iconUrlString.trim().isEmpty()) {
                // A new scope is made for each call, with the handler as its context element. A
                // failure while opening the URL or decoding, even in the child launch, then
                // reaches ExceptionHandlerCoroutine instead of being thrown.
                CoroutineScope(
                    ExceptionHandlerCoroutine(
                        ctx,
                        title,
                        text,
                        autoCancel,
                        pendingIntent
                    )
                ).launch {
                    launch(Dispatchers.Main) {
                        // decodeStream returns null for data it cannot decode, and the
                        // notification is then shown without a large icon.
                        val image: Bitmap? = withContext(Dispatchers.IO) {
                            BitmapFactory.decodeStream(URL(iconUrlString).openConnection().getInputStream())
                        }
                        displayNotification(
                            context = ctx,
                            title = title,
                            message = text,
                            icon = image,
                            autoCancel = autoCancel,
                            pendingIntent = pendingIntent
                        )
                    }
                }
            } else {
                // Same steps as displayNotification, done inline on the calling thread.
                val notification = constructNotification(
                    context = ctx,
                    title = title,
                    text = text,
                    bitmap = null,
                    autoCancel = autoCancel,
                    pendingIntent = pendingIntent,
                    actions = null
                )
                val notificationManager = NotificationManagerCompat.from(ctx)
                // notificationId is a unique int for each notification that you must define
                notificationManager.notify(
                    notification.first,
                    notification.second
                )
            }
        }
    }

    /**
     * An inner class so it can call displayNotification. It keeps the arguments of the failed call
     * so the fallback shows the same title, text, auto-cancel flag and intent.
     */
    private inner class ExceptionHandlerCoroutine(
        private val applicationContext: Context,
        private val title: String = "",
        private val message: String,
        private val autoCancel: Boolean?,
        private val intent: PendingIntent?
    ) :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Posts from the main dispatcher, as the success path does, whatever thread reported
            // the failure.
            CoroutineScope(Dispatchers.Main).launch {
                displayNotification(
                    context = applicationContext,
                    title = title,
                    message = message,
                    icon = null,
                    autoCancel = autoCancel,
                    pendingIntent = intent
                )
            }
        }
    }

}
