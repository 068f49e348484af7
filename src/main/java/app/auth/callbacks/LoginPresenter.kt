package app.auth.callbacks

import android.util.Pair
import androidx.lifecycle.w_2
import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import app.auth.model2.User2
import app.login.LoginPresenter as BaseLoginPresenter
import app.util4.Pair2
import com.bellavex.model.api.Api
import com.bellavex.model.database.DatabaseManagerFactory
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase.AFBFirebaseLoginSignUpResponse
import java.net.HttpURLConnection
import logging.Logger
import registration.LikeCallback
import session.AuthState

/**
 * Presenter that checks each login outcome against the backend API before passing it to the base
 * presenter. The callback methods below run when asynchronous API results arrive. Each one either
 * re-enters the base class's completeLogin or handleLoginResponse, or shows an error.
 */
class LoginPresenter : BaseLoginPresenter<LoginPresenter.View>() {

    companion object {
        const val NO_ERROR = 0
    }

    /**
     * The three default methods only map the presenter's names onto the base view's screens, so an
     * implementation needs only setLoading plus the base LoginView members.
     */
    interface View : BaseLoginPresenter.LoginView<LoginPresenter> {
        fun setLoading(isLoading: Boolean)

        /** Sign up with this e-mail: the new-account screen. */
        fun showSignUp(email: String?) = showNewAccount(email)

        /** Log in with this e-mail's password. */
        fun showLogin(email: String?) = showPasswordLogin(email)

        /** Link the signed-in provider to the user's account: the sign-up screen for that user. */
        fun showLinkAccount(user: User2) = showSignUp(user)
    }

    @JvmField
    val statusLiveData = w_2<Int>()

    /** Shows or hides the login progress (the presenter's loading state). */
    fun setLoginInProgress(inProgress: Boolean) {
        // isLoading is inherited; this class sets it to true here before each backend request it
        // starts.
        isLoading = inProgress
    }

    @JvmField
    var loginInProgress = false
    @JvmField
    var loginType: String? = null
    @JvmField
    var registeredProviders: List<String> = ArrayList()
    @JvmField
    var linkedProviders: List<String> = ArrayList()

    /**
     * When anonymousLoginStarted is set, the Firebase user already existed, so the uid is looked
     * up in the API and the flow continues in onAnonymousCheck; otherwise the current user is
     * registered as anonymous, with the result delivered through the LikeCallback built around
     * this presenter.
     */
    override fun completeLogin() {
        if (AuthState.anonymousLoginStarted ) {
            Logger.i(this, "AFB:- Guest login complete, user already existed in firebase")
            // check if uid exists in API
            Api.getUserToken(user.uid, object : AsyncTaskCallback<Pair<Int?, String?>> {
                // A null result becomes a pair of nulls, so onAnonymousCheck sees no token and no
                // response code and falls through to super.completeLogin.
                override fun onResult(result: Pair<Int?, String?>?) = onAnonymousCheck(result ?: Pair(null, null))
            })
        } else {
            Logger.i(this, "AFB:- Guest login complete, register anonymous user with API...")
            // register anonymous user
            val anonymousUser = user
            setLoginInProgress(true)
            // The cast throws ClassCastException if user is not a ShuffleUser.
            User.registerAnonymousUser(anonymousUser as ShuffleUser, LikeCallback(this, 1))
        }
    }

    override fun handleLoginResponse(loginUser: User2?, loginResponse: AFBFirebaseLoginSignUpResponse.LoginOrSignUp) {
        if (loginUser == null) return
        // check if user is anonymous request has completed
        if (loginResponse == AFBFirebaseLoginSignUpResponse.LoginOrSignUp.LOGGED_IN && AFBFirebase.getInstance().currentUser?.u1() != true) {
            if (loginUser.provider == "firebase") {
                Logger.i(this, "AFB:- User is anonymous and sign up/link is not complete")
                Logger.d(AuthState.logTag, "AFB:- set user did start login process anonymous true")
                // Set so that a later completeLogin looks up the existing uid in the API instead
                // of registering a new anonymous user.
                AuthState.anonymousLoginStarted = true
                loginUser.initFromFBUser(AFBFirebase.getInstance().currentUser, loginType)
                setLoginInProgress(false)
                // Example: a "password" login opens sign-up prefilled with the user's e-mail; any
                // other loginType opens the link screen for loginUser.
                if (loginType == "password") {
                    view?.showSignUp(loginUser.email)
                } else {
                    view?.showLinkAccount(loginUser)
                }
                // Returning here means the base class never receives this response.
                return
            }
        }

        // Order matters: a "firebase" provider goes straight to the base class, then SIGNED_UP
        // does, and only the remaining responses wait for an API token.
        if (loginUser.provider == "firebase") {
            Logger.i(this, "AFB:- login sign up complete, user is anonymous")
            super.handleLoginResponse(loginUser, loginResponse)
        } else if (loginResponse == AFBFirebaseLoginSignUpResponse.LoginOrSignUp.SIGNED_UP) {
            super.handleLoginResponse(loginUser, loginResponse)
        } else {
            Logger.i(this, "AFB:- login complete, get user token from API...")
            // update user details from API such as first name etc
            setLoginInProgress(true)
            Api.getUserToken(loginUser.uid, object : AsyncTaskCallback<Pair<Int?, String?>> {
                override fun onResult(result: Pair<Int?, String?>?) =
                    onUserTokenLoaded(loginUser, loginResponse, result ?: Pair(null, null))
            })
        }
    }

