package player

import androidx.lifecycle.w_2
import app.base.BaseViewModel
import app.media2.PlayableSource
import app.media2.PlayerEventListener
import app.permission.PermissionRationale
import app.queue.ContentViewModel
import com.bellavex.model.BaseItem
import com.bellavex.model.like.LikeManager
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.triton.TritonOnDemandManager
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.player.Player
import download.DownloadState

/**
 * The full player screen: what plays (artwork, titles, the show on air or the episode), its controls
 * (play/pause through [contentViewModel], skip and seek through [player]) and what the screen offers
 * (queue, like, info, contact).
 */
class PlayerViewModel : BaseViewModel<PlayerViewModel.ViewListener>(), PlayerEventListener {

    @JvmField val currentItem = w_2<PlayableSource>()
    @JvmField val currentShow = w_2<ShowItem>()
    @JvmField val isOnDemand = w_2(false)
    @JvmField val liked = w_2(false)

    @JvmField val headerText = w_2<String>()
    @JvmField val headerBackground = w_2<String>()
    @JvmField val artworkUrl = w_2<String>()
    @JvmField val backgroundImageUrl = w_2<String>()
    @JvmField val accentColor = w_2<Int>()

    @JvmField val liveTitle = w_2<String>()
    @JvmField val liveInfoText = w_2<String>()
    @JvmField val liveStartText = w_2<String>()
    @JvmField val liveEndText = w_2<String>()
    @JvmField val liveSeekColor = w_2<Int>()

    @JvmField val nextVisible = w_2(false)
    @JvmField val previousVisible = w_2(false)
    @JvmField val infoVisible = w_2(false)
    @JvmField val contactVisible = w_2(false)
    @JvmField val controlsVisible = w_2(true)
    @JvmField val titleHidden = w_2(false)

    /** Play/pause and progress of what plays. */
    @JvmField val contentViewModel = ContentViewModel()

    /** Skip and seek, once the player is bound. */
    var player: Controls? = null

    private var playback: Player? = null
    private var downloadManager: DownloadManager? = null
    private var permissionRationale: PermissionRationale? = null

    fun setViewListener(listener: ViewListener) {
        this.listener = listener
    }

    fun init(player: Player, downloadManager: DownloadManager, permissionRationale: PermissionRationale) {
        this.playback = player
        this.player = Controls(player)
        this.downloadManager = downloadManager
        this.permissionRationale = permissionRationale
        player.addListener(this)
        refresh()
        listener?.bindViewModel(this)
        listener?.bindMediaRouteButton()
    }

    /** The queue can't be opened while a live stream plays. */
    fun isQueueUnavailable(): Boolean = isOnDemand.value != true

    /** Only what the like service knows (stations and episodes) can be liked. */
    fun isLikeDisabled(): Boolean = currentItem.value !is BaseItem

    override fun playerEventReceived(event: AIMPlayerEvent) {
        when (event.playerEvent) {
            AIMPlayerEvent.PlayerEvent.METADATA,
            AIMPlayerEvent.PlayerEvent.PLAYBACK,
            AIMPlayerEvent.PlayerEvent.COMPLETE -> refresh()
            else -> {}
        }
    }

    /** Takes what the player plays now. */
    fun refresh() {
        val controller = playback ?: return
        val item = controller.getCurrentMedia()
        currentItem.value = item
        val onDemand = item is PodcastItem
        isOnDemand.value = onDemand
        if (item != null) {
            if (item is PodcastItem) {
                val dm = downloadManager
                if (dm != null) {
                    contentViewModel.bindPodcast(
                        "Downloading", permissionRationale, item, null, controller, dm, TritonOnDemandManager
                    )
                }
            } else {
                contentViewModel.bindStream(item, null, controller, TritonOnDemandManager)
            }
            artworkUrl.value = item.imageUrl
            backgroundImageUrl.value = item.imageUrl
            headerText.value = item.title
        }
        val show = (item as? PodcastItem)?.showId?.let { ShowRepo.getShow(it) }
        currentShow.value = show
        contactVisible.value = show != null
        infoVisible.value = show != null
        val schedule = (item as? StreamItem)?.scheduleInfo
        liveTitle.value = schedule?.label
        liveStartText.value = schedule?.startTime
        liveEndText.value = schedule?.finishTime
        nextVisible.value = onDemand && controller.hasNext()
        previousVisible.value = onDemand && controller.hasPrevious()
        liked.value = LikeManager.isLiked(item as? BaseItem)
    }

    override fun onCleared() {
        playback?.removeListener(this)
        super.onCleared()
    }

    /** Skip and seek of the player. */
    class Controls(private val player: Player) {
        fun rewind() = player.seekBackward()
        fun forward() = player.seekForward()
        fun previous() = player.skipBackward()
        fun next(fromCompletion: Boolean) = player.skipForward(fromCompletion)
    }

    /** The player screen. */
    interface ViewListener : BaseViewModel.ViewModelListener<PlayerViewModel> {
        fun close()
        fun openQueue()
        /** The show's contact details are in its details. */
        fun openContact(show: ShowItem) = showShowDetails(show)
        fun showInfo()
        /** Opens the series of an episode that can't be played yet (its subscription). */
        fun showSeries(series: SeriesItem?)
        fun showShowDetails(show: ShowItem)
        fun bindMediaRouteButton()
        fun startDownload2(dlVm: DownloadState)
    }

    /** A screen that shows or hides the player. */
    interface PlayerNavigator {
        fun showPlayer()
        fun hidePlayer()
    }
}
