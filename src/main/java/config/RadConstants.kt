package config

/** Podcast ad tracking (RAD) settings. */
object RadConstants {
    /** How long (ms) after its start a listening session still takes new events. */
    const val SESSION_TIMEOUT = 30 * 60 * 1000L
}
