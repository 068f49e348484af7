package app.login2

/** The screen that holds the debug login dialog, told when the login went through. */
interface LoginListener {
    fun onLoginSucceeded()
}
