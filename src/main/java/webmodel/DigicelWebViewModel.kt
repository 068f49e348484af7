package webmodel

import app.base.BaseViewModel

/** Digicel's web pages (login, password reset, account creation) shown in the app. */
class DigicelWebViewModel : BaseViewModel<DigicelWebViewModel.DigicelWebView>() {

    /** The screen showing Digicel's pages. */
    interface DigicelWebView : BaseViewModel.ViewModelListener<DigicelWebViewModel> {
        fun loadLoginPage()
        fun openCreateAccount()

        /** The register button (titleText). */
        fun onBack() = openCreateAccount()

        /** The free-trial button (headerText): the Digicel login. */
        fun onSubmit() = loadLoginPage()

        /** The close image: the screen goes away. */
        fun onClose()
    }

    fun onLogin() {
        view?.loadLoginPage()
    }

    fun onCreateAccount() {
        view?.openCreateAccount()
    }
}
