/*
 * Shows the discover screen as a vertical list of stacks. It inflates the layout, takes a
 * StackViewModel scoped to this fragment, binds it with the player, free-listen, banner and
 * RevenueCat sources, and swaps its stacks for the shared discover stack. A StacksAdapter fills
 * the RecyclerView, and a DiscoverObserver hands each new stack value's items to that adapter. Any
 * change to RevenueCat customer info redraws the whole list. Both observers are tied to the view
 * lifecycle, so they stop when the view is destroyed.
 */
package com.bellavex.view.fragment.home.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.MainFragment
import app.databinding.ListScreenBinding
import logging.Logger
import com.nornevan.c98fm.R
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.stacks.discover.DiscoverRepo
import com.bellavex.view.adapter.stacks.StacksAdapter
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import com.revenuecat.purchases.CustomerInfo
import stack.StackViewModel

class DiscoverFragment : MainFragment(), StackViewModel.StackView {

    lateinit var viewModel: StackViewModel
    lateinit var binding: ListScreenBinding

    var adapter: StacksAdapter? = null

    /**
     * Throws ClassCastException if given any ViewModel other than a StackViewModel, and needs
     * binding to be inflated first.
     */
    override fun bindViewModel(vm: ViewModel) {
        binding.setViewModel(vm as StackViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        Logger.log(this, "onCreateView()")

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discover, container, false)
        viewModel = ViewModelProvider(this).get(StackViewModel::class.java)
        // Set before the listener?.bindViewModel call below, which would otherwise be skipped.
        viewModel.listener = this

        viewModel.bindData(
            getString(R.string.main_title_home),
            Player,
            null,
            FreeListenRepo,
            BannerRepo,
            RevenueCatManager
        )

        // Must come before stacks is observed further down, or the observer would attach to the
        // LiveData this replaces.
        viewModel.stacks = DiscoverRepo.discoverStack

        viewModel.listener?.bindViewModel(viewModel)
        binding.lifecycleOwner = this

        // The banner slot gets the child fragment manager only when banners are enabled, and null
        // otherwise.
        adapter = StacksAdapter(
            activity as AppCompatActivity,
            viewLifecycleOwner,
            Player,
            DownloadManager,
            PodcastDownloadRepo.permissionRational,
            this,
            if (BannerRepo.enabled) childFragmentManager else null,
            this
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The observer reads the adapter field through a lambda on each change, so while the
        // adapter is null that update is dropped instead of failing.
        val s = DiscoverObserver(this)
        viewModel.stacks.observe(viewLifecycleOwner, s)

        // Redraw the stacks whenever the customer info changes
        val c = DiscoverFunctionObserver<CustomerInfo?>({ adapter?.notifyDataSetChanged() })
        RevenueCatManager.customerInfo.observe(viewLifecycleOwner, c)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewReady() {
        bindRemoteButton(binding.emptyView.appBarBinding)
    }

    override fun onRefresh() {
        super.onRefresh()
    }

    override fun onError() {
        super.onError()
    }
} // End of class
