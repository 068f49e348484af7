package logging

// Logging from any object: the receiver gives the tag (see Logger.tagOf), the arguments the message parts.
// The forms with a first argument (ref, message) log for that object instead.

fun Any?.log(vararg message: String?) = Logger.write(android.util.Log.DEBUG, this, null, message)
fun log(ref: Any?, message: String?) = Logger.debug(ref, message)

fun Any?.info(vararg message: String?) = Logger.write(android.util.Log.INFO, this, null, message)

fun Any?.logV(vararg message: String?) = Logger.write(android.util.Log.VERBOSE, this, null, message)

fun Any?.logDebug(vararg message: String?) = Logger.write(android.util.Log.DEBUG, this, null, message)
fun logDebug(ref: Any?, message: String?) = Logger.debug(ref, message)

fun Any?.logI(vararg message: String?) = Logger.write(android.util.Log.INFO, this, null, message)

fun Any?.logInfo(vararg message: String?) = Logger.write(android.util.Log.INFO, this, null, message)
fun logInfo(ref: Any?, message: String?) = Logger.info(ref, message)

fun Any?.logWarning(vararg message: String?) = Logger.write(android.util.Log.WARN, this, null, message)
fun Any?.logWarning(throwable: Throwable?, vararg message: String?) = Logger.write(android.util.Log.WARN, this, throwable, message)
fun Any?.logWarningWithThrowable(throwable: Throwable?, vararg message: String?) =
    Logger.write(android.util.Log.WARN, this, throwable, message)

fun Any?.logE(vararg message: String?) = Logger.write(android.util.Log.ERROR, this, null, message)

fun Any?.logError(vararg message: String?) = Logger.write(android.util.Log.ERROR, this, null, message)
fun Any?.logError(throwable: Throwable?, vararg message: String?) = Logger.write(android.util.Log.ERROR, this, throwable, message)
fun logError(ref: Any?, message: String?) = Logger.error(ref, message)
fun Any?.logErrorWithThrowable(throwable: Throwable?, vararg message: String?) =
    Logger.write(android.util.Log.ERROR, this, throwable, message)

fun Any?.logException(throwable: Throwable?, vararg message: String?) = Logger.write(android.util.Log.ERROR, this, throwable, message)
fun logException(ref: Any?, throwable: Throwable?, message: String?) = Logger.logException(ref, throwable, message)
