package app.subscription

import app.base.BaseViewModel

/**
 * The screen shown when Digicel content is restricted for the user: it offers the market upgrade, checks
 * the user's plan, and closes.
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

        /** The plan check starts (SubscriptionCheckCallback): the screen shows its progress. */
        fun showLoading()

        /** The close buttons: the screen goes away. */
        fun close() = onContinue()
    }

    /** The restricted-content screen; SubscriptionCheckCallback tells it how the plan check went. */
    interface DigicelRestrictContentView : Listener, BaseViewModel.ViewModelListener<DigicelRestrictContentViewModel> {
        /** The user has no valid plan. */
        fun onNoValidPlan() = onCancel()

        /** The check ended, answered or failed: the progress goes. */
        fun onCheckFinished()

        /** The check was answered: the screen goes away. */
        fun onCheckSucceeded() = onContinue()
    }
}
