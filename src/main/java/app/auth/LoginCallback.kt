package app.auth

import callback.AuthCallback
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase
import session.SessionManager

/**
 * Takes Firebase's answer to a login or sign-up and reports it to the caller as a [AuthManager.LoginResult]:
 * the signed-in user becomes the session's user (its stored profile read straight away), or the error is passed on.
 */
class LoginCallback(private val manager: AuthManager, private val callback: AsyncTaskCallback<AuthManager.LoginResult>?) :
    AuthCallback {

    override fun onResult(result: AFBFirebase.AFBFirebaseLoginSignUpResponse?) = onResponse(result)

    fun onResponse(response: AFBFirebase.AFBFirebaseLoginSignUpResponse?) {
        val firebaseUser = response?.user
        if (response == null || response.error != null || firebaseUser == null) {
            callback?.onResult(AuthManager.LoginResult(null, null, response?.error ?: Exception("No user was signed in")))
            return
        }
        val sessionManager = SessionManager.getInstance()
        sessionManager.observe(firebaseUser, AFBFirebase.getInstance().getSignInProvider(), manager, true)
        manager.updateLoggedInState()
        callback?.onResult(AuthManager.LoginResult(sessionManager.currentUser, response.type, null))
    }
}
