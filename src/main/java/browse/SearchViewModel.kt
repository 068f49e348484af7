/*
 * Routes taps on search results to SearchView2. Shows, series details and articles are also
 * recorded in SearchRepo as recent results. Podcast playlists and article lists are built from
 * SearchRepo.searchItems at the moment of the tap. So they reflect whatever results are current
 * then, and a null value gives an empty list.
 */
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

/**
 * Implements FeedAdapterListener so the search result feed can send its taps here.
 */
class SearchViewModel : BaseViewModel<SearchViewModel.SearchView2>(), FeedAdapterListener {

    interface SearchView2 : ViewModelListener<SearchViewModel> {
        fun bindViewModel(vm: SearchViewModel)
        fun onMoodSelected(moodItem: MoodItem)
        fun onCategorySelected(categoryItem: CategoryItem)
        fun onPublisherSelected(publisherItem: PublisherItem)
        fun onSeriesSelected(seriesItem: SeriesItem)
        fun onShowSelected(showItem: ShowItem)
        fun onButtonClick(buttonItem: ButtonItem)
        fun onTitleClick(item: TitleItem)
        fun onFeedChanged(dl: DownloadState)
        fun onPodcastClick(podcastItem: PodcastItem)
        fun onPlaybackToggle(podcastItem: PodcastItem)
        fun onPodcastPlay(podcastItem: PodcastItem, podcasts: List<PodcastItem>)
        fun showPodcast(podcastItem: PodcastItem)
        fun handleItemOpen(item: BaseItem)
        fun startActivity(intent: Intent)
        fun openRestrictedContent()
        fun onClose()
    }

    /** Binds this view model to the view's layout, once the view listens. */
    fun init() {
        view?.bindViewModel(this)
    }

    override fun onMoodSelected(item: MoodItem?) {
        item?.let { view?.onMoodSelected(it) }
    }

    override fun onLiveSelected(item: LiveItem?) {
    }

    override fun onPublisherSelected(item: PublisherItem?) {
        item?.let { view?.onPublisherSelected(it) }
    }

    override fun onEventSelected(item: EventItem?) {
    }

    override fun onTitleSelected(item: TitleItem?) {
    }

    /**
     * The show is recorded before the view is told, so it is saved even when no view is attached.
     */
    override fun onShowSelected(item: ShowItem) {
        SearchRepo.addRecentResult(item)
        view?.onShowSelected(item)
    }

    /**
     * A null download state is ignored.
     */
    override fun onCollectionSelected(downoadState: DownloadState?) {
        downoadState?.let { view?.onFeedChanged(it) }
    }

    override fun onPodcastClicked(podcastItem: PodcastItem) {
        view?.onPodcastClick(podcastItem)
    }

    override fun onTitleClicked(item: TitleItem?) {
        item?.let { view?.onTitleClick(it) }
    }

    /**
     * filterIsInstance keeps only podcasts from the mixed results. Example: [series, podcastA,
     * article, podcastB] gives [podcastA, podcastB]. With no results the view gets an empty list.
     */
    override fun onPodcastOptionsClicked(podcastItem: PodcastItem) {
        view?.onPodcastPlay(podcastItem, SearchRepo.searchItems.d()?.filterIsInstance<PodcastItem>() ?: emptyList())
    }

    override fun onButtonClicked(item: ButtonItem?) {
        item?.let { view?.onButtonClick(it) }
    }

    /**
     * The article is recorded as a recent result first; it is then opened through handleItemOpen
     * if a view is attached.
     */
    override fun onArticleClicked(item: ArticleItem) {
        SearchRepo.addRecentResult(item)
        val articles: List<ArticleItem>? = SearchRepo.searchItems.d()?.filterIsInstance<ArticleItem>()
        view?.let {
            articles?.indexOf(item)
            it.handleItemOpen(item)
        }
    }

    /**
     * Unlike onSeriesDetailClicked, this does not record the series as a recent result.
     */
    override fun onSeriesClicked(item: SeriesItem?) {
        item?.let { view?.onSeriesSelected(it) }
    }

    /**
     * "More" on a title goes to the same view callback as a tap on the title itself.
     */
    override fun onTitleMoreClicked(item: TitleItem?) {
        item?.let { view?.onTitleClick(it) }
    }

    /**
     * The series is recorded as a recent result before the view opens it.
     */
    override fun onSeriesDetailClicked(seriesItem: SeriesItem) {
        SearchRepo.addRecentResult(seriesItem)
        view?.onSeriesSelected(seriesItem)
    }

    override fun onPodcastDetailClicked(podcastItem: PodcastItem) {
        view?.showPodcast(podcastItem)
    }

    override fun onIntent(intent: Intent?) {
        intent?.let { view?.startActivity(it) }
    }

    override fun onLoginRequired() {
        view?.openRestrictedContent()
    }

    /**
     * Flattens the articles nested in each ArticleListItem group. Example: groups of 2 and 3
     * articles give a list of 5.
     */
    override fun onArticleLongClicked(item: ArticleItem) {
        SearchRepo.addRecentResult(item)
        val articles: MutableList<Any?> = mutableListOf()
        SearchRepo.searchItems.d()?.filterIsInstance<ArticleListItem>()?.forEach { articles.addAll(it.list) }
        view?.let {
            articles.indexOf(item)
            it.handleItemOpen(item)
        }
    }

    /**
     * A null category is ignored.
     */
    override fun onCategoryClicked(item: CategoryItem?) {
        item?.let { view?.onCategorySelected(it) }
    }

    /**
     * Only logs; the class keeps no resources that need releasing.
     */
    override fun onCleared() {
        Logger.info(this, "onCleared()")
    }

}
