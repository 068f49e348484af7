package app.auth.viewmodel

import android.util.Patterns

/** The forgot-password form: the address the password reset e-mail goes to. */
class ForgotPasswordViewModel : FormViewModel() {

    /** Whether a reset was sent to [email] */
    var resetSent = false
        private set

    /** Sends the reset to a valid address */
    fun onSubmit() {
        val address = email?.trim()
        if (address.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            fail("Please enter a valid e-mail address")
            return
        }
        email = address
        errorMessage = null
        resetSent = true
        (listener as? Navigator)?.onFormSubmitted()
    }
}
