/*
 * Hosts the podcasts section as a tabbed ViewPager, with a HomePagerItemViewModel bound to the
 * layout and this fragment as its listener. initialPage and pagingDisabled are read only in
 * onCreateView, so they must be set before the view is created. The first picks the opening page,
 * and the second locks swiping and tab touches. Every change to RevenueCat customer info makes the
 * pager adapter redraw its pages for as long as the view lifecycle lasts.
 */
package com.bellavex.view.fragment.home.podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.view.adapter.podcasts.PodcastsPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.revenuecat.purchases.CustomerInfo
import com.renvolia.framework.player.Player
import app.databinding.AbstractHomePagerBinding as FragmentPodcastsBinding
import logging.Logger
import app.home.MainFragment
import podcast.detail.HomePagerItemViewModel

class PodcastsFragment : MainFragment(), HomePagerItemViewModel.PodcastsListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: FragmentPodcastsBinding
    /**
     * Index of the page shown first, applied without a scroll animation.
     */
    var initialPage: Int = DEFAULT_INDEX
    /**
     * When true, swiping is turned off and every tab gets a touch listener that blocks it.
     */
    var pagingDisabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentPodcastsBinding>(inflater, R.layout.fragment_podcasts, container, false)

        val viewModel = ViewModelProvider(this).get(HomePagerItemViewModel::class.java).apply {
            listener = this@PodcastsFragment
        }
        val title = getString(R.string.podcasts_title)
        val player = Player
        @Suppress("UNCHECKED_CAST")
        viewModel.init(title, player, null, FreeListenRepo, null, RevenueCatManager)
        viewModel.listener?.bindViewModel(viewModel)
        binding.lifecycleOwner = this

        // With no context, no adapter or tabs are set up and the paging lock is skipped.
        context?.apply {
            binding.pagerLayout.viewPager.adapter = PodcastsPagerAdapter(this, childFragmentManager)
            // Builds one tab per adapter page, titled from the adapter.
            binding.pagerLayout.tabLayout.setupWithViewPager(binding.pagerLayout.viewPager)
            binding.pagerLayout.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            binding.pagerLayout.viewPager.setCurrentItem(initialPage, false)

            Logger.debug(this@PodcastsFragment, "pagingDisabled: $pagingDisabled")
            if (pagingDisabled) {
                Logger.debug(this@PodcastsFragment, "disablePaging()")
                binding?.pagerLayout?.let {
                    it.viewPager.pagingEnabled = false
                    // The TabLayout's first child is the strip that holds the tab views, so its
                    // children are the tabs themselves.
                    val tabStrip = it.tabLayout.getChildAt(0) as LinearLayout
                    val tabsCount = tabStrip.childCount
                    // Block touches on every tab and dim all but the last one
                    (DEFAULT_INDEX until tabsCount).forEach { i ->
                        tabStrip.getChildAt(i).setOnTouchListener(PagingDisabledTouchListener())
                        // With 3 tabs, indices 0 and 1 drop to alpha 0.3 and index 2 keeps full
                        // opacity.
                        if (i < tabStrip.childCount - 1) {
                            val tabView = tabStrip.getChildAt(i)
                            tabView.alpha = 0.3f
                        }
                    }
                }
            }
        }
        // Observing with viewLifecycleOwner stops the callbacks when the view is destroyed, even
        // if the fragment itself lives on.
        RevenueCatManager.customerInfo.observe(viewLifecycleOwner, CallbackObserver(::customerInfoCallback, DEFAULT_INDEX))
        return binding.root
    }

    /** Redraws the pages whenever the customer info (the purchases) changes. */
    private fun customerInfoCallback(info: CustomerInfo?) {
        binding.pagerLayout.viewPager.adapter?.notifyDataSetChanged()
    }

    override fun setupRemoteButton() {
        bindRemoteButton(binding.pagerLayout.appBarBinding)
    }

    override fun onRefresh() {
        super.onRefresh()
    }

    override fun onError() {
        super.onError()
    }

    override fun bindViewModel(viewModel: ViewModel) {
        @Suppress("UNCHECKED_CAST")
        val pageViewModel = viewModel as HomePagerItemViewModel
        // Throws ClassCastException if any other ViewModel type is passed.
        binding.setViewModel(pageViewModel)
    }
}
