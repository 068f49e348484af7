package webmodel

import app.base.BaseViewModel

/** Digicel's web pages (login, password reset, account creation) shown in the app. */
class DigicelWebViewModel : BaseViewModel<DigicelWebViewModel.DigicelWebView>() {

    /** The screen showing Digicel's pages. */
    interface DigicelWebView : BaseViewModel.ViewModelListener<DigicelWebViewModel> {
        fun loadLoginPage()
        fun openCreateAccount()
    }

    fun onLogin() {
        view?.loadLoginPage()
    }

    fun onCreateAccount() {
        view?.openCreateAccount()
    }
}
