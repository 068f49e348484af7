package com.obleno.common.analytics

/** Takes the SDK's analytics events. */
interface AnalyticsCollector {

    fun log(analyticsEvent: AnalyticsEvent)

    /** How much an event matters, least first. */
    enum class Level {
        DEBUG,
        INFO,
        ERROR;

        /** At least 0 when [level] is as important as this level or more (so passes it as a threshold). */
        fun compare(level: Level): Int = level.ordinal - ordinal
    }
}
