package loginsignupui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.auth.AuthManager
import app.auth.model2.User2
import app.databinding.LoginBinding2
import app.login.LoginPresenter
import com.bellavex.AppInstance
import com.bellavex.view.activity.login.account.ATAccountCreateActivity
import com.bellavex.view.activity.login.almostdone.ATAlmostDoneActivity
import com.bellavex.view.activity.login.password.ATPasswordActivity
import com.nornevan.c98fm.R
import screen.ScreenViewModel

/**
 * The sign-in choices (logo, header and sign-in buttons), shown in the log-in / sign-up screen: its layout's
 * binding hands the typed e-mail address to the log-in presenter, which opens the password log-in for an address
 * with an account, the new account's form for a new one, or the last step of an unfinished sign-up.
 */
class LoginSignUpFragment : Fragment(R.layout.fragment_at_login_sign_up), LoginPresenter.LoginView<LoginPresenter<*>> {

    val presenter = LoginPresenter<LoginSignUpFragment>()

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

    override fun showPasswordLogin(email: String) = open(ATPasswordActivity::class.java)

    override fun showNewAccount(email: String) = open(ATAccountCreateActivity::class.java)

    override fun showSignUp(user2: User2) = open(ATAlmostDoneActivity::class.java)

    override fun showError(message: String?) {
        val context = context ?: return
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onLoginComplete() {
        activity?.finish()
    }

    override fun onLoginCompleteWhileNavigating() {
        activity?.finish()
    }

    private fun open(screen: Class<out android.app.Activity>) {
        (activity as? ScreenViewModel.Navigator)?.open(screen)
    }
}