    override fun attemptLogin() {
        // get users firebase state before login
        val anonymousLoginUser = AFBFirebase.getInstance().currentUser
        Logger.d(AuthState.logTag, "AFB:- set user did start login process anonymous " + (anonymousLoginUser != null && anonymousLoginUser.u1()))
        // Equivalent to currentUser != null && u1(), the same value that is logged above.
        AuthState.anonymousLoginStarted = !(anonymousLoginUser == null || !anonymousLoginUser.u1())

        // clear authorization
        Api.clearUserAuthorizationToken()

        // Must be set before super.attemptLogin, since handleLoginResponse reads loginType when
        // the response arrives.
        loginType = "password"
        super.attemptLogin()
    }

    /**
     * An exception takes priority: its localized message is shown and no screen opens. A provider
     * list that Logger.isNullOrEmpty judges empty leads to sign-up; any other list leads to
     * password login.
     */
    override fun handleProvidersResult(pair: Pair2<List<String>, Exception>?, userEmail: String?) {
        val providersError = pair?.second
        var providers: List<String>?
        if (providersError != null) {
            val error = providersError.localizedMessage
            Logger.e(this, "AFB:- Error checking if email is registered, $error")
            showError(error)
        } else {
            providers = pair?.first
            if (Logger.isNullOrEmpty(providers)) {
                // make user sign up
                Logger.d(this, "AFB:- email is not registered show email sign up page")
                view?.showSignUp(userEmail)
            } else {
                // make user login
                Logger.d(this, "AFB:- email is registered show email login page")
                view?.showLogin(userEmail)
            }
        }
    }

    /**
     * A non-empty token means the API knows this user, so user details are refreshed from the API.
     * Otherwise loading stops and the original loginUser goes to the base class. For example,
     * Pair(404, null) takes the empty-token branch.
     */
    fun onUserTokenLoaded(loginUser: User2, loginResponse: AFBFirebaseLoginSignUpResponse.LoginOrSignUp, result: Any) {
        val pair = result as Pair<Int, String>
        val userToken = pair.second
        if (userToken != null && !userToken.isEmpty()) {
            Logger.i(this, "AFB:- API User token is not empty updating user details from API")
            DatabaseManagerFactory.getDatabase().refreshUserFromAPI(UserRefreshCallback(this, loginResponse))
        } else {   // user token does not exist or is empty
            Logger.i(this, "AFB:- API User token is empty")
            setLoginInProgress(false)
            super.handleLoginResponse(loginUser, loginResponse)
        }
    }

    /**
     * Only true counts as success; null or false shows an error and signs the user out through
     * AuthManager.
     */
    fun onRegisterResult(success: Boolean?) {
        if (success != null && success) {
            super.completeLogin()
        } else {
            // error
            showError("Error: There was a problem registering with API")
            AuthManager.getInstance().signOut()
        }
    }

    /**
     * A non-empty token means the API already knows the uid. Only a missing token together with
     * HTTP 404 triggers anonymous registration. Example: Pair(500, null) and Pair(null, null) both
     * just complete the login.
     */
    fun onAnonymousCheck(result: Any) {
        val pair = result as Pair<Int, String>
        val userToken = pair.second
        if (userToken != null && !userToken.isEmpty()) {
            // user defined
            super.completeLogin()
        } else {
            val responseCode = pair.first
            if (responseCode != null && responseCode.toInt() == HttpURLConnection.HTTP_NOT_FOUND) {
                // could not find user with anonymous id in database
                Logger.i(this, "AFB:- API cannot find anonymous user, attempt to register")
                // register anonymous user
                val anonymousUser = user
                setLoginInProgress(true)
                User.registerAnonymousUser(anonymousUser as ShuffleUser, LikeCallback(this, 1))
            } else {
                super.completeLogin()
            }
        }
    }

    /**
     * On success, the refreshed user replaces the original loginUser in base handling; a null user
     * shows an error, and nothing is handed to the base class.
     */
    fun onUserRefreshed(refreshedUser: ShuffleUser?, loginResponse: AFBFirebaseLoginSignUpResponse.LoginOrSignUp) {
        if (refreshedUser == null) {
            // error updating user from API
            Logger.e(this, "AFB:- Error: Could not retrieve user information from API")
            showError("Error: Could not retrieve user information")
        } else {
            Logger.i(this, "AFB:- User information updated completing login")
            super.handleLoginResponse(refreshedUser, loginResponse)
        }
    }
}
