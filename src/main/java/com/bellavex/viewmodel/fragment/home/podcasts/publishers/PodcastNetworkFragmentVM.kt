/*
 * A view model for a podcast network page. setPublisher fills LiveData fields for the image, offer
 * description, monthly price and purchase state. When the network has a stacks URL and no stack
 * items yet, it also opens a cached HTTP stack feed and writes each successful result into the
 * publisher's stackItems. onCustomerInfoChanged re-runs updatePurchaseState. The feed coroutine is
 * kept in subscriptionJob and cancelled before a new one starts and in onCleared.
 */
package com.bellavex.viewmodel.fragment.home.podcasts.publishers

import app.queue.ErrorModel
import androidx.lifecycle.MutableLiveData
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import com.renvolia.framework.feed.FeedConfig
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.offering.OfferingRepo
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.model.stacks.StackFeed
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.createMultiFeedChannelWrapper
import app.base.BaseViewModel
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class PodcastNetworkFragmentVM : BaseViewModel<PodcastNetworkFragmentVM.PodcastNetworkView>() {
    var revenueCatPackage: Package? = null
    var publisher: PublisherItem? = null
    val errorModel = ErrorModel()
    val isPurchaseHidden = MutableLiveData(false)
    val priceText = MutableLiveData<String?>()
    val imageUrl = MutableLiveData<String?>()
    val description = MutableLiveData<String?>()
    val canUseFreeListen = MutableLiveData(false)
    val isPurchased = MutableLiveData(false)
    private var subscriptionJob: Job? = null

    /**
     * isPurchased is set first because the next line reads it. The purchase UI hides when no
     * monthly package was found or the entitlement is already owned: a package with purchased true
     * gives hidden true, and no package gives hidden true either way.
     */
    fun updatePurchaseState() {
        isPurchased.value = RevenueCatManager.isPurchased(publisher?.entitlement?.externalId)
        isPurchaseHidden.value = revenueCatPackage == null || isPurchased.value == true
    }

    /**
     * With a null publisher, every safe-call chain yields null, so the image and description are
     * cleared and no stack items are checked. The listener is bound last, after all fields are
     * filled, whether or not a feed starts.
     */
    fun setPublisher(publisher: PublisherItem?, offeringRepo: OfferingRepo) {
        this.publisher = publisher
        // image url
        imageUrl.value = publisher?.imageUrl
        // initialize revenuecat package
        revenueCatPackage =
            RevenueCatManager.getPackages(publisher?.offer?.externalId, PackageType.MONTHLY)
                .firstOrNull()
        // description
        description.value =
            offeringRepo.getOffer(publisher?.offer?.externalId)?.description
        // price
        priceText.value = revenueCatPackage?.product?.price?.formatted
        // update purchase related info
        updatePurchaseState()
        // free listen
        errorModel.message = FreeListenRepo.listens
        // The free-listen count and switch travel in errorModel's message and loading fields.
        errorModel.loading.value = FreeListenRepo.enabled
        // start feed
        val url = Api.getNetworkStacksFeedUrl(networkId = publisher?.networkId)
        Logger.i(this, "url: $url")
        // make sure there is a valid url for networks
        if (!url.isNullOrEmpty()) {
            // skip if stack items are already loaded
            val stackData: StackDataItem? = publisher?.stackItems?.value
            // A feed opens only when stackItems holds no value, so a publisher whose stacks were
            // already loaded is not fetched again.
            if (stackData == null) {
                // create feed object based on endpoint
                val header = CommunicorpHeader()
                val request = FeedRequest(
                    feedName = "StackFeed",
                    url = url,
                    headerBuilder = header.headerBuilder
                )
                val configuration = FeedConfig(source = CachingHttpFeed(request))         // create cached feed
                val feed = StackFeed(configuration, header.onRequest)
                // open subscription
                subscriptionJob?.cancel()
                // The old job is cancelled first so that repeated setPublisher calls do not leave
                // two feeds writing stackItems. The scope is created here rather than tied to the
                // view model, so only this cancel and onCleared stop it.
                subscriptionJob = CoroutineScope(Dispatchers.Main).launch {
                    val wrapper = createMultiFeedChannelWrapper(this, arrayListOf<Feed<*>?>(feed))
                    feed.openSubscription().consumeEach {
                        // success is nullable; null counts as a failure.
                        if (it.success == true) {
                            Logger.i(wrapper, "Stack feed refreshed successfully")
                            // Each refresh replaces the publisher's stack items, which is what the
                            // check above later finds non-null.
                            this@PodcastNetworkFragmentVM.publisher?.stackItems?.value =
                                it.data   // update stack items when feed has been loaded (or updated)
                        } else {
                            // Logs the throwable as an error when there is one, otherwise logs a
                            // plain warning.
                            it.error?.let { e -> Logger.e(e, e, "Problem loading stack feed") }
                                ?: Logger.w(wrapper, "Problem loading stack feed")
                        }
                    }
                }
            }
        }
        // emit that viewModel is ready
        listener?.bindViewModel(this)
    }

    override fun onCleared() {
        // Cancelling here stops the feed loop, which would otherwise outlive the view model in its
        // own scope.
        subscriptionJob?.cancel()
        super.onCleared()
    }

    interface PodcastNetworkView : BaseViewModel.ViewModelListener<PodcastNetworkFragmentVM> {
        fun onPurchaseClick()
        fun onFreeListenClick()
        fun onStackFeedClick()
    }

    /** Sets up the page for a network (see [setPublisher]). */
    fun setup(publisher: PublisherItem?, offeringRepo: OfferingRepo) = setPublisher(publisher, offeringRepo)

    /** The customer's purchases changed: the purchase state is read again. */
    fun onCustomerInfoChanged() = updatePurchaseState()

    /**
     * The network page: its purchase and free-listen buttons open the subscription dialog (which offers
     * both); leaving the stack feed goes back.
     */
    interface NetworkView : PodcastNetworkView {
        fun showSubscriptionDialog()
        fun sharePublisher()
        fun navigateBack()
        // Purchase and free-listen taps both lead to the same subscription dialog.
        override fun onPurchaseClick() = showSubscriptionDialog()
        override fun onFreeListenClick() = showSubscriptionDialog()
        override fun onStackFeedClick() = navigateBack()
    }
}
