/*
 * Forwards article taps from a feed adapter to a view that opens the tapped article. Every other
 * feed callback is an empty body. init must run before an article click arrives while a view is
 * attached, because the click handler reads the lateinit article list.
 */
package browse

import android.content.Intent
import com.bellavex.model.BaseItem
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.base.BaseViewModel
import logging.Logger
import download.DownloadState

class ArticleListViewModel : BaseViewModel<ArticleListViewModel.ArticleListView>(), FeedAdapterListener {

    interface ArticleListView : ViewModelListener<ArticleListViewModel> {
        fun bindViewModel(vm: ArticleListViewModel)
        fun onClose()
        fun handleItemOpen(item: BaseItem)
    }

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var articles : List<ArticleItem>

    /** Takes the articles the list shows, and binds this view model to the view's layout. */
    fun init(articles: List<ArticleItem>) {
        this.articles = articles
        // If no view is attached yet, nothing is bound, and a later call to init is needed.
        view?.bindViewModel(this)
    }

    /**
     * Nothing happens when no view is attached or the item is null; otherwise the item goes to
     * handleItemOpen.
     */
    override fun onArticleClicked(item: ArticleItem?) {
        view?.let {
            articles.indexOf(item)
            item?.let { a -> it.handleItemOpen(a) }
        }
    }

    /**
     * Only logs; the class keeps no resources that need releasing.
     */
    override fun onCleared() {
        Logger.info(this, "onCleared()")
    }

    /**
     * The feed callbacks from here down do nothing in this list.
     */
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

    override fun onCollectionSelected(downoadState: DownloadState?) {
    }

    override fun onPodcastClicked(podcastItem: PodcastItem) {
    }

    override fun onTitleClicked(item: TitleItem?) {
    }

    override fun onPodcastOptionsClicked(podcastItem: PodcastItem) {
    }

    override fun onButtonClicked(item: ButtonItem?) {
    }

    override fun onSeriesClicked(item: SeriesItem?) {
    }

    override fun onTitleMoreClicked(item: TitleItem?) {
    }

    override fun onSeriesDetailClicked(seriesItem: SeriesItem) {
    }

    override fun onPodcastDetailClicked(podcastItem: PodcastItem) {
    }

    override fun onIntent(intent: Intent?) {
    }

    override fun onLoginRequired() {
    }

    override fun onArticleLongClicked(item: ArticleItem?) {
    }

    override fun onCategoryClicked(item: CategoryItem?) {
    }
}
