package app.queue

import androidx.lifecycle.w_2
import app.base.BaseViewModel
import android.graphics.Color
import app.player.PlaybackViewModel
import com.bellavex.model.like.LikeManager
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.player.Player
import stations.StationsViewModel

/**
 * Now playing: the station and stream on air, their title, logo and accent, the player's state, and
 * whether the listener likes the station.
 */
class NowPlayingViewModel : BaseViewModel<NowPlayingViewModel.NowPlayingView>() {

    @JvmField
    val state = w_2<AIMPlayerEvent.PlaybackState>()

    @JvmField
    val stationLive = w_2<StationItem>()

    @JvmField
    val streamLive = w_2<StreamItem>()

    @JvmField
    val stationTitleLive = w_2<String>()

    @JvmField
    val titleLive = w_2<String>()

    @JvmField
    val tintLive = w_2<Int>()

    @JvmField
    val logo = w_2<String>()

    @JvmField
    val enableLogoLive = w_2(true)

    @JvmField
    val isLikedLive = w_2(false)

    /** The like state, under the name the like requests set it by. */
    val likedState: w_2<Boolean> get() = isLikedLive

    @JvmField
    val playbackViewModel = ContentViewModel()

    /** True when shown in the full player rather than in a list. */
    var fullPlayer = false

    fun isFullPlayer(): Boolean = fullPlayer

    /** The player's state, under the name the stations tab sets it by. */
    val playbackState: w_2<AIMPlayerEvent.PlaybackState> get() = state

    /** The like state, under the name the stations tab sets it by. */
    val liked: w_2<Boolean> get() = isLikedLive

    /** The stations tab that shows this view model. */
    var parentViewModel: StationsViewModel? = null

    /** The station picked in the carousel, the stream picked for it and the stream that plays. */
    var selectedStation: w_2<StationItem> = StationRepo.selectedStation
    var selectedStream: w_2<StreamItem?> = StreamRepo.selectedStream
    var playingStream: w_2<StreamItem?> = StreamRepo.playingStream

    /**
     * Shows the selected station and its stream: the station's name, accent and logo, what is on now,
     * whether the station is liked and whether its stream is the one that plays.
     */
    fun load() {
        val station = selectedStation.value
        val stream = selectedStream.value
        stationLive.value = station
        streamLive.value = stream
        stationTitleLive.value = station?.title
        titleLive.value = stream?.scheduleInfo?.label ?: stream?.theTitle
        logo.value = station?.logos?.dial
        station?.brandAccent?.let { accent ->
            tintLive.value = runCatching { Color.parseColor(if (accent.startsWith("#")) accent else "#$accent") }
                .getOrNull()
        }
        station?.let { isLikedLive.value = LikeManager.isLiked(it) }
        state.value = if (stream != null && Player.currentService == stream) Player.getPlaybackState()
            else AIMPlayerEvent.PlaybackState.STOPPED
    }

    /** Takes the player's current state. */
    fun refreshState() {
        state.value = Player.getPlaybackState()
    }

    interface NowPlayingView : BaseViewModel.ViewModelListener<NowPlayingViewModel> {
        fun onLikeContainerClicked()
    }
}
