/*
 * Runs a password log-in form from the button press to the loaded user. submit checks the typed
 * password, fills a user with provider, e-mail and password, shows loading, tells the navigator
 * and starts AuthManager's log-in. A successful result goes to onLoginComplete, which asks Api for
 * the user token; a failed one goes to showError. completeLogin posts a DispatchTask to the main
 * looper, and onUserReceived ends the log-in through the base class or shows an error.
 */
package app.auth.login

import android.os.Handler
import android.os.Looper
import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import app.auth.base.LoginViewModel
import app.auth.fragments.LoginNavigator
import app.auth.model2.User2
import app.callbacks.DispatchingCallback
import logging.Logger
import app.tasks.DispatchTask
import com.bellavex.model.api.Api
import com.bellavex.model.user.ShuffleUser
import java.lang.ref.WeakReference

class LoginFormViewModel : LoginViewModel<Any>() {
    var pendingMessages : MutableList<String> = mutableListOf()
    var pendingErrors : MutableList<String> = mutableListOf()

    /** The password typed in the form */
    @JvmField var input: String? = null

    /** The log-in under way: held here, the manager keeps only a weak reference to it */
    private var loginCallback: AsyncTaskCallback<AuthManager.LoginResult>? = null

    companion object {
        const val PAT_DEFAULT_IDLE = 0
    }

    override fun onLoginComplete(result : User2) {
        // Loading stays on while the token request runs; completeLogin is the step that turns it
        // off.
        setLoading(true)
        Logger.info(this, "AFB:- login complete, get user token from API...")
        // The token answer comes back through a DispatchingCallback bound to this model, not
        // through a return value.
        Api.getUserToken(result.uid, DispatchingCallback(this, 4))
    }

    /** The form's button: logs the user in with the form's e-mail address and the typed password */
    fun submit() {
        val password = input
        // Both null and an empty string are rejected here, before any user field is changed.
        if (password.isNullOrEmpty()) {
            fail("Please enter your password")
            return
        }
        // If this model holds no user, the manager's afbUser is filled in instead.
        val user = getUser() ?: AuthManager.getInstance().afbUser
        user.setProvider("password")
        // A null form e-mail keeps the address the user already has.
        user.setEmail(email ?: user.email)
        user.setPassword(password)
        // The old error is cleared and observers are notified before loading starts, so a new
        // attempt does not show the last failure.
        errorMessage = null
        notifyChange()
        setLoading(true)
        (listener as? LoginNavigator)?.onLoginStarted()
        val callback = AsyncTaskCallback<AuthManager.LoginResult> { result ->
            loginCallback = null
            val loggedIn = result?.user
            // Success needs no error and a non-null user; a null result counts as a failure and
            // shows a null message.
            if (result?.error == null && loggedIn != null) {
                (listener as? LoginNavigator)?.onLoginSucceeded()
                onLoginComplete(loggedIn)
            } else {
                (listener as? LoginNavigator)?.onLoginFailed()
                showError(result?.error?.localizedMessage)
            }
        }
        // The callback is stored before login is called. If the manager answered synchronously,
        // storing it afterwards would keep a callback that has already run.
        loginCallback = callback
        AuthManager.getInstance().login(user, WeakReference(callback))
    }

    /** The error is shown on the form's field too */
    override fun showError(message: String?) {
        super.showError(message)
        // The message, which may be null, goes to both the base class display and fail.
        fail(message)
    }

    fun completeLogin(result : ShuffleUser?) {
        setLoading(false)
        // Posting to the main looper runs the task on the UI thread, whatever thread calls
        // completeLogin.
        Handler(Looper.getMainLooper()).post(
            DispatchTask(result, 1, this)
        )
    }

    fun onUserReceived(result : ShuffleUser?) {
        if (result != null) {
            Logger.info(this, "AFB:- User information updated completing login")
            // This calls the base class overload directly, so this class's onLoginComplete, and
            // its token request, does not run again.
            super.onLoginComplete(result)
        } else {
            Logger.error(this, "AFB:- Error: Could not retrieve user information from API")
            showError("Error: Could not retrieve user information")
        }
    }
}
