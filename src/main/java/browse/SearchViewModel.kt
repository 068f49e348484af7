package browse

import android.content.Intent
import com.bellavex.model.BaseItem
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.articles.ArticleListItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.search.SearchRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.base.BaseViewModel
import logging.Logger
import download.DownloadState

class SearchViewModel : BaseViewModel<SearchViewModel.SearchView2>(), FeedAdapterListener {

    interface SearchView2 : ViewModelListener<SearchViewModel> {
        fun onMoodSelected(item: MoodItem?)
        fun onPublisherSelected(item: PublisherItem?)
        fun onShowSelected(item: ShowItem?)
        fun onResultsChanged()
        fun onDataLoaded()
        fun onCollectionSelected(downoadState: DownloadState?)
        fun onPodcastClicked(podcastItem: PodcastItem)
        fun onPodcastPlay(podcastItem: PodcastItem, podcasts: List<PodcastItem>?)
        fun onTitleClicked(item: TitleItem?)
        fun onButtonClicked(item: ButtonItem?)
        fun onSeriesClicked(item: SeriesItem?)
        fun onTitleMoreClicked(item: TitleItem?)
        fun onSeriesDetailClicked(seriesItem: SeriesItem)
        fun onPodcastDetailClicked(podcastItem: PodcastItem)
        fun onIntent(intent: Intent?)
        fun onLoginRequired()
        fun onCategoryClicked(item: CategoryItem?)
    }

    override fun onMoodSelected(item: MoodItem?) {
        view?.onMoodSelected(item)
    }

    override fun onLiveSelected(item: LiveItem?) {
    }

    override fun onPublisherSelected(item: PublisherItem?) {
        view?.onPublisherSelected(item)
    }

    override fun onEventSelected(item: EventItem?) {
    }

    override fun onTitleSelected(item: TitleItem?) {
    }

    override fun onShowSelected(item: ShowItem) {
        SearchRepo.addRecentResult(item)
        view?.onShowSelected(item)
    }

    override fun onCollectionSelected(downoadState: DownloadState?) {
        view?.onCollectionSelected(downoadState)
    }

    override fun onPodcastClicked(podcastItem: PodcastItem) {
        view?.onPodcastClicked(podcastItem)
    }

    override fun onTitleClicked(item: TitleItem?) {
        view?.onTitleClicked(item)
    }

    override fun onPodcastOptionsClicked(podcastItem: PodcastItem) {
        view?.onPodcastPlay(podcastItem, SearchRepo.searchItems.d()?.filterIsInstance<PodcastItem>())
    }

    override fun onButtonClicked(item: ButtonItem?) {
        view?.onButtonClicked(item)
    }

    override fun onArticleClicked(item: ArticleItem) {
        SearchRepo.addRecentResult(item)
        val articles: List<ArticleItem>? = SearchRepo.searchItems.d()?.filterIsInstance<ArticleItem>()
        view?.let {
            articles?.indexOf(item)
            it.onResultsChanged()
        }
    }

    override fun onSeriesClicked(item: SeriesItem?) {
        view?.onSeriesClicked(item)
    }

    override fun onTitleMoreClicked(item: TitleItem?) {
        view?.onTitleMoreClicked(item)
    }

    override fun onSeriesDetailClicked(seriesItem: SeriesItem) {
        SearchRepo.addRecentResult(seriesItem)
        view?.onSeriesDetailClicked(seriesItem)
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

    override fun onArticleLongClicked(item: ArticleItem) {
        SearchRepo.addRecentResult(item)
        val articles: MutableList<Any?> = mutableListOf()
        SearchRepo.searchItems.d()?.filterIsInstance<ArticleListItem>()?.forEach { articles.addAll(it.list) }
        view?.let {
            articles.indexOf(item)
            it.onResultsChanged()
        }
    }

    override fun onCategoryClicked(item: CategoryItem?) {
        view?.onCategoryClicked(item)
    }

    override fun onCleared() {
        Logger.info(this, "onCleared()")
    }

}
