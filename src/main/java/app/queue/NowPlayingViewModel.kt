package app.queue

import androidx.lifecycle.w_2
import app.base.BaseViewModel
import app.player.PlaybackViewModel
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.player.Player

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
    val playbackViewModel = PlaybackViewModel()

    /** True when shown in the full player rather than in a list. */
    var fullPlayer = false

    fun isFullPlayer(): Boolean = fullPlayer

    /** Takes the player's current state. */
    fun refreshState() {
        state.value = Player.getPlaybackState()
    }

    interface NowPlayingView : BaseViewModel.ViewModelListener<NowPlayingViewModel> {
        fun onLikeContainerClicked()
    }
}
