/*
 * Shows the stations the user has liked in a scrolling list. onCreateView inflates the layout and
 * gets a StationsViewModel scoped to this fragment. It points the view model's stations at
 * LikedItemsRepo.stations and binds the view model to the layout by calling back into
 * bindViewModel. A PodcastListAdapter fills the RecyclerView, and an observer keeps only
 * StationItem entries from each emission before handing them to the adapter. showUnlikeOptions
 * opens an UnlikeDialogFragment for one item, and onDestroyView detaches the adapter from the
 * list.
 */
package com.bellavex.view.fragment.home.liked.stations

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AbstractStationsBinding
import app.home.BaseContentFragment
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.like.likeditems.LikedItemsRepo
import com.bellavex.model.stations.StationItem
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import stations.StationsViewModel
import app.ui.list.PodcastListAdapter
import app.ui.dialog2.UnlikeDialogFragment
import logging.Logger

/**
 *
 *   This fragment lists the stations the user has liked
 *
 */
class LikedStationsFragment : BaseContentFragment(),
    StationsViewModel.Listener, DialogInterface.OnDismissListener {

    companion object {
        const val defaultValue = 0
    }

    // Compulsory
    override fun onDismiss(dialog: DialogInterface) {
    }

    // Variables
    private lateinit var viewModel: StationsViewModel

    private lateinit var binding: AbstractStationsBinding


    // Optional
    private var adapter : PodcastListAdapter? = null


    // LISTENERS
    override fun showUnlikeOptions(baseItem: BaseItem) {

        Logger.info(this, "onUnLikeClick(2)")

        // The item travels in the dialog's arguments under the key "item", so the dialog can read
        // it back if it is recreated; putSerializable only compiles because BaseItem is
        // Serializable.
        val dialog = UnlikeDialogFragment()
        val args = Bundle().apply {
            putSerializable("item", baseItem)
        }
        dialog.arguments = args

        // The dialog has not been added to any manager yet, so dialog.tag is still null here and
        // the dialog is shown without a tag.
        dialog.show(parentFragmentManager, dialog.tag)
    }

    /**
     * Clicking a station does nothing in this fragment.
     */
    override fun onItemClicked(baseItem: BaseItem) {
    }

    // BIND VIEW MODEL
    override fun bindViewModel(viewModel: ViewModel) {
        // The cast throws ClassCastException for any other ViewModel type; here it only receives
        // the StationsViewModel passed at the listener call below.
        val vm = viewModel as StationsViewModel
        binding.viewModel = vm
    }

    // CREATE VIEW
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // binding setup
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_liked_stations, container, false
        )  // add the layout to be inflated

        // View model setup
        viewModel = ViewModelProvider(this)[StationsViewModel::class.java]
        // The listener must be set before the listener call below, or that safe call is skipped
        // and the layout never gets its view model.
        viewModel.listener = this
        var vm = viewModel

        // This must run before the observe call further down, or the observer would attach to the
        // view model's own stations object and miss the repository's updates.
        vm.stations = LikedItemsRepo.stations  // make all Liked stations available from the viewmodel (single source of truth)

        Logger.debug(vm, "init()")
        vm.listener?.bindViewModel(vm)

        binding.lifecycleOwner =
            this // ensure the variables in viewmodel can be accessed by the View

        // adapter setup
        adapter = PodcastListAdapter(
            activity as AppCompatActivity,
            this,
            false,
            Player.instance,
            DownloadManager,
            PodcastDownloadRepo.permissionRational,
            this
        )

        // The RecyclerView lays out no items until both the adapter and the layout manager are
        // set.
        binding.stationsList.adapter = adapter


        // recycler manager setup
        val mgr = LinearLayoutManager(activity)
        binding.stationsList.layoutManager = mgr

        // Observers
        val observer = Observer<List<BaseItem>> {
            // A fresh list is built on each emission, keeping only StationItem entries: [station
            // A, podcast B, station C] gives [A, C], and an empty emission clears the adapter.
            var items:ArrayList<StationItem> = ArrayList()
            it.forEach{
                if(it is StationItem){
                    items.add(it)
                }
            }
            adapter?.setItems(items)
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // updates never reach a destroyed binding.
        viewModel.stations.observe(viewLifecycleOwner, observer)

        bindBanner(binding.pagerBinding)

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The check avoids reading a lateinit binding that was never assigned, which would throw.
        // Clearing the adapter detaches the RecyclerView from the adapter object, which the
        // fragment's field still holds.
        if (::binding.isInitialized) {
            binding.stationsList.adapter = null
        }
    }



    override fun onStart() {
        super.onStart()
    }

}
