package accountcreatenav

import com.bellavex.view.activity.login.emailverif.ATEmailVerifActivity
import screen.ScreenViewModel

/** Where the create-account screen goes. */
interface AccountCreateNavigator {

    interface Callbacks : ScreenViewModel.Navigator {
        /** The screen's view model is ready: the account form is shown */
        fun onAccountCreateStarted() = showContent()

        /** The account is created: its e-mail address is verified next */
        fun onAccountCreated() = open(ATEmailVerifActivity::class.java)
    }
}
