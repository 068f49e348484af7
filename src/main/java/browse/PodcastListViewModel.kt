/*
 * Turns feed adapter callbacks for a list of podcasts into calls on PodcastListView. Null items
 * and intents are dropped. A podcast options tap passes the whole stored list along with the
 * podcast to onPodcastPlay. Login-required events open the restricted-content screen. The other
 * callbacks are empty bodies.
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
        fun bindViewModel(vm: PodcastListViewModel)
        fun onClose()
        fun onFeedChanged(dl: DownloadState)
        fun onPodcastClick(podcastItem: PodcastItem)
        fun onPlaybackToggle(podcastItem: PodcastItem)
        fun onPodcastPlay(podcastItem: PodcastItem, podcasts: List<PodcastItem>)
        fun showPodcast(podcastItem: PodcastItem)
        fun handleItemOpen(item: BaseItem)
        fun startActivity(intent: Intent)
        fun openRestrictedContent()
    }


    init {
        FilterSortInfo()
    }

    /**
     * init sets this list, and onPodcastOptionsClicked reads it, so init must run before options
     * clicks arrive.
     */
    lateinit var podcasts : List<PodcastItem>

    /** Takes the podcasts the list shows, and binds this view model to the view's layout. */
    fun init(podcasts: List<PodcastItem>) {
        this.podcasts = podcasts
        // Binding is skipped when no view is attached at this point.
        view?.bindViewModel(this)
    }

    /**
     * A null download state is ignored rather than passed to onFeedChanged.
     */
    override fun onCollectionSelected(downoadState: DownloadState?) {
        downoadState?.let { view?.onFeedChanged(it) }
    }

    override fun onPodcastClicked(podcastItem: PodcastItem) {
        view?.onPodcastClick(podcastItem)
    }

    /**
     * The view receives the tapped podcast together with the full list, so it has the surrounding
     * podcasts as well as the chosen one.
     */
    override fun onPodcastOptionsClicked(podcastItem: PodcastItem) {
        view?.let { it.onPodcastPlay(podcastItem, podcasts) }
    }

    /**
     * Series go through the generic handleItemOpen rather than a series-specific view callback.
     */
    override fun onSeriesClicked(item: SeriesItem?) {
        item?.let { view?.handleItemOpen(it) }
    }

    /**
     * Series detail taps do nothing here, unlike series taps above.
     */
    override fun onSeriesDetailClicked(seriesItem: SeriesItem) {
    }

    override fun onPodcastDetailClicked(podcastItem: PodcastItem) {
        view?.showPodcast(podcastItem)
    }

    /**
     * A null intent is dropped; only a non-null one is started by the view.
     */
    override fun onIntent(intent: Intent?) {
        intent?.let { view?.startActivity(it) }
    }

    /**
     * The view's restricted-content screen handles login-required events.
     */
    override fun onLoginRequired() {
        view?.openRestrictedContent()
    }

    override fun onCleared() {
        Logger.info(this, "onCleared()")
    }

    /**
     * Mood, live, publisher, event, title, show, button, article and category callbacks below are
     * empty bodies.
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
