package loginmodel

import app.base.BaseViewModel
import login.LoginViewModel

/** Logging in with Digicel: the screen's buttons open Digicel's login or password reset pages. */
class DigicelLoginViewModel : LoginViewModel() {

    /** The Digicel login screen: the first and third buttons log in, the second resets the password. */
    interface DigicelLoginView : LoginView, BaseViewModel.ViewModelListener<DigicelLoginViewModel> {
        fun openLogin()
        fun openResetPassword()

        /** Gets a fresh user token once Digicel has logged the user in. */
        fun refreshUserToken()

        override fun onFirstButtonClicked() = openLogin()

        override fun onSecondButtonClicked() = openResetPassword()

        override fun onThirdButtonClicked() = openLogin()
    }

    fun onLogin() {
        (view as? DigicelLoginView)?.openLogin()
    }

    fun onResetPassword() {
        (view as? DigicelLoginView)?.openResetPassword()
    }
}
