package login

import androidx.lifecycle.ViewModel

/**
 * A log-in screen of three buttons (activity_digicel_login): the layout's binding hands each button's tap to
 * the screen held in [view].
 */
open class LoginViewModel : ViewModel() {

    /** The screen that acts on the buttons' taps. */
    interface LoginView {
        fun onFirstButtonClicked()
        fun onSecondButtonClicked()
        fun onThirdButtonClicked()
    }

    /** The screen listening to the buttons. */
    @JvmField
    var view: LoginView? = null
}
