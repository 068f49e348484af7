/*
 * Builds and posts the media-style notification for a playback service described by ServiceConfig.
 * update is the usual entry point: it calls buildNotification, which turns a TrackDetail into a
 * Notification, then passes the result to show. The built notification carries a scaled large
 * icon, a channel on Android O and above, state-filtered action buttons and a MediaStyle tied to
 * the shared media session. show either promotes the service to the foreground or posts an
 * ordinary notification. notificationId is written by buildNotification and read by show, so a
 * notification must be built before it is shown, and cancel runs once at construction to clear the
 * fixed ID.
 */
package app.actions

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.widget.p_2
import com.nornevan.c98fm.R
import com.renvolia.framework.base.player.TrackDetail
import com.renvolia.framework.base.player.isPause
import com.renvolia.framework.base.player.isStop
import com.renvolia.framework.player.common.mediasession.MediaSessionHandler
import com.renvolia.framework.utils.extensions.parseColor
import app.media2.Entry
import jq.BitmapUtils
import logging.Logger
import config.ServiceConfig

/**
 * A notification creator for a service
 */
class NotificationController(private val config: ServiceConfig) {

    /**
     * Classifies action strings and supplies the default buttons when the config has no usable
     * custom queue.
     */
    private val buttonFactory = NotificationHelper()

    private val notificationManager = config.service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Stays -1 until buildNotification copies the track's ID in; show posts under whatever value
     * it holds at that moment.
     */
    private var notificationId = -1

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below notificationManager, which cancel uses; contentIntent below is still
     * uninitialized when it runs.
     */
    init {
        cancel()
    }

    /**
     * Null when the config names no activity, in which case no content intent is set on the
     * notification. FLAG_IMMUTABLE is required for PendingIntents from Android S onward, and older
     * versions get no flags.
     */
    private val contentIntent: PendingIntent? = config.activityClass?.let {
        val contentIntent =
            Intent(config.service, it)
        PendingIntent.getActivity(
            config.service,
            0,
            contentIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE
            else 0
        )
    }

    fun buildNotification(detail: TrackDetail): Notification {

        // Tracks without their own notificationId fall back to 12345678, the same ID that cancel
        // removes.
        notificationId = detail.notificationId ?: 12345678

        // 72 dp converted to pixels for the current density, for example 144 px at a density of
        // 2.0; the large icon is scaled to that square.
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            72f,
            config.service.resources.displayMetrics
        )

        // Falls back to the default image when there is no bitmap or it cannot be scaled
        val bitmap =
            detail.bitmap?.let { BitmapUtils.scale(it, width.toInt(), width.toInt()) }
                ?: BitmapUtils.getDefaultImage(config.service)?.let { BitmapUtils.scale(it, width.toInt(), width.toInt()) }

        val channelId = config.service.getString(R.string.app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationManager accepts re-registering an existing channel ID, so this can run
            // on every build; the channel's ID, name and description are all the app name.
            val channel: NotificationChannel = p_2.e(channelId, channelId)
            channel.description = channelId
            channel.setShowBadge(false)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(config.service, channelId)

        contentIntent?.let {
            builder.setContentIntent(it)
        }

        builder.setTicker(detail.title ?: "")
        detail.subText?.let {
            if (it.isNotEmpty()) {
                builder.setSubText(it)
            }
        }
        builder.setContentTitle(detail.contentTitle ?: "")
        builder.setContentText(detail.contentText ?: "")
        builder.apply {
            setSmallIcon(detail.smallIcon ?: R.drawable.status)
            when {
                // Drawing a recycled bitmap throws, so one is left out and the notification shows
                // without a large icon.
                bitmap != null && !bitmap.isRecycled -> builder.setLargeIcon(bitmap)
            }
            builder.setLocalOnly(true)
            setWhen(System.currentTimeMillis())
        }

        builder.setShowWhen(false)
        // Repeated posts under the same ID then refresh silently instead of alerting each time.
        builder.setOnlyAlertOnce(true)

        // A configured accent color string is parsed with parseColor; without one the
        // notification_tint resource color is used.
        val accentColor = when (val color = config.accentColor) {
            null -> ContextCompat.getColor(config.service, R.color.notification_tint)
            else -> color.parseColor()
        }

        builder.setColor(accentColor)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)

        // actions collects the indices of buttons shown in the compact view; entries collects the
        // buttons to add, in display order.
        val actions = mutableListOf<Int>()
        val entries = mutableListOf<Entry>()
        val customQueue = config.queue
        val customActionList = customQueue?.entries

        // An empty custom queue counts the same as none and falls back to the default buttons.
        val usingCustomActions = customQueue != null &&
            !customActionList.isNullOrEmpty()

