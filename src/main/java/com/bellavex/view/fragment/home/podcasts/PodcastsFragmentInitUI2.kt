package com.bellavex.view.fragment.home.podcasts

import com.revenuecat.purchases.CustomerInfo

/**
 * Refreshes the podcasts pager when customer info arrives.
 */
internal class PodcastsFragmentInitUI2(val fragment: PodcastsFragment) : (CustomerInfo) -> Unit {

    override operator fun invoke(customerInfo: CustomerInfo) {
        // Redraws all pages so they reflect the new customer info; does nothing while the pager
        // has no adapter.
        fragment.binding.pagerLayout.viewPager.adapter?.notifyDataSetChanged()
    }

}
