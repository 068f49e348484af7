package session

/** Whether the sign-in screens were opened from the account screen (back then leaves them). */
object AccountFlow {
    @JvmStatic
    var startedFromAccount: Boolean = false
}
