package browse

import android.content.Intent
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.base.BaseViewModel
import logging.Logger
import download.DownloadState

class PodcastListViewModel : BaseViewModel<PodcastListViewModel.PodcastListView>(), FeedAdapterListener {

    interface PodcastListView : ViewModelListener<PodcastListViewModel> {
        fun onDataLoaded()
        fun onFeedChanged(downoadState: DownloadState?)
        fun onPodcastClick(podcastItem: PodcastItem)
        fun onPodcastPlay(podcastItem: PodcastItem, podcasts: List<PodcastItem>)
        fun onSeriesClicked(item: SeriesItem?)
        fun onPodcastDetailClicked(podcastItem: PodcastItem)
        fun onIntent(intent: Intent?)
        fun onLoginRequired()
    }


    init {
        FilterSortInfo()
    }

    lateinit var podcasts : List<PodcastItem>

    override fun onCollectionSelected(downoadState: DownloadState?) {
        view?.onFeedChanged(downoadState)
    }

    override fun onPodcastClicked(podcastItem: PodcastItem) {
        view?.onPodcastClick(podcastItem)
    }

    override fun onPodcastOptionsClicked(podcastItem: PodcastItem) {
        view?.let { it.onPodcastPlay(podcastItem, podcasts) }
    }

    override fun onSeriesClicked(item: SeriesItem?) {
        view?.onSeriesClicked(item)
    }

    override fun onSeriesDetailClicked(seriesItem: SeriesItem) {
    }

    override fun onPodcastDetailClicked(podcastItem: PodcastItem) {
        view?.onPodcastDetailClicked(podcastItem)
    }

    override fun onIntent(intent: Intent?) {
        view?.onIntent(intent)
    }

    override fun onLoginRequired() {
        view?.onLoginRequired()
    }

    override fun onCleared() {
        Logger.info(this, "onCleared()")
    }

    override fun onMoodSelected(item: MoodItem?) {
    }

    override fun onLiveSelected(item: LiveItem?) {
    }

    override fun onPublisherSelected(item: PublisherItem?) {
    }

    override fun onEventSelected(item: EventItem?) {
    }

    override fun onTitleSelected(item: TitleItem?) {
    }

    override fun onShowSelected(item: ShowItem?) {

    }

    override fun onTitleClicked(item: TitleItem?) {
    }

    override fun onButtonClicked(item: ButtonItem?) {
    }

    override fun onArticleClicked(item: ArticleItem?) {
    }

    override fun onTitleMoreClicked(item: TitleItem?) {
    }

    override fun onArticleLongClicked(item: ArticleItem?) {
    }

    override fun onCategoryClicked(item: CategoryItem?) {
    }
}
