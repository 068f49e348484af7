package logging

/**
 * Logs a warning tagged with the receiver
 */
fun Any?.warn(vararg message: String?): Unit = Logger.warning(this, *message)
