package app.auth.base

import androidx.lifecycle.w_2
import app.auth.AuthManager
import app.auth.model2.User2
import app.auth.viewmodel.FormViewModel
import presenter.BasePresenter

/**
 * Base of the log-in forms' view models: the progress and the error they show, and the end of a successful
 * log-in: the user is saved, then the form's view is told (or told that a navigation was already under way).
 */
open class LoginViewModel<V> : FormViewModel() {

    val loading = w_2(false)
    val error = w_2<String?>()

    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    open fun showError(message: String?) {
        setLoading(false)
        error.postValue(message)
        (listener as? BasePresenter.PresenterView<*>)?.showError(message)
    }

    open fun onLoginComplete(result: User2) {
        setLoading(false)
        AuthManager.saveUser(result)
        val manager = AuthManager.getInstance()
        val wasNavigating = manager.navigating
        manager.finishNavigation()
        val view = listener as? BasePresenter.PresenterView<*> ?: return
        if (wasNavigating) view.onLoginCompleteWhileNavigating() else view.onLoginComplete()
    }
}
