/*
 * Shows the events list screen. onCreateView creates an EventsViewModel with a title and the
 * Player object and binds it. It then puts a FeedAdapter in a vertical RecyclerView and observes
 * EventRepo's event page list for as long as the view lives. onDestroyView detaches the adapter,
 * and item clicks go to MainFragment's onEvent.
 */
package app.ui.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchingObserver
import app.databinding.HeaderListBinding
import app.events.viewmodel.EventsViewModel
import app.home.MainFragment
import com.nornevan.c98fm.R
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.events.EventItem
import com.bellavex.model.events.EventRepo
import com.bellavex.view.adapter.feed.FeedAdapter
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player

class EventsFragment : MainFragment(), EventsViewModel.EventsListener {

    private lateinit var binding : HeaderListBinding
    private lateinit var viewModel : EventsViewModel
    var adapter : FeedAdapter? = null

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {

        // Bind view with dataBinding
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_events,
            container,
            false)
        // Create viewModel and add listener to view
        viewModel = ViewModelProvider(this).get(EventsViewModel::class.java)
        viewModel.listener = this

        // Set up the viewModel
        val title = getString(R.string.events_title)
        val player = Player
        // The last four setup arguments are passed as null.
        viewModel.setup(title, player, null, null, null, null)

        // Set listener in viewModel and bind viewModel to view
        viewModel.listener?.bindViewModel(viewModel)
        binding.lifecycleOwner = this

        // The DownloadManager object is passed to the adapter in its videoPlayer argument.
        val videoPlayer = DownloadManager
        val permissionRational = PodcastDownloadRepo.permissionRational
        adapter = FeedAdapter(this, viewModel, player, videoPlayer, permissionRational)
        binding.recyclerView.adapter = adapter
        val linearLayoutManager : RecyclerView.LayoutManager = LinearLayoutManager(this.activity)
        binding.recyclerView.layoutManager = linearLayoutManager

        // Observe event page list
        EventRepo.eventPageList.observe(viewLifecycleOwner, DispatchingObserver(this, 1))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guard covers an onDestroyView that runs when binding was never assigned, for example
        // if inflation threw.
        if (::binding.isInitialized) {
            // Clearing the adapter's lifecycle owner and detaching it from the RecyclerView stops
            // the adapter from holding on to the destroyed view.
            adapter?.lifecycleOwner = null
            binding.recyclerView.adapter = null
        }
    }

    override fun bindViewModel(viewModel : ViewModel) {
        binding.setViewModel(viewModel as EventsViewModel)
    }

    override fun setupToolbar() {
        // The header view from the binding is used for the remote button.
        bindRemoteButton(binding.header)
    }

    override fun onEventClick(item: EventItem?) = onEvent(item)

    companion object {
        val initialPageIndex = 0
    }

    /**
     * Both refresh and error handling only pass through to MainFragment.
     */
    override fun onRefresh() {
        super.onRefresh()
    }

    override fun onError() {
        super.onError()
    }
}
