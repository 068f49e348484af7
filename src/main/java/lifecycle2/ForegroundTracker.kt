package lifecycle2

/** Keeps whether the app is in the foreground, as the lifecycle observer tells it (started / stopped). */
interface ForegroundTracker {
    var isForeground: Boolean
}
