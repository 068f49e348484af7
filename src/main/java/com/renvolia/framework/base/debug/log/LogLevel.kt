package com.renvolia.framework.base.debug.log

/** How much is logged: each level includes those with a lower value. */
enum class LogLevel(val value: Int) {
    NONE(0),
    ERROR(1),
    WARNING(2),
    INFO(3),
    DEBUG(4),
    VERBOSE(5);

    companion object {
        // By value, as the manifest's LOG_LEVEL meta-data gives it.
        val statuses: Map<Int, LogLevel> = entries.associateBy { it.value }
    }
}
