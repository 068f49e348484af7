package passwordvm

import passwordnav.PasswordNavigator
import screen.ScreenViewModel

/** The password screen of the log-in; its form is in the content fragment, its main link opens the reset. */
class PasswordViewModel : ScreenViewModel() {

    override fun onPrimaryAction() {
        (listener as? PasswordNavigator.Listener)?.onForgotPassword()
    }
}
