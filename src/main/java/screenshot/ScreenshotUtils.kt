package screenshot

import logging.Logger

/**
 * Logging for the debug menu's screenshot
 */
object ScreenshotUtils {

    fun logError(throwable: Throwable, message: String) {
        Logger.error(this, throwable, message)
    }

    fun logWarning(throwable: Throwable, message: String) {
        Logger.warning(this, throwable, message)
    }
}
