package app.dispatch

/**
 * The data a dispatched task carries
 */
interface TaskPayload {
    val content: Any?
}
