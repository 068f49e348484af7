package app.dispatch

/** Runs work for a caller, on the thread or executor it stands for. */
fun interface Dispatcher {
    fun dispatch(task: Runnable)
}
