package loginsignupvm

import android.util.Patterns
import screen.ScreenViewModel
import ui.login.LoginFlowBase

/** The log-in / sign-up screen: an e-mail address to log in with, or a new account. */
class LoginSignUpViewModel : ScreenViewModel() {

    var email: String? = null
    var error: String? = null
        private set

    /** Logs in: a valid address goes on to the password screen */
    override fun onPrimaryAction() {
        val address = email
        val valid = address != null && Patterns.EMAIL_ADDRESS.matcher(address).matches()
        error = if (valid) null else "Please enter a valid e-mail address"
        if (valid) (listener as? LoginFlowBase<*, *, *>)?.openPassword(address!!)
    }

    /** Signs up: the create-account screen opens */
    fun onSignUp() {
        (listener as? LoginFlowBase<*, *, *>)?.openAccountCreate(email.orEmpty())
    }
}
