package app.events.viewmodel

import app.base.BaseViewModel
import app.queue.StationDetailModel
import com.bellavex.model.events.EventItem
import com.bellavex.model.stations.StationItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import com.renvolia.framework.player.Player

/** The events list screen: its header (title, station, loading state) and the player the events play on. */
class EventsViewModel : BaseViewModel<EventsViewModel.EventsListener>(), FeedAdapterListener {

    @JvmField
    val header = StationDetailModel()

    var player: Player? = null

    /** Runs when the header asks to load the events again. */
    var refresh: Runnable? = null

    fun setup(
        title: String,
        player: Player?,
        station: StationItem?,
        headerListener: StationDetailModel.StationDetailView?,
        loading: Boolean?,
        refresh: Runnable?
    ) {
        this.player = player
        this.refresh = refresh
        header.title.value = title
        header.station.value = station
        header.loading.value = loading ?: false
        header.listener = headerListener
        listener?.setupToolbar()
    }

    override fun onEventClick(event: EventItem?) {
        listener?.onEventClick(event)
    }

    /** The events screen; it sets up its toolbar once the view model is set up. */
    interface EventsListener : BaseViewModel.ViewModelListener<EventsViewModel> {
        fun setupToolbar()
        fun onEventClick(item: EventItem?)
    }
}
