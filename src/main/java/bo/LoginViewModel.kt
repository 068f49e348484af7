package bo

import androidx.lifecycle.w_2
import app.base.BaseViewModel

/**
 * The debug dialog's log-in page: the PIN typed in [text]; the page's [loginView] is told whether the
 * PIN was right (the check is the done button's action).
 */
class LoginViewModel : BaseViewModel<LoginViewModel.LoginView>() {

    interface LoginView : BaseViewModel.ViewModelListener<LoginViewModel> {
        fun showLoginError()
        fun onLoginSucceeded()
    }

    val text = w_2<String>()

    val loginView: LoginView?
        get() = listener

    /** Shows this view model on [view]. */
    fun setLoginView(view: LoginView) {
        listener = view
        view.bindViewModel(this)
    }
}
