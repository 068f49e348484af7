/*
 * Backs a subscription paywall by loading an offering's monthly and annual packages with their
 * price texts, and by checking for an existing subscription through a purchase restore.
 * loadOffering fills the observable fields, stores productId and then binds the view.
 * onCheckSubscribe later checks ownership against that stored productId, so it relies on
 * loadOffering having run first.
 */
package com.bellavex.viewmodel.fragment.home.podcasts.subscriptions

import androidx.lifecycle.w_2
import app.series.PaywallPresenter
import com.bellavex.model.offering.OfferingItem
import com.bellavex.model.offering.OfferingRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType

class PodcastSubscriptionDialogFragmentVM : PaywallPresenter<PodcastSubscriptionDialogFragmentVM.SubscriptionActions>() {

    val monthlyPriceText = w_2<String>()
    val annualPriceText = w_2<String>()

    val selectedPackage = w_2<Package>()
    val isSubscribing = w_2(false)
    /**
     * Read by onCheckSubscribe to check ownership after a restore.
     */
    var productId: String? = null

    val offering = w_2<OfferingItem>()
    /**
     * Null when RevenueCatManager returns no package of that type for the subscription id.
     */
    var monthlyPackage: Package? = null
    var annualPackage: Package? = null

    /**
     * Callbacks the dialog implements; onSubscriptionError reuses onNotPurchased unless it is
     * overridden.
     */
    interface SubscriptionActions : PaywallPresenter.PaywallView<PodcastSubscriptionDialogFragmentVM> {
        fun onNotPurchased()
        /** A purchase that failed: the user is told no subscription was found. */
        fun onSubscriptionError() = onNotPurchased()
        fun onRestoreFinished()
        /** The subscribe button: buys the selected package. */
        fun onSubscribe()
        /** The close icon: closes the dialog. */
        fun close()
    }

    fun loadOffering(subscriptionId: String?, productId: String?) {
        this.productId = productId
        offering.l(OfferingRepo.getOffer(subscriptionId))

        monthlyPackage = RevenueCatManager.getPackages(subscriptionId, PackageType.MONTHLY).firstOrNull()
        annualPackage = RevenueCatManager.getPackages(subscriptionId, PackageType.ANNUAL).firstOrNull()

        // A missing package leaves the formatted price as null.
        monthlyPriceText.l(monthlyPackage?.product?.price?.formatted)
        annualPriceText.l(annualPackage?.product?.price?.formatted)

        // Runs after every field is filled, so the view binds complete state.
        view?.bindViewModel(this)
    }

    fun onCheckSubscribe() {
        // Only a value equal to true ends the call early; null or false goes on.
        if (isSubscribing.d() == true) return
        isSubscribing.l(true)

        // The callback's argument is ignored. onNotPurchased fires only when the product is still
        // not owned after the restore, and onRestoreFinished fires in both cases.
        RevenueCatManager.restorePurchases { _ ->
            isSubscribing.l(false)
            val isOwned = RevenueCatManager.isPurchased(productId)
            if (!isOwned) {
                view?.onNotPurchased()
            }
            view?.onRestoreFinished()
        }
    }
}
