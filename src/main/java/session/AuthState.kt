package session

/** Where the sign-in flow is: whether an anonymous sign-in has been started. */
object AuthState {

    /** Tag of the sign-in flow's log lines. */
    const val logTag = "AFB"

    @JvmStatic
    var anonymousLoginStarted: Boolean = false
}
