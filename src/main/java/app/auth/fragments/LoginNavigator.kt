package app.auth.fragments

/** A log-in form's view, told how the log-in goes. */
interface LoginNavigator {
    fun onLoginStarted()
    fun onLoginSucceeded()
    fun onLoginFailed()
    /** The form's subtitle link (forgot password) */
    fun onSubtitleClicked()
}
