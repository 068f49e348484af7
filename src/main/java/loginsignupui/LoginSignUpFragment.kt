package loginsignupui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.auth.AuthManager
import app.auth.callbacks.LoginPresenter
import app.auth.model2.User2
import app.databinding.LoginBinding2
import com.bellavex.AppInstance
import com.nornevan.c98fm.R
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import ui.login.LoginFlowBase

/**
 * The sign-in choices (logo, header and sign-in buttons), shown in the log-in / sign-up screen: its layout's
 * binding hands the typed e-mail address to the log-in presenter, which has the screen ([LoginFlowBase]) open the
 * password log-in for an address with an account, the new account's form for a new one, or the last step of an
 * unfinished sign-up.
 */
class LoginSignUpFragment : Fragment(R.layout.fragment_at_login_sign_up), LoginPresenter.View {

    val presenter = LoginPresenter()

    var binding: LoginBinding2? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DataBindingUtil.inflate<LoginBinding2>(inflater, R.layout.fragment_at_login_sign_up, container, false)
        presenter.view = this
        presenter.user = AuthManager.getInstance().afbUser
        presenter.labels = AppInstance.instance?.labels
        presenter.urls = AppInstance.instance?.urls
        b.setViewModel(presenter)
        binding = b
        return b.root
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    private val flow get() = activity as? LoginFlowBase<*, *, *>

    override fun setLoading(isLoading: Boolean) {
        presenter.isLoading = isLoading
    }

    override fun showPasswordLogin(email: String?) {
        flow?.openPassword(email.orEmpty())
    }

    override fun showNewAccount(email: String?) {
        flow?.openAccountCreate(email.orEmpty())
    }

    override fun showSignUp(user2: User2) {
        flow?.openAlmostDone(user2)
    }

    override fun showError(message: String?) {
        val context = context ?: return
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onLoginComplete() {
        activity?.finish()
    }

    override fun onLoginCompleteWhileNavigating() {
        (activity as? AuthBaseActivity<*, *, *>)?.openHome()
    }
}
