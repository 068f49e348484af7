package co

import com.renvolia.framework.download.DownloadConfig
import com.renvolia.framework.download.DownloadService

/**
 * The download service's time in the foreground: when it began (the notification shows it), the service
 * and the provider of its notification.
 */
class ForegroundSession(val startTime: Long) {
    var service: DownloadService? = null
    var notificationProvider: NotificationProvider? = null

    companion object {
        // Downloads run in a foreground service when the app's delegate or the configuration asks for it.
        fun isForegroundEnabled(config: DownloadConfig?): Boolean =
            config?.delegate?.useForegroundService() == true || config?.foregroundService == true
    }
}
