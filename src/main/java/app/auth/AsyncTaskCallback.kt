package app.auth

/**
 * Receives the result of work done off the caller's thread (a login, a user refresh, a feed update):
 * the result, or null when the work gave none.
 */
fun interface AsyncTaskCallback<in T> {
    fun onResult(result: T?)
}
