package app.debug

import textinput.TextInputBinding

/**
 * An action that compares the current pin to a pre-defined pin.
 */
class PinCheckAction(private val host: PinHost) : () -> Any? {

    interface PinHost

    override fun invoke(): Any? {
        (host as TextInputBinding).viewModel?.run {
            val pin = text.value
            // Only a non-null, four-character entry equal to the fixed pin succeeds; empty or null
            // input shows the login error.
            if ((pin != null) && (pin.length == 4) && (pin == "1928"))
                loginView?.onLoginSucceeded()
            else
                loginView?.showLoginError()
        }
        return null
    }

}
