/*
 * A process-wide Logger: each call formats its tag and parts through formatMessage, notifies every
 * additional provider of the current LogConfig, then compares the configured level with the call's
 * own level. Until install stores a config, DEFAULT applies, and its provider list starts empty.
 * With file logging on, install also starts a separate logcat process that writes this process's
 * output to the cache directory.
 */
package app.logging

import app.media.StringUtils
import com.renvolia.framework.base.debug.log.LogLevel
import com.renvolia.framework.debug.Debug
import java.io.File
import logger.Logger

object AppLogger : Logger {

    /**
     * Exposes the singleton as a static field so Java callers can reach it without going through
     * INSTANCE.
     */
    @JvmField val instance: AppLogger = this

    private var config = LogConfig.DEFAULT

    // Mirrors this process's logcat output into a rotating file in the cache directory.
    fun install(logConfig: LogConfig) {
        // Stored before file logging starts so the info call at the end already reaches the new
        // config's providers.
        config = logConfig
        if (logConfig.fileLoggingEnabled) {
            Debug.context?.also { context ->
                context.cacheDir.also {
                    // The old log and its single rotated copy are removed so each install starts a
                    // fresh file; with no context this cleanup is skipped.
                    File(it, "app_log.txt").delete()
                    File(it, "app_log.txt.1").delete()
                }
            }
            val file = File(Debug.context?.cacheDir, "app_log.txt")
            // The logcat process runs on its own and is not awaited: -r 1024 rotates after 1024
            // kilobytes, -n 2 keeps two rotated files, and --pid limits output to this process.
            Runtime.getRuntime().exec(
                arrayOf(
                    "logcat", "-f", file.absolutePath,
                    "-r", "1024", "-n", "2", "--pid", "" + android.os.Process.myPid()
                )
            )
            info("Log", "Cache log started")
        }
    }

    /**
     * Joins the message parts with ": " and hands the result to StringUtils.concat after the tag
     * and " : "; for parts ("a", "b") the joined part is "a: b", and an empty vararg joins to an
     * empty string.
     */
    private fun formatMessage(tag: String?, vararg message: String): String {
        val msg = message.joinToString(": ")
        return StringUtils.concat(tag, " : ", msg)
    }

    override fun warningWithThrowable(tag: String?, throwable: Throwable, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.warningWithThrowable() }
        if (config.logLevelDefaultProvider.value >= LogLevel.WARNING.value) {
        }
    }

    override fun errorWithThrowable(tag: String?, throwable: Throwable?, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.errorWithThrowable() }
        if (config.logLevelDefaultProvider.value >= LogLevel.ERROR.value) {
        }
    }

    override fun info(tag: String?, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.info() }
        if (config.logLevelDefaultProvider.value >= LogLevel.INFO.value) {
        }
    }

    override fun debug(tag: String, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.debug() }
        if (config.logLevelDefaultProvider.value >= LogLevel.DEBUG.value) {
        }
    }

    override fun debugWithException(tag: String?, exception: Exception?, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.debugWithException() }
        if (config.logLevelDefaultProvider.value >= LogLevel.DEBUG.value) {
        }
    }

    override fun infoWithThrowable(tag: String?, throwable: Throwable, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.infoWithThrowable() }
        if (config.logLevelDefaultProvider.value >= LogLevel.INFO.value) {
        }
    }

    override fun warning(tag: String?, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.warning() }
        if (config.logLevelDefaultProvider.value >= LogLevel.WARNING.value) {
        }
    }

    override fun error(tag: String, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.error() }
        if (config.logLevelDefaultProvider.value >= LogLevel.ERROR.value) {
        }
    }

    override fun verbose(tag: String?, vararg message: String) {
        val msg = formatMessage(tag, *message)
        config.additionalLogProviders.forEach { it.verbose() }
        if (config.logLevelDefaultProvider.value >= LogLevel.VERBOSE.value) {
        }
    }


}
