package app.subscription

import app.base.BaseViewModel

/**
 * The screen shown when Digicel content is restricted for the user: it offers the market upgrade, goes on
 * when the user may continue, and closes otherwise.
 */
class DigicelRestrictContentViewModel :
    BaseViewModel<DigicelRestrictContentViewModel.DigicelRestrictContentView>() {

    /** What the screen's buttons ask of it. */
    interface Listener {
        fun openMarketUpgrade()
        fun showErrorDialog()
        fun onRetry()
        fun onCancel()
        fun onContinue()

        /** The upgrade button. */
        fun upgrade() = openMarketUpgrade()

        /** The continue button: shows loading while the app goes on. */
        fun showLoading() = onContinue()

        /** The close and cancel buttons. */
        fun close() = onCancel()
    }

    /** The restricted-content screen. */
    interface DigicelRestrictContentView : Listener, BaseViewModel.ViewModelListener<DigicelRestrictContentViewModel>
}
