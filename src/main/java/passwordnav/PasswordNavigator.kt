package passwordnav

import com.bellavex.view.activity.login.password.ATForgotPasswordActivity
import screen.ScreenViewModel

/** Where the password (log-in) screen goes. */
interface PasswordNavigator {

    interface Listener : ScreenViewModel.Navigator {
        /** The screen's view model is ready: the password form is shown */
        fun onPasswordStarted() = showContent()

        /** The user forgot the password: the reset screen opens */
        fun onForgotPassword() = open(ATForgotPasswordActivity::class.java)
    }
}
