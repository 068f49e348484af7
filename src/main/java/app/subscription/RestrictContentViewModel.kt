package app.subscription

import app.base.BaseViewModel

/**
 * Restricted content: checks whether the user's plan allows the content and tells the view how the check
 * went (SubscriptionCheckCallback).
 */
open class RestrictContentViewModel : BaseViewModel<RestrictContentViewModel.RestrictContentView>() {

    /** The restricted-content screen. */
    interface RestrictContentView : BaseViewModel.ViewModelListener<RestrictContentViewModel> {
        fun onNoValidPlan()
        fun onCheckFinished()
        fun onCheckSucceeded()
    }
}
