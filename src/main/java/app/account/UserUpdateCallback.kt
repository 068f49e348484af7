package app.account

import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import logging.Logger
import onboarding.SignUpViewModel

/**
 * Told how signing in the almost-done form's e-mail and password user went (AuthManager.login): once signed
 * in, the sign-up goes on to the API; else the form stops loading.
 */
class UserUpdateCallback(private val viewModel: SignUpViewModel) : AsyncTaskCallback<AuthManager.LoginResult> {

    override fun onResult(result: AuthManager.LoginResult?) {
        val error = result?.error
        if (result != null && error == null) {
            viewModel.submitSignUp()
        } else {
            Logger.error(this, "AFB:- Error: e-mail sign-in failed: ${error?.message}")
            viewModel.setBusy(false)
        }
    }
}
