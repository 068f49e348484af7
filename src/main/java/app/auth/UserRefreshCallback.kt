package app.auth

import app.auth.login.LoginFormViewModel
import auth.LaunchPresenter
import com.bellavex.model.user.ShuffleUser
import onboarding.SignUpViewModel

/**
 * Hands the user refreshed from the API to [target]; [kind] tells what target it is:
 * 0 the launch presenter (it goes on to consent), 2 the sign-up form, 3 the log-in form
 */
class UserRefreshCallback(private val target: Any, private val kind: Int) : AsyncTaskCallback<ShuffleUser> {

    override fun onResult(result: ShuffleUser?) {
        when (kind) {
            0 -> (target as LaunchPresenter).initConsent()
            2 -> result?.let { (target as SignUpViewModel).onUserRegistered(it) }
            else -> (target as LoginFormViewModel).onUserReceived(result)
        }
    }
}