        when {
            usingCustomActions -> {
                customQueue?.entries?.forEach {
                    // Next, previous and disconnect are kept only when the track allows them, and
                    // stop, pause and play only when the playback state matches; any other action
                    // is always kept. For example, with hasPrevious false and hasNext true, a
                    // queue of PREVIOUS, NEXT and one custom action keeps the last two.
                    val shouldAdd = when {
                        buttonFactory.run { it.action.isActionNext() } -> detail.hasNext
                        buttonFactory.run { it.action.isActionPrevious() } -> detail.hasPrevious
                        buttonFactory.run { it.action.isActionDisconnect() } -> detail.hasDisconnect
                        buttonFactory.run { it.action.isActionStop() || it.action.isActionPlay() || it.action.isActionPause() } -> {
                            buttonFactory.run {
                                when {
                                    it.action.isActionStop() && detail.playbackState.isStop(detail.isSeekable) -> true
                                    it.action.isActionPause() && detail.playbackState.isPause(detail.isSeekable) -> true
                                    it.action.isActionPlay() && detail.playbackState.isPlay() -> true
                                    else -> false
                                }
                            }
                        }
                        else -> true
                    }
                    if (shouldAdd) {
                        entries.add(it)
                    }
                }
            }
            else -> {
                entries.addAll(buttonFactory.createDefaultActions(config.service, detail))
            }
        }

        // Only the first five entries become buttons, so with seven entries the last two are
        // dropped; addAction also marks indices 0 to 2 for the compact view.
        entries.withIndex().forEach { (i, element) ->
            when {
                i < 5 -> {
                    addAction(
                        actions,
                        builder,
                        element.action,
                        element.kind,
                        element.name,
                        i
                    )
                }
            }
        }

        // (MediaStyle has its own apply(), so its setters are chained)
        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
            .setMediaSession(MediaSessionHandler.instance.getSessionToken())
            .setShowActionsInCompactView(*actions.take(3).toIntArray())

        builder.setStyle(mediaStyle)

        val notification = builder.build()

        return notification
    }

    /**
     * Always clears the fixed ID 12345678 rather than notificationId, and stopForeground(true)
     * also removes the foreground notification.
     */
    fun cancel() {
        Logger.logDebug(this, "cancel 12345678")
        config.service.stopForeground(true)
        notificationManager.cancel(12345678)
    }

    /**
     * A foreground post replaces whatever is shown under notificationId. A background post first
     * drops foreground status while keeping the notification, then re-posts it. Failures are
     * logged and swallowed, and a refused foreground start on Android S and above only logs a
     * warning, so callers never see an exception.
     */
    fun show(isForeground: Boolean, notification: Notification) {
        try {
            when {
                isForeground -> config.service.startForeground(notificationId, notification)
                else -> {
                    config.service.stopForeground(false)
                    notificationManager.notify(notificationId, notification)
                }
            }
        } catch (e: Exception) {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                   && e is ForegroundServiceStartNotAllowedException -> {
                    Logger.logWarning(
                        this,
                        "Cannot start foreground service whilst app is in the background API 31+"
                    )
                }
                else -> Logger.logException(this, e)
            }
        }
    }

    fun update(detail: TrackDetail) {

        Logger.logInfo(this, "postNotification $detail")

        val notification = buildNotification(detail)

        when {
            // With keepInForeground set, the service stays in the foreground only while playing;
            // without it, every update promotes the service to the foreground.
            config.keepInForeground -> {
                when (buttonFactory.isPausedOrStopped(detail.playbackState)) {
                    true -> show(false, notification)
                    else -> show(true, notification) // only keep in foreground if playing
                }
            }
            else -> show(true, notification)
        }
    }

    private fun addAction(
        actions: MutableList<Int>,
        builder: NotificationCompat.Builder,
        action: String,
        kind: Int,
        title: String,
        i: Int
    ) {
        // Every button uses request code 123, but each Intent's action is the service class name
        // plus the action suffix. Intents with different actions do not match, so each button
        // still gets its own PendingIntent delivered to the service.
        val intent = PendingIntent.getService(
            config.service,
            123,
            Intent(
                config.serviceClass.name + action,
                null,
                config.service,
                config.serviceClass
            ),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        // A kind of 0 gives a text-only button; any other value is used as a drawable resource ID.
        val icon = when (kind) {
            0 -> null
            else -> IconCompat.createWithResource(
                null,
                "",
                kind
            )
        }

        builder.addAction(
            NotificationCompat.Action(
                icon,
                title,
                intent
            )
        )
        // Only indices 0 to 2 are listed for the compact view; a fourth or fifth button appears
        // only in the expanded notification.
        if (i < 3) {
            actions.add(i)
        }
    }

}
