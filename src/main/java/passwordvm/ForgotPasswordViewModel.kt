package passwordvm

import android.util.Patterns
import passwordnav.ForgotPasswordNavigator
import screen.ScreenViewModel

/** The forgot-password screen: the address to send the reset e-mail to. */
class ForgotPasswordViewModel : ScreenViewModel() {

    var email: String? = null
    var error: String? = null
        private set

    /** Sends the reset to a valid address, then goes back to the password screen */
    override fun onPrimaryAction() {
        val address = email
        val valid = address != null && Patterns.EMAIL_ADDRESS.matcher(address).matches()
        error = if (valid) null else "Please enter a valid e-mail address"
        if (valid) (listener as? ForgotPasswordNavigator.Callbacks)?.onResetSent()
    }
}
