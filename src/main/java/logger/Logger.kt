package logger

/** A log writer: one call per level, each with a tag and the message parts. */
interface Logger {
    fun verbose(tag: String?, vararg message: String)
    fun debug(tag: String, vararg message: String)
    fun debugWithException(tag: String?, exception: Exception?, vararg message: String)
    fun info(tag: String?, vararg message: String)
    fun infoWithThrowable(tag: String?, throwable: Throwable, vararg message: String)
    fun warning(tag: String?, vararg message: String)
    fun warningWithThrowable(tag: String?, throwable: Throwable, vararg message: String)
    fun error(tag: String, vararg message: String)
    fun errorWithThrowable(tag: String?, throwable: Throwable?, vararg message: String)
}
