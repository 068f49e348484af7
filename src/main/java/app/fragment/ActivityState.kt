package app.fragment

/** What the lifecycle manager counts of the app's activities. */
class ActivityState {

    /** Whether the app is in the foreground. */
    var foreground = false

    /** Activities created and not yet destroyed. */
    var openActivityCount = 0

    /** Activities started and not yet stopped. */
    var startedActivityCount = 0

    /**
     * Whether the app was left with back (set when the last activity finishes that way), so its
     * destruction is an exit rather than the system removing the task.
     */
    var running = false
}
