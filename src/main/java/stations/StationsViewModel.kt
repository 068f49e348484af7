package stations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import app.media2.PlayerEventListener
import app.queue.NowPlayingViewModel
import app.queue.StationDetailModel
import com.bellavex.model.BaseItem
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.view.adapter.stacks.StackListener
import com.bellavex.view.view.StationsRecyclerView
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.player.Player

/**
 * The stations screens: the stations tab (a carousel of stations, what is on now, the station's stacks) and the
 * liked stations list
 */
class StationsViewModel : BaseViewModel<StationsViewModel.Listener>(), StationsRecyclerView.PositionListener,
    PlayerEventListener, NowPlayingViewModel.NowPlayingView {

    interface Listener {
        fun bindViewModel(viewModel: ViewModel)

        fun showUnlikeOptions(baseItem: BaseItem)

        fun onItemClicked(baseItem: BaseItem)
    }

    /** The stations tab */
    interface StationsView : Listener, StackListener {
        /** The carousel settled on the station at [position] */
        fun onStationSelected(position: Int)

        fun openPaywall()

        /** Sets up the tab's toolbar (its cast button) once the view model is initialised */
        fun setupToolbar()

        /** A click on an item plays it */
        override fun onItemClicked(baseItem: BaseItem) = handleItemClick(baseItem)
    }

    /** Told when the carousel settles on another position */
    fun interface PositionHandler {
        fun onPositionChanged(position: Int)
    }

    var positionHandler: PositionHandler? = PositionHandler { position ->
        (listener as? StationsView)?.onStationSelected(position)
    }

    @JvmField
    val title = w_2<String>()

    /** What is on now on the selected station */
    @JvmField
    val nowPlaying = NowPlayingViewModel()

    /** The title bar of the stations tab */
    @JvmField
    val detail = StationDetailModel()

    /** The station the carousel shows */
    @JvmField
    var currentStation: w_2<StationItem> = StationRepo.selectedStation

    var selectedStation: w_2<StationItem>
        get() = currentStation
        set(value) {
            currentStation = value
        }

    var playingStream: w_2<StreamItem?> = StreamRepo.playingStream

    var stationStack: MutableLiveData<StackDataItem> = MutableLiveData()

    /** The liked stations */
    var stations: LiveData<List<BaseItem>> = MutableLiveData()

    private var player: Player? = null

    /** Whether the user may listen beyond the free plays, given the purchases */
    var freeListenRepo: FreeListenRepo? = null
        private set

    var revenueCatManager: RevenueCatManager? = null
        private set

    fun initialize(
        title: String,
        player: Player,
        stationRepo: StationRepo,
        freeListenRepo: FreeListenRepo?,
        @Suppress("UNUSED_PARAMETER") downloadManager: Any?,
        revenueCatManager: RevenueCatManager?
    ) {
        this.title.value = title
        this.player = player
        this.currentStation = stationRepo.selectedStation
        this.freeListenRepo = freeListenRepo
        this.revenueCatManager = revenueCatManager
        detail.title.value = title
        detail.station = stationRepo.selectedStation
        nowPlaying.view = this
        (listener as? StationsView)?.setupToolbar()
    }

    /** The station's schedule, from the now-playing panel */
    override fun onLikeContainerClicked() {
        (listener as? StationsView)?.openPaywall()
    }

    /**
     * Keeps the now-playing state of the selected station up to date
     */
    override fun playerEventReceived(event: AIMPlayerEvent) {
        if (event.playerEvent != AIMPlayerEvent.PlayerEvent.PLAYBACK) return
        val station = currentStation.value ?: return
        nowPlaying.state.value =
            if (Player.getCurrentMedia() == StreamRepo.getStationStream(station.getId())) event.playbackState
            else AIMPlayerEvent.PlaybackState.STOPPED
    }

    override fun onCleared() {
        player?.removeListener(this)
        player = null
        super.onCleared()
    }
}
