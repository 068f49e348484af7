/*
 * Callback that ignores the CustomerInfo it receives and passes the stored onComplete to
 * RevenueCatManager.getInfo, which then reports the outcome.
 */
package com.bellavex.model.revenuecat

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

internal class RevenueCatManagerRestorePurchasesClosure2(private val onComplete: (PurchasesError?) -> Unit) : (CustomerInfo) -> Unit {

    override fun invoke(customerInfo: CustomerInfo) {
        RevenueCatManager.getInfo(onComplete)
    }

}
