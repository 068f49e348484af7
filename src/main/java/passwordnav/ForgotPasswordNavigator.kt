package passwordnav

import screen.ScreenViewModel

/** Where the forgot-password screen goes. */
interface ForgotPasswordNavigator {

    interface Callbacks : ScreenViewModel.Navigator {
        /** The screen's view model is ready: the reset form is shown */
        fun onForgotPasswordStarted() = showContent()

        /** The reset e-mail is sent: back to the password screen */
        fun onResetSent() = finish()
    }
}
