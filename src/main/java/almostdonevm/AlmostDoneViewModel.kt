package almostdonevm

import almostdonenav.AlmostDoneNavigator
import screen.ScreenViewModel

/** The last step of the sign-up: the user accepts the terms, and may opt in to news by e-mail. */
class AlmostDoneViewModel : ScreenViewModel() {

    var termsAccepted = false
    var newsletter = false
    var error: String? = null
        private set

    /** Finishes the sign-up once the terms are accepted */
    override fun onPrimaryAction() {
        error = if (termsAccepted) null else "Please accept the terms and conditions"
        if (termsAccepted) (listener as? AlmostDoneNavigator.Callbacks)?.onAlmostDoneFinished()
    }
}
