package almostdonenav

import screen.ScreenViewModel

/** Where the almost-done screen (the last step of the sign-up) goes. */
interface AlmostDoneNavigator {

    interface Callbacks : ScreenViewModel.Navigator {
        /** The screen's view model is ready: the last step is shown */
        fun onAlmostDoneStarted() = showContent()

        /** The sign-up is done: the account flow closes */
        fun onAlmostDoneFinished() = finish()
    }
}
