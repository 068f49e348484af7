/*
 * This callback receives the outcome of the database refresh started in
 * LoginPresenter.onUserTokenLoaded and clears the presenter's loading state. It then posts
 * onUserRefreshed to the main looper with the refreshed user and the login response kept since
 * construction.
 */
package app.auth.callbacks

import android.os.Handler
import android.os.Looper
import app.auth.AsyncTaskCallback
import com.bellavex.model.user.ShuffleUser
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase.AFBFirebaseLoginSignUpResponse

class UserRefreshCallback(@JvmField val presenter: LoginPresenter, @JvmField val loginResponse: AFBFirebaseLoginSignUpResponse.LoginOrSignUp) : AsyncTaskCallback<Any?> {

    override fun onResult(result: Any?) {
        // A result of any type other than ShuffleUser or null throws a ClassCastException here,
        // before the loading state is cleared.
        val refreshedUser = result as ShuffleUser?
        presenter.setLoginInProgress(false)
        // fire response handler on main thread
        Handler(Looper.getMainLooper()).post { presenter.onUserRefreshed(refreshedUser, loginResponse) }
    }
}
