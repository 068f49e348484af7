/*
 * Shows a titled two-column grid of streams. The constructor stores the title and stream list in
 * the arguments bundle, and the two getters read them back from it. When the view is created, a
 * view model receives both values and is handed to the binding through the listener callback. An
 * adapter built from that view model fills the grid, and it is refreshed by an observer tied to
 * the view lifecycle.
 */
package com.bellavex.view.fragment.home.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ListBinding
import app.ui.adapter.StreamAdapter
import com.nornevan.c98fm.R
import com.bellavex.model.streams.StreamItem
import com.bellavex.view.activity.base.BaseActivity
import header.HeaderViewModel as StreamsViewModel
import observers.AdapterObserver
import logging.Logger
import decoration.GridSpacingItemDecoration

/**
 *
 *   This fragment shows a titled grid of streams, kept in its arguments so that the system can recreate it
 *
 */
class StreamsFragment(title: String = "", streams: ArrayList<StreamItem> = arrayListOf()) : Fragment(), StreamsViewModel.Listener {

    init {
        arguments = Bundle().apply {
            putString("title", title)
            putParcelableArrayList("streams", streams)
        }
    }

    /**
     * A missing title becomes an empty string; requireArguments throws if the arguments bundle has
     * been cleared.
     */
    val title: String get() = requireArguments().getString("title").orEmpty()
    /**
     * A missing key yields a new empty list rather than null, and each call reads the bundle
     * again.
     */
    val streams: ArrayList<StreamItem> get() = requireArguments().getParcelableArrayList<StreamItem>("streams") ?: arrayListOf()

    companion object {
        const val defaultValue = 0
    }

    // Variables
    private lateinit var viewModel: StreamsViewModel
    private lateinit var binding: ListBinding

    override fun onClose2() {
        Logger.debug(this, "onClose()")
        val act = activity
        // Only a BaseActivity host can remove the top fragment; with any other host, or none,
        // nothing happens.
        if(act != null && act is BaseActivity){
            act.removeFragmentOnTop()
        }
    }


    // BIND VIEW MODEL
    override fun bindViewModel(viewModel: ViewModel) {
        // The cast throws ClassCastException for any other ViewModel type.
        val vm = viewModel as StreamsViewModel
        binding.viewModel = vm
    }

    // CREATE VIEW
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // binding setup
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_streams, container, false
        )  // add the layout to be inflated

        // View model setup
        viewModel = ViewModelProvider(this)[StreamsViewModel::class.java]
        viewModel.listener = this
        var vm = viewModel

        vm.streams.value = streams
        vm.title.value = title

        // This must run after binding is inflated above, because bindViewModel writes into
        // binding.
        vm.listener?.bindViewModel(vm)

        binding.lifecycleOwner =
            this // ensure the variables in viewmodel can be accessed by the View

        // adapter setup
        val adapter = StreamAdapter(this, vm)
        binding.recyclerView.adapter = adapter

        // recycler manager setup

        val gridLayoutManager =  GridLayoutManager(requireContext(), 2)

        binding.recyclerView.layoutManager = gridLayoutManager

        val px = resources.getDimension(R.dimen.large_spacing).toInt()
        // The column count 2 matches the layout manager's span count, so the two values should be
        // kept in step.
        val itemDecoration = GridSpacingItemDecoration(2, px)

        binding.recyclerView.addItemDecoration(itemDecoration)

        // Observers
        val observer = AdapterObserver(adapter)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even though
        // the fragment itself may live on.
        vm.streams.observe(viewLifecycleOwner, observer)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is lateinit and set only in onCreateView, so this check avoids an exception if
        // that never ran.
        if (::binding.isInitialized) {
            binding.recyclerView.adapter = null
        }
    }

}
