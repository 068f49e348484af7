package app.auth.viewmodel

import android.util.Patterns

/** The forgot-password form: the address the password reset e-mail goes to. */
class ForgotPasswordViewModel : FormViewModel() {

    /** The address as typed in the form */
    @JvmField var inputValue: String? = null

    /** The error shown on the address field */
    @JvmField var inputError: String? = null

    /** Whether a reset was sent to [email] */
    var resetSent = false
        private set

    override fun initialiseFields() {
        super.initialiseFields()
        if (inputValue.isNullOrEmpty()) inputValue = email
        inputError = null
        notifyChange()
    }

    /** The form's button: the typed address is sent the reset */
    fun onSubmitClicked() {
        email = inputValue
        onSubmit()
    }

    /** Sends the reset to a valid address */
    fun onSubmit() {
        val address = email?.trim()
        if (address.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            fail("Please enter a valid e-mail address")
            return
        }
        email = address
        errorMessage = null
        inputError = null
        resetSent = true
        notifyChange()
        (listener as? FormViewModel.Navigator)?.onFormSubmitted()
    }

    override fun fail(message: String?) {
        inputError = message
        super.fail(message)
    }
}
