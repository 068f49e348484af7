package emailverifnav

import com.bellavex.view.activity.login.almostdone.ATAlmostDoneActivity
import screen.ScreenViewModel

/** Where the e-mail verification screen goes. */
interface EmailVerifNavigator {

    interface Callbacks : ScreenViewModel.Navigator {
        /** The screen's view model is ready: the verification message is shown */
        fun onEmailVerifStarted() = showContent()

        /** The address is verified: the last step of the sign-up follows */
        fun onEmailVerified() = open(ATAlmostDoneActivity::class.java)

        /** The address is not verified yet: the screen tells the user why it doesn't go on */
        fun showError(message: String?)
    }
}
