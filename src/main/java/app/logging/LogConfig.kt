/*
 * Bundles the logger's level threshold, file-logging switch and extra providers; the defaults are
 * NONE, enabled, and an empty copy-on-write list.
 */
package app.logging

import com.renvolia.framework.base.debug.log.LogLevel
import java.util.concurrent.CopyOnWriteArrayList
import logger.LogProvider

class LogConfig(
    val logLevelDefaultProvider: LogLevel = LogLevel.NONE,
    val fileLoggingEnabled: Boolean = true,
    val additionalLogProviders: List<LogProvider> = CopyOnWriteArrayList()
) {
    companion object {
        val DEFAULT = LogConfig()
    }

}
