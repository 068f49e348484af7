package com.bellavex.model.user

import com.revenuecat.purchases.PurchasesError

/**
 * Error callback used while refreshing the feeds; the error is ignored.
 */
object UserRefreshFeedsClosure : (PurchasesError?) -> Unit {
    /**
     * The error, including null, is dropped, so a failed refresh reaches no caller.
     */
    override fun invoke(error: PurchasesError?) {
        // do nothing
    }
}
