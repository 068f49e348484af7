package loginscreen

import androidx.databinding.ViewDataBinding
import app.auth.callbacks.LoginPresenter
import ui.BasePresenter
import ui.login.LoginFlowBase

/**
 * Base of the log-in / sign-up screen: its view model starts it through [onRetry], which shows the sign-in choices;
 * the log-in presenter's view opens the flow's next screens through [LoginFlowBase].
 */
abstract class BaseLoginActivity : LoginFlowBase<LoginPresenter, Any, ViewDataBinding>(), BasePresenter.Callbacks {

    /** Shows the sign-in choices (again) */
    override fun onRetry() = showContent()

    override fun clearAccountState() = stopLoading()

    override fun clearPasswordState() = stopLoading()

    override fun clearAlmostDoneState() = stopLoading()

    /** The address's check is over as the next screen opens: back here, the form takes an address again */
    private fun stopLoading() {
        (supportFragmentManager.findFragmentByTag(currentSection) as? LoginPresenter.View)?.setLoading(false)
    }
}
