package app.util

/**
 * The location SDK's run state, shared by its tasks: running, or stopped (the host app stopped it, or it was
 * disabled remotely)
 */
object SdkState {
    const val RUNNING = 0
    const val STOPPED = 1

    @JvmField
    @Volatile
    var code: Int = RUNNING

    val isStopped: Boolean
        get() = code == STOPPED
}
