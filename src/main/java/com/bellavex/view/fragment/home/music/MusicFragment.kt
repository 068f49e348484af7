/*
 * Builds the Music tab: a header view model titled from a string resource and fed
 * MusicRepo.musicStack, bound to the layout, above a StacksAdapter list. One observer passes stack
 * changes to the adapter. A second observer redraws every row whenever RevenueCat customer info
 * changes. setupToolbar hands the header part of the binding to the base class's remote button
 * setup.
 */
package com.bellavex.view.fragment.home.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ListHeaderBinding
import app.home.MainFragment
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.stacks.music.MusicRepo
import com.bellavex.view.adapter.stacks.StacksAdapter
import com.bellavex.view.fragment.home.discover.DiscoverFunctionObserver
import com.bellavex.view.fragment.home.discover.DiscoverObserver
import com.revenuecat.purchases.CustomerInfo
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import header.HeaderContent as HeaderViewModel
import logging.Logger

/**
 *
 *   This fragment used for the Music page in the main UI Navbar
 *
 */
class MusicFragment : MainFragment(), HeaderViewModel.Listener {

    companion object {
        const val defaultValue = 0
    }

    // Variables
    private lateinit var viewModel: HeaderViewModel
    private lateinit var binding: ListHeaderBinding


    // Optional
    private var adapter : StacksAdapter? = null


    // BIND VIEW MODEL
    override fun bindViewModel(viewModel: ViewModel) {
        // The cast fails for anything but a HeaderViewModel; in this file it only receives the
        // view model set up in onCreateView.
        val vm = viewModel as HeaderViewModel
        binding.viewModel = vm
    }

    // CREATE VIEW
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        Logger.debug(this, "onCreateView()")

        // binding setup
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_music, container, false
        )  // add the layout to be inflated

        // View model setup
        viewModel = ViewModelProvider(this)[HeaderViewModel::class.java]
        // The listener must be set before the listener call below, or the safe call skips binding
        // the view model to the layout.
        viewModel.listener = this
        var vm = viewModel

        val title = getString(R.string.main_navbar_music)

        // The player, FreeListenRepo and RevenueCatManager go into the view model together with
        // the localized title. The two null arguments leave those inputs empty for this screen.
        vm.initialize(title, Player.instance, null, FreeListenRepo, null, RevenueCatManager)

        // The stack must be assigned before the stack observer is registered, since that observer
        // subscribes to whatever vm.stack holds at that moment.
        vm.stack = MusicRepo.musicStack

        vm.listener?.bindViewModel(vm)

        binding.lifecycleOwner =
            this

        adapter = StacksAdapter(activity as AppCompatActivity,
            viewLifecycleOwner,
            Player.instance,
            DownloadManager,
            PodcastDownloadRepo.permissionRational,
            this
        )
        binding.recyclerView.adapter = adapter


        // recycler manager setup
        val mgr = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = mgr

        // Observers
        val observer = DiscoverObserver { adapter }
        viewModel.stack.observe(viewLifecycleOwner, observer)

        // Every new CustomerInfo rebinds all rows through notifyDataSetChanged; nothing happens
        // while the adapter field is null.
        val observer2 = DiscoverFunctionObserver<CustomerInfo>(
            callback = {
                adapter?.notifyDataSetChanged()
            }
        )
        // RevenueCatManager is shared across the app, so tying this observer to the view lifecycle
        // removes it when this view is destroyed.
        RevenueCatManager.customerInfo.observe(viewLifecycleOwner,observer2)

        return binding.root
    }

    override fun setupToolbar() {
        // This reads the lateinit binding, so it must run only after onCreateView has assigned it,
        // or it throws.
        bindRemoteButton(binding.header)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRefresh() {
        super.onRefresh()
    }

    override fun onError() {
        super.onError()
    }

}
