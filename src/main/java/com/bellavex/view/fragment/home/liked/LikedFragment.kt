/*
 * Shows the liked screen as tabs over a view pager. It inflates the layout and binds a
 * LikedViewModel with the player, free-listen and RevenueCat sources, but no banner source. When a
 * context is present, it attaches a LikedPagerAdapter, links the tab layout and opens the tab at
 * tabIndex. Customer info changes refresh the pager's pages, and the pager adapter is dropped when
 * the view is destroyed.
 */
package com.bellavex.view.fragment.home.liked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.home.MainFragment
import app.databinding.FragmentLikedBinding
import logging.Logger
import com.nornevan.c98fm.R
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.view.adapter.liked.LikedPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.revenuecat.purchases.CustomerInfo
import com.renvolia.framework.player.Player
import db.LikedViewModel

class LikedFragment : MainFragment(), LikedViewModel.LikedView {

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the pager adapter from the destroyed view; a new one is built on the next
        // onCreateView.
        binding.headerView.viewPager.adapter = null
    }

    override fun bindViewModel(vm: ViewModel) {
        binding.setViewModel(vm as LikedViewModel)
    }


    lateinit var binding: FragmentLikedBinding
    /**
     * Read only once, when the pager is set up, so changing it later does not move the pager; 0
     * opens the first tab.
     */
    var tabIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Logger.log(this, "onCreateView()")

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_liked, container, false)
        val viewModel = ViewModelProvider(this).get(LikedViewModel::class.java)
        viewModel.listener = this
        viewModel.bindData(
            getString(R.string.main_navbar_liked),
            Player,
            null,
            FreeListenRepo,
            null,
            RevenueCatManager
        )
        viewModel.listener?.bindViewModel(viewModel)

        binding.lifecycleOwner = this
        // With no context the pager gets no adapter, and the customer info callback below then
        // does nothing.
        context?.let {
            binding.headerView.viewPager.adapter = LikedPagerAdapter(it, childFragmentManager)
            // Linked after the adapter is set so the tabs are built from its pages.
            binding.headerView.tabLayout.setupWithViewPager(binding.headerView.viewPager)
            binding.headerView.run {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                viewPager.setCurrentItem(tabIndex, false)
            }
        }

        // Refresh the pages whenever the customer info changes
        val monitor = LikedFunctionObserver<CustomerInfo?>({
            binding.headerView.viewPager.adapter?.notifyDataSetChanged()
        })
        RevenueCatManager.customerInfo.observe(viewLifecycleOwner, monitor)

        return binding.root
    } // End of on create view method

    override fun setupToolbar() {
        bindRemoteButton(binding.headerView.appBarBinding)
    }

    override fun onRefresh() {
        super.onRefresh()
    }

    override fun onError() {
        super.onError()
    }
}
