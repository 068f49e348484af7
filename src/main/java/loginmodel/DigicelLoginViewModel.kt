package loginmodel

import app.base.BaseViewModel

/** Logging in with Digicel: the screen's buttons open Digicel's login or password reset pages. */
class DigicelLoginViewModel : BaseViewModel<DigicelLoginViewModel.DigicelLoginView>() {

    /** The Digicel login screen. */
    interface DigicelLoginView : BaseViewModel.ViewModelListener<DigicelLoginViewModel> {
        fun openLogin()
        fun openResetPassword()

        /** Gets a fresh user token once Digicel has logged the user in. */
        fun refreshUserToken()
    }

    fun onLogin() {
        view?.openLogin()
    }

    fun onResetPassword() {
        view?.openResetPassword()
    }
}
