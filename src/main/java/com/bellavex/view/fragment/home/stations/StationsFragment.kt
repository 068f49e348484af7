/*
 * Builds the stations screen: a station list and, below it, a list of content stacks for the
 * selected station. onCreateView connects the view model to the shared player, station, stream and
 * stack repositories. It then attaches adapters and observers that refresh both lists as
 * repository data changes. Choosing a station updates the shared selection and saves its id. It
 * also restarts the stack feed, picks the matching stream and resets the now-playing playback
 * state.
 */
package com.bellavex.view.fragment.home.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import statusbar.StatusBarColorHelper
import app.databinding.StationsBinding
import app.home.MainFragment
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.like.LikeManager
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.stacks.station.StationStackRepo
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.stations.StationRepo
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.adapter.radio.StationAdapter
import com.bellavex.view.adapter.stacks.StacksAdapter
import com.bellavex.view.fragment.home.podcasts.CallbackObserver
import com.bellavex.view.view.CenterZoomLayoutManager
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import stationobservers.StationItemsObserver
import stackobservers.StackObserver
import stations.StationsViewModel
import schedule.ScheduleFragment
import logging.Logger

class StationsFragment : MainFragment(), StationsViewModel.StationsView {

    override fun bindViewModel(vm: ViewModel) {
        binding.setViewModel(vm as StationsViewModel)
    }

    private lateinit var viewModel : StationsViewModel

    private lateinit var binding : StationsBinding

    internal var stationAdapter: StationAdapter? = null

    /**
     * Read by StationsObserver, which passes loaded stack items to it.
     */
    var stacksAdapter: StacksAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.debug(this, "onCreateView()")

        // create binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stations, container, false)

        //setup viewmodel
        viewModel = ViewModelProvider(this).get(StationsViewModel::class.java)

        // Set first so the bindViewModel call below can reach this fragment through the view
        // model's listener.
        viewModel.listener = this

        // setup viewmodel
        viewModel.initialize(
            getString(R.string.main_title_stations),
            Player,
            StationRepo,
            FreeListenRepo,
            null,
            RevenueCatManager
        )

        (viewModel.listener as StationsViewModel.StationsView?)?.bindViewModel(viewModel)

        // nowPlaying is given the repositories' selection and stream values before load(), so it
        // loads against the current selection.
        val nowPlaying = viewModel.nowPlaying
        nowPlaying.parentViewModel = viewModel
        nowPlaying.selectedStream = StreamRepo.selectedStream
        nowPlaying.playingStream = StreamRepo.playingStream

        nowPlaying.selectedStation = StationRepo.selectedStation
        // If no station is selected yet, liked keeps its previous value.
        nowPlaying.selectedStation.value?.let {
            nowPlaying.liked.value = LikeManager.isLiked(it) // update if the current station is liked
        }

        nowPlaying.load()

        viewModel.selectedStation = StationRepo.selectedStation
        viewModel.playingStream = StreamRepo.playingStream
        viewModel.stationStack = StationStackRepo.stationStack
        // Registers the view model to receive player events.
        Player.addListener(viewModel)

        binding.lifecycleOwner = this

        // setup station adapter
        stationAdapter = StationAdapter(requireContext(),  binding.recStation)

        // setup rec station
        binding.recStation.layoutManager = CenterZoomLayoutManager()
        binding.recStation.adapter = stationAdapter

        //setup observers
        StationRepo.stationItems.observe(viewLifecycleOwner, StationItemsObserver(this))

        // The cast requires the host to be an AppCompatActivity.
        stacksAdapter = StacksAdapter(
                activity as AppCompatActivity,
                viewLifecycleOwner,
                Player,
                DownloadManager,
                PodcastDownloadRepo.permissionRational,
                this)
        binding.btnStation.adapter = stacksAdapter

        binding.btnStation.layoutManager = LinearLayoutManager(activity)

        viewModel.stationStack.observe(viewLifecycleOwner, StackObserver(this))


        // Any change to customer info redraws every stack item.
        RevenueCatManager.customerInfo.observe(viewLifecycleOwner, CallbackObserver({
            stacksAdapter?.notifyDataSetChanged()
        }, 0))
        return binding.root
    }

    companion object{
        /**
         * Saved as the selected station id when no station is found at the position.
         */
        const val DEFAULT_ID = 0
    }

    override fun setupToolbar() {
        bindRemoteButton(binding.bannerContainer.appBarBinding)
    }

    override fun onStationSelected(position: Int) {
        val radioItems = StationRepo.stationItems.value
        // Positions past the end wrap around. For example, with 5 stations, position 12 picks
        // index 2.
        val stationIndex = position % (radioItems?.size ?: 0)
        // pick the new station
        val newStation = StationRepo.stationItems.value?.get(stationIndex)

        // handle ui
        newStation?.brandAccent?.let {
            // Only a station with a brand accent changes the status bar color; otherwise the color
            // stays as it was.
            StatusBarColorHelper.setStatusBarColor(it, activity?.window)
        }

        // setup new station
        StationRepo.selectedStation.value = newStation

        // save the selected station ID to preferences
        AppInstance.instance?.preferences?.edit()?.putInt("SelectedStationID", newStation?.id ?: DEFAULT_ID)?.apply()

        // Uses the station just stored above; a null station passes a null id.
        StationStackRepo.startStationStackFeed(StationRepo.selectedStation.value?.id)

        // setup new stream
        StreamRepo.selectedStream.value = StreamRepo.getStationStream(StationRepo.selectedStation.value?.id.toString())

        // check updated player state
        viewModel.nowPlaying.load()
        // Only the station whose stream the player is serving shows the player's real state. Any
        // other station shows STOPPED, so switching away from the playing station displays it as
        // stopped.
        StationRepo.selectedStation.value?.let {
            if(Player.currentService == StreamRepo.getStationStream(it.getId())){
                viewModel.nowPlaying.playbackState.value = Player.getPlaybackState()
            } else{
                viewModel.nowPlaying.playbackState.value = AIMPlayerEvent.PlaybackState.STOPPED
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
    }

    override fun onError() {
        super.onError()
    }

    /**
     * Opens ScheduleFragment on top of the current screen. Nothing happens if the host is not a
     * BaseActivity.
     */
    override fun openPaywall() {
        (activity as? BaseActivity)?.addFragmentOnTop(ScheduleFragment())
    }


}
