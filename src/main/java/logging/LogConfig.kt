package logging

import android.util.Log

/** The SDK's logging settings: the lowest logcat priority it logs at, and where the player's warnings go. */
object LogConfig {
    @JvmField
    var level: Int = Log.INFO

    // Null keeps the player's warnings out of the log.
    var writer: Logger? = Logger
}
