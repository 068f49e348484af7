/*
 * Shows one podcast episode with its like, subscription and download states. init stores the item,
 * works out each state from LikeManager and SeriesRepo, and binds an EpisodeViewModel to the
 * player and the DownloadManager. It then registers this class as that model's options listener
 * and attaches the view last. Listener callbacks are passed to the view, and downloads are first
 * checked against the paywall. Because podcastItem is lateinit, init must run before onCleared or
 * any callback that reads it.
 */
package podcast.detail

import android.content.Intent
import androidx.lifecycle.w_2
import app.queue.ContentViewModel
import app.queue.EpisodeViewModel
import app.series.PaywallPresenter
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import logging.Logger
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.like.LikeManager
import com.bellavex.model.series.SeriesRepo
import com.renvolia.framework.base.player.PlaybackController
import com.renvolia.framework.download.DownloadManager
import download.DownloadState

internal class PodcastLikeViewModel : PaywallPresenter<PodcastLikeViewModel.PodcastLikeView>(),
    EpisodeViewModel.OptionsListener {

    interface PodcastLikeView : PaywallPresenter.PaywallView<PodcastLikeViewModel> {
        fun showDownload(state: DownloadState?)
        fun showDelete(item: PodcastItem)
        fun dismiss()
    }

    /**
     * Set only by init. onCleared logs it, so clearing before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var podcastItem: PodcastItem

    val titleState = w_2<String>()
    val loadingState = w_2<Boolean>()
    val subscriptionState = w_2<Boolean>()
    val likedState = w_2<Boolean>()
    val seriesSync = ContentViewModel()
    val episodeSync = EpisodeViewModel()

    /** Shows [podcast] (picked from [podcasts]) and binds it to the player and the downloads. */
    fun init(podcast: PodcastItem, podcasts: List<PodcastItem>, player: PlaybackController) {
        podcastItem = podcast
        titleState.l(podcast.theTitle)
        likedState.l(LikeManager.isLiked(podcast))
        // Only an explicit true counts as subscribed. For example, an unknown seriesId that makes
        // getSeries return null, or a series whose selected value is null, both give false.
        subscriptionState.l(SeriesRepo.getSeries(podcast.seriesId)?.selected?.value == true)
        loadingState.l(false)
        episodeSync.bind(podcast, podcasts, player, DownloadManager, PodcastDownloadRepo.permissionRational, "Downloading")
        // Set after bind, so a callback fired during bind itself does not reach this class.
        episodeSync.listener = this
        // Attached last, so the view sees title, like and subscription states that are already
        // filled.
        view?.bindViewModel(this)
    }

    override fun startDownload(state: DownloadState?) {
        Logger.log(this, "startDownload()")
        // A blocked user gets an early return, so the view never receives the download state.
        if (isAccessBlocked()) return
        view?.showDownload(state)
    }

    override fun onPlay(item: PodcastItem?) {
    }

    override fun onDelete(item: PodcastItem?) {
    }

    override fun onSeriesSelected(series: SeriesItem?) {
        view?.showSubscriptionDialog(series)
    }

    override fun onIntent(intent: Intent?) {
        view?.launchActivity(intent)
    }

    override fun onShare(item: PodcastItem?) {
    }

    override fun onBack() {
        view?.openRestrictedContent()
    }

    override fun onCleared() {
        Logger.log(this, "onCleared($podcastItem")
        seriesSync.onCleared()
        // Both child models are cleared here, because nothing else in this class clears them.
        episodeSync.onCleared()
    }

}
