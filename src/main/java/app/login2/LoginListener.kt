package app.login2

/** The host of the log-in page (the debug dialog), told when the user has logged in. */
interface LoginListener {
    fun onLoginSucceeded()
}
