package podcast.detail

import android.content.Intent
import androidx.lifecycle.w_2
import app.queue.ContentViewModel
import app.queue.EpisodeViewModel
import app.series.PaywallPresenter
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import logging.Logger
import download.DownloadState

internal class PodcastLikeViewModel : PaywallPresenter<PodcastLikeViewModel.PodcastLikeView>(),
    EpisodeViewModel.OptionsListener {

    interface PodcastLikeView : PaywallPresenter.PaywallView<PodcastLikeViewModel> {
        fun showDownload(state: DownloadState?)
        fun showDelete(item: PodcastItem)
        fun dismiss()
    }

    lateinit var podcastItem: PodcastItem

    val titleState = w_2<String>()
    val loadingState = w_2<Boolean>()
    val subscriptionState = w_2<Boolean>()
    val likedState = w_2<Boolean>()
    val seriesSync = ContentViewModel()
    val episodeSync = EpisodeViewModel()

    override fun startDownload(state: DownloadState?) {
        Logger.log(this, "startDownload()")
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
        episodeSync.onCleared()
    }

}
