package logging

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import app.logging.AppLogger
import com.obleno.common.log.LogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import app.store.PreferenceStore

/**
 * The app's logging facade. Every call names the object it logs for (its class gives the tag) and the
 * message parts; the line goes to logcat (which [AppLogger] mirrors into the cache log file) and on to
 * [AppLogger]'s log providers. It also holds the small helpers the app's classes share.
 */
object Logger {

    // Tag: a string is used as it is, anything else by its class's simple name.
    @JvmStatic
    fun tagOf(ref: Any?): String = when (ref) {
        null -> "null"
        is String -> ref
        is Class<*> -> nameOfClass(ref)
        else -> nameOfClass(ref.javaClass)
    }

    private fun nameOfClass(type: Class<*>): String =
        type.simpleName.ifEmpty { type.name.substringAfterLast('.') }

    @JvmStatic
    fun nameOf(ref: Any?): String = tagOf(ref)

    @JvmStatic
    fun describe(ref: Any?): String =
        if (ref == null) "null" else "${tagOf(ref)}@${Integer.toHexString(System.identityHashCode(ref))}"

    internal fun write(priority: Int, ref: Any?, throwable: Throwable?, message: Array<out String?>) {
        val tag = tagOf(ref)
        val text = message.joinToString(": ")
        Log.println(priority, tag, if (throwable == null) text else "$text\n${Log.getStackTraceString(throwable)}")
        when (priority) {
            Log.VERBOSE -> AppLogger.verbose(tag, text)
            Log.DEBUG -> if (throwable is Exception) AppLogger.debugWithException(tag, throwable, text) else AppLogger.debug(tag, text)
            Log.INFO -> if (throwable != null) AppLogger.infoWithThrowable(tag, throwable, text) else AppLogger.info(tag, text)
            Log.WARN -> if (throwable != null) AppLogger.warningWithThrowable(tag, throwable, text) else AppLogger.warning(tag, text)
            else -> if (throwable != null) AppLogger.errorWithThrowable(tag, throwable, text) else AppLogger.error(tag, text)
        }
    }

    // The ad SDK's form: a level, a tag and a message.
    @JvmStatic
    fun log(type: LogType, tag: String, message: String) = write(type.priority, tag, null, arrayOf(message))

    // A bare message, under this logger's own tag.
    @JvmStatic
    fun log(message: String?) = write(Log.DEBUG, "Logger", null, arrayOf(message))

    // Verbose
    @JvmStatic fun verbose(ref: Any?, vararg message: String?) = write(Log.VERBOSE, ref, null, message)

    // Debug
    @JvmStatic fun log(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)
    @JvmStatic fun debug(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)
    @JvmStatic fun debug(ref: Any?, message: String?) = write(Log.DEBUG, ref, null, arrayOf(message))
    @JvmStatic fun d(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)
    @JvmStatic fun logDebug(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)
    @JvmStatic fun logCall(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)
    @JvmStatic fun logAction(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)
    @JvmStatic fun logMethod(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)
    @JvmStatic fun logMessage(ref: Any?, vararg message: String?) = write(Log.DEBUG, ref, null, message)

    // Info
    @JvmStatic fun info(ref: Any?, vararg message: String?) = write(Log.INFO, ref, null, message)
    @JvmStatic fun info(ref: Any?, message: String?) = write(Log.INFO, ref, null, arrayOf(message))
    @JvmStatic fun i(ref: Any?, vararg message: String?) = write(Log.INFO, ref, null, message)
    @JvmStatic fun logInfo(ref: Any?, vararg message: String?) = write(Log.INFO, ref, null, message)

    // Warning
    @JvmStatic fun warn(ref: Any?, vararg message: String?) = write(Log.WARN, ref, null, message)
    @JvmStatic fun warn(ref: Any?, message: String?) = write(Log.WARN, ref, null, arrayOf(message))
    @JvmStatic fun warn(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.WARN, ref, throwable, message)
    @JvmStatic fun w(ref: Any?, vararg message: String?) = write(Log.WARN, ref, null, message)
    @JvmStatic fun warning(ref: Any?, vararg message: String?) = write(Log.WARN, ref, null, message)
    @JvmStatic fun logWarning(ref: Any?, vararg message: String?) = write(Log.WARN, ref, null, message)
    @JvmStatic fun warning(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.WARN, ref, throwable, message)
    @JvmStatic fun logWarning(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.WARN, ref, throwable, message)

    // Error
    @JvmStatic fun error(ref: Any?, vararg message: String?) = write(Log.ERROR, ref, null, message)
    @JvmStatic fun e(ref: Any?, vararg message: String?) = write(Log.ERROR, ref, null, message)
    @JvmStatic fun logError(ref: Any?, vararg message: String?) = write(Log.ERROR, ref, null, message)
    @JvmStatic fun error(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)
    @JvmStatic fun e(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)
    @JvmStatic fun logError(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)
    @JvmStatic fun errorWithThrowable(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)
    @JvmStatic fun exception(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)
    @JvmStatic fun logException(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)
    @JvmStatic fun logThrowable(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)
    @JvmStatic fun logErrorWithCause(ref: Any?, throwable: Throwable?, vararg message: String?) = write(Log.ERROR, ref, throwable, message)

    // A scope of its own (a failing child does not cancel the others) on the given dispatcher.
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

    // Text and value checks
    @JvmStatic fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
    @JvmStatic fun isNullOrEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
    @JvmStatic fun isEmptyText(text: CharSequence?): Boolean = text == null || text.isEmpty()
    @JvmStatic fun isEmptyList(list: Collection<*>?): Boolean = list == null || list.isEmpty()
    @JvmStatic fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()
    @JvmStatic fun isInvalid(text: CharSequence?): Boolean = text == null || text.isBlank()
    @JvmStatic fun isEqual(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun textEquals(a: CharSequence?, b: CharSequence?): Boolean = a?.toString() == b?.toString()

    // App information
    @JvmStatic
    fun buildType(context: Context): String =
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"

    @JvmStatic
    fun getVersionName(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    // A value from the application's <meta-data> in the manifest, or null.
    @JvmStatic
    fun getMetaData(context: Context, key: String): Any? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    // The POIs are fetched at once, whether due or not, when none have been fetched yet.
    @JvmStatic
    fun shouldRefreshPoi(context: Context, store: PreferenceStore): Boolean =
        store.securePrefs.getString("POI_LAST_UPDATE_LAT", null) == null ||
            store.securePrefs.getString("POI_LAST_UPDATE_LNG", null) == null
}
