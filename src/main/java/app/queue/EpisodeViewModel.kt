package app.queue

import android.content.Intent
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import app.permission.AIMPermissionsRationalText
import app.player.DownloadPlaybackViewModel
import app.player.PlaybackViewModel
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.triton.TritonOnDemandManager
import com.renvolia.framework.base.player.PlaybackController
import download.DownloadState
import zm.DownloadManagerRef

/**
 * One podcast episode in a list or a detail: its texts and artwork, its playback and download (kept by
 * [download]), and what the user asks of it (play, share, download, open its series), passed to the
 * listening [OptionsListener].
 */
open class EpisodeViewModel : BaseViewModel<EpisodeViewModel.OptionsListener>() {

    /**
     * What the user asks of an episode. The screens name these callbacks in two ways; each first name passes
     * the call on to the second, so it reaches the name the screen overrides.
     */
    interface OptionsListener {
        /** Open the episode. */
        fun onPodcastClick(item: PodcastItem?) = onDelete(item)
        fun onDelete(item: PodcastItem?) = unhandled("open")

        fun onSeriesClick(item: SeriesItem) = onSeriesSelected(item)
        fun onSeriesSelected(series: SeriesItem?) = unhandled("series")

        fun onPodcastShare(item: PodcastItem?) = onShare(item)
        fun onShare(item: PodcastItem?) = unhandled("share")

        /** Start or stop the episode's download. */
        fun onActionClick(state: DownloadState) = startDownload(state)
        fun startDownload(state: DownloadState?) = unhandled("download")

        fun onPodcastPlay(item: PodcastItem?) = onPlay(item)
        fun onPlay(item: PodcastItem?) = unhandled("play")

        fun onIntentResult(intent: Intent) = onIntent(intent)
        fun onIntent(intent: Intent?) = unhandled("intent")

        /** Load again / go back after an error. */
        fun onRetry() = onBack()
        fun onBack() = unhandled("retry")

        /** The episode's options: opens it. */
        fun onOptions(item: Any?) = onPodcastClick(item as? PodcastItem)

        private fun unhandled(request: String) {
            android.util.Log.d("EpisodeViewModel", "${javaClass.simpleName} has no handler for '$request'")
        }
    }

    /** Playback and download of the episode. */
    @JvmField
    val download = EpisodeDownloadViewModel()

    /** The same, under the names the layouts use. */
    @JvmField
    val downloadViewModel: EpisodeDownloadViewModel = download

    @JvmField
    val downloadPlayback: DownloadPlaybackViewModel = download

    @JvmField
    val playback: PlaybackViewModel = download

    init {
        // the download button's start goes to the listening view, as its other requests do
        download.downloadStarter = object : DownloadPlaybackViewModel.DownloadStarter {
            override fun startDownload(request: DownloadState) = listener?.onActionClick(request) ?: Unit
        }
    }

    var item: PodcastItem? = null

    /** The episode's series (its selected state: followed or not). */
    val series: SeriesItem? get() = item?.let { SeriesRepo.getSeries(it.seriesId) }

    /** What the options button shows the options for. */
    val options: PodcastItem? get() = item

    val optionsListener: OptionsListener? get() = listener

    @JvmField val title = w_2<String>()
    @JvmField val subtitle = w_2<String>()
    @JvmField val time = w_2<String>()
    @JvmField val duration = w_2<String>()
    @JvmField val image = w_2<String>()
    @JvmField val imageUrl = w_2<String>()
    @JvmField val artworkUrl = w_2<String>()
    @JvmField val thumbnailUrl = w_2<String>()
    @JvmField val titleText = w_2<String>()
    @JvmField val subtitleText = w_2<String>()
    @JvmField val titleState = w_2<String>()
    @JvmField val isVisible = w_2<Boolean>()
    @JvmField val subtitleVisible = w_2<Boolean>()
    @JvmField val durationVisible = w_2<Boolean>()

    val isPlaying get() = download.isPlaying

    /** Shows an episode and binds it to the player and the download manager. */
    fun bind(
        item: PodcastItem,
        items: List<PodcastItem>?,
        player: PlaybackController,
        downloadManager: DownloadManagerRef<*>,
        permissionRationale: AIMPermissionsRationalText?,
        downloadingText: String
    ) {
        this.item = item
        val titleValue = item.theTitle
        val imageValue = item.theImageUrl
        listOf(title, titleText, titleState).forEach { it.value = titleValue }
        listOf(image, imageUrl, artworkUrl, thumbnailUrl).forEach { it.value = imageValue }
        val durationValue = item.duration
        duration.value = durationValue
        time.value = durationValue
        durationVisible.value = !durationValue.isNullOrEmpty()
        val description = item.theDescription
        subtitle.value = description
        subtitleText.value = description
        subtitleVisible.value = !description.isNullOrEmpty()
        isVisible.value = false
        download.bindPodcast(
            downloadingText, permissionRationale, item, items, player, downloadManager, TritonOnDemandManager
        )
    }

    fun play() = download.togglePlayback()

    fun onPlay() {
        // the listener queues and plays it; without one, the episode plays itself
        listener?.onPodcastPlay(item) ?: download.togglePlayback()
    }

    fun togglePlayPause() = download.togglePlayback()

    fun onMore() {
        listener?.onOptions(item)
    }

    override fun release() {
        super.release()
        download.onCleared()
    }

    public override fun onCleared() {
        release()
        super.onCleared()
    }
}
