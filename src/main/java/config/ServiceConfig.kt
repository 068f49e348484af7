package config

import android.app.Service
import app.media2.Queue
import com.renvolia.framework.lifecycle.AppLifecycleManager

/**
 * What the media notification of a playing service needs
 *
 * @property service - The service that plays and posts the notification
 * @property serviceClass - The service's class, that the notification's buttons send their actions to
 * @property activityClass - The screen a tap on the notification opens
 * @property accentColor - The notification's colour ("#rrggbb"); the app's tint when null
 * @property queue - The notification's buttons, when the app chooses them
 * @property keepInForeground - Whether the service stays in the foreground only while it plays
 * @property lifecycleManager - The app's lifecycle
 */
class ServiceConfig(
    val service: Service,
    val serviceClass: Class<*>,
    val activityClass: Class<*>?,
    val accentColor: String?,
    val queue: Queue?,
    val keepInForeground: Boolean,
    val lifecycleManager: AppLifecycleManager?
)
