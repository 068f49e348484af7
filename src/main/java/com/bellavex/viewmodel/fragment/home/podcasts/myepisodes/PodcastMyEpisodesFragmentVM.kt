/*
 * Drives the my-episodes page, which lists downloaded podcasts and then the latest feed episodes
 * after filtering. init must run first: it shares one FilterSortInfo with the download repo and
 * the feed, builds the feed, and starts a main-thread coroutine. Once the feed has reported, that
 * coroutine rebuilds the item list and the empty flag. It also registers a download observer that
 * onCleared later removes, together with cancelling the coroutine. Adapter callbacks either
 * forward to the view or do nothing.
 */
package com.bellavex.viewmodel.fragment.home.podcasts.myepisodes

import com.renvolia.framework.feed.FeedConfig
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.series.PaywallPresenter
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.podcasts.PodcastsFeed
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.strings.StringRepo
import com.bellavex.view.adapter.feed.FeedAdapterListener
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.loadFeeds
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import observer.DownloadObserver
import download.DownloadState

class PodcastMyEpisodesFragmentVM : PaywallPresenter<PodcastMyEpisodesFragmentVM.View2>(), FeedAdapterListener {

    interface View2 : PaywallPresenter.PaywallView<PodcastMyEpisodesFragmentVM> {
        fun openTitle(item: TitleItem, filterSortInfo: FilterSortInfo)
        fun onFeedChanged(downloadState: DownloadState)
        fun onPodcastClick(podcastItem: PodcastItem)
        fun onPodcastPlay(podcastItem: PodcastItem, podcasts: List<PodcastItem>)
        fun onButtonClick(item: ButtonItem?)
    }

    /** The my-episodes page: a title's filter button opens the filter and sort dialog. */
    interface MyEpisodesView : View2 {
        fun onFilterSort(item: TitleItem?, filterSortInfo: FilterSortInfo)
        /**
         * Every title click becomes a filter-and-sort request that carries the shared filter
         * state.
         */
        override fun openTitle(item: TitleItem, filterSortInfo: FilterSortInfo) = onFilterSort(item, filterSortInfo)
    }

    lateinit var podcastDownloadRepo: PodcastDownloadRepo

    lateinit var podcastsFeed: PodcastsFeed

    /**
     * The same instance is handed to the download repo and the podcasts feed, and its isFiltering
     * value goes into the Latest title, so all of them read the same filters.
     */
    val filterSortInfo = FilterSortInfo()
    /**
     * Kept so that a repeated init cancels the earlier subscription before starting a new one, and
     * so that onCleared can cancel it.
     */
    private var subscriptionJob: Job? = null

    val items = MutableLiveData<List<BaseItem>>()
    /**
     * True only when both the download list and the feed's podcast list are null or empty.
     */
    val isEmpty = MutableLiveData<Boolean>()

    fun init(podcastDownloadRepo: PodcastDownloadRepo) {
        this.podcastDownloadRepo = podcastDownloadRepo
        podcastDownloadRepo.filterSortInfo = filterSortInfo

        // Starts out not-empty, so the empty state does not show before any feed result arrives.
        isEmpty.setValue(false)

        // With no latest-podcasts URL, init stops here: no feed is built, no subscription starts,
        // the view is not bound and no download observer is registered.
        val podUrl = Api.podcastsLatestFeedUrl ?: return
        Logger.d(this, "url: $podUrl")

        val communicorpHeader = CommunicorpHeader()
        podcastsFeed = PodcastsFeed(
            FeedConfig(
                source = CachingHttpFeed(
                    FeedRequest(
                        feedName = "PodcastsFeed",
                        url = podUrl,
                        headerBuilder = communicorpHeader.headerBuilder
                    )
                )
            ),
            onRequest = communicorpHeader.onRequest
        )
        podcastsFeed.filterSortInfo = filterSortInfo

        // Feeds
        subscriptionJob?.cancel()
        // Runs on the main dispatcher, so the LiveData setValue calls inside run on the main
        // thread as LiveData requires.
        subscriptionJob = CoroutineScope(Dispatchers.Main).launch {
            val wrapper = loadFeeds(
                feeds = arrayListOf<Feed<*>>(
                    podcastsFeed
                )
            )
            wrapper.channel.openSubscription().consumeEach {

                // Each channel message only signals progress. The page is rebuilt only after every
                // feed has a result, whether or not all of them succeeded.
                if (wrapper.allResultsPresent()) {
                    Logger.i(wrapper, "Feeds finished loading")

                    if (wrapper.allResultsSucceeded()) {
                        Logger.i(wrapper, "All feeds loaded successfully")
                    } else {
                        Logger.w(wrapper, "Not all feeds were able to load")
                    }

                    // Repopulate UI threads
                    updatePageItems2()
                    val emptyPlaylist = podcastDownloadRepo.downloadItems.value.isNullOrEmpty()
                    // For example, with 2 downloads this is false whatever the feed holds; with no
                    // downloads and 0 feed podcasts it is true.
                    isEmpty.setValue(
                        if (emptyPlaylist) {
                            podcastsFeed.podcastList.isNullOrEmpty()
                        } else false
                    )
                }
            }
        }

        view?.bindViewModel(this)
        // Fills the page right away from the current downloads and any feed data already held,
        // before the feed's first result arrives.
        updatePageItems2()
        podcastDownloadRepo.observeDownloadedPodcastItems(downloadObserver)
    }

    /**
     * Builds the list in a fixed order: a downloads title and the downloads, only when there are
     * any; then a Latest title that is always present; then the feed's filtered items, if any. For
     * example, 2 downloads and 3 filtered podcasts give 7 items.
     */
    fun updatePageItems2() {
        Logger.i(this, "updatePageItems()")

        val dynamic = arrayListOf<BaseItem>()

        // Podcast downloads
        val downloadItems = podcastDownloadRepo.downloadItems.value
        if (downloadItems.isNullOrEmpty().not()) {
            dynamic.add(TitleItem(StringRepo.get(R.string.podcasts_my_downloads)))
            dynamic.addAll(downloadItems!!)
        }

        dynamic.add(
            TitleItem(
                StringRepo.get(R.string.misc_latest),
                filterSortInfo.isFiltering,
                true)
        )
        podcastsFeed.getFilteredItems()?.let {
            if (it.isNotEmpty())
                dynamic.addAll(it)
        }
        // Recomputes the filtering flag from the filters that are currently active.
        filterSortInfo.isFiltering.setValue(filterSortInfo.hasActiveFilter())
        items.setValue(dynamic)
    }

    /**
     * Registered in init and removed in onCleared.
     */
    val downloadObserver: DownloadObserver = DownloadObserver(this, 5)


    override fun onItemSelected(downloadState: DownloadState) {
        view?.onFeedChanged(downloadState)
    }

    override fun onPodcastClick(podcastItem: PodcastItem) {
        view?.onPodcastClick(podcastItem)
    }

    override fun onPodcastPlay(podcastItem: PodcastItem) {
        // Do nothing
    }

    override fun onPodcastOpen(podcastItem: PodcastItem) {
        // Reads the download list through PodcastDownloadRepo itself, not through the injected
        // instance.
        val downloadItems = PodcastDownloadRepo.downloadItems.value

        // A downloaded episode plays with the downloads as its list. Any other episode plays with
        // the feed's whole podcast list.
        if (downloadItems?.contains(podcastItem) == true)
            view?.onPodcastPlay(podcastItem, PodcastDownloadRepo.downloadItems.value as List<PodcastItem>)
        else
            view?.onPodcastPlay(podcastItem, podcastsFeed.podcastList as List<PodcastItem>)
    }

    override fun onButtonClick(item: ButtonItem) {
        view?.onButtonClick(item)
    }

    override fun onSeriesClick(item: SeriesItem) {
        // Clicking a series shows the subscription dialog for it instead of opening the series.
        view?.showSubscriptionDialog(item)
    }

    override fun onSeriesPlay(seriesItem: SeriesItem) {
        // Do nothing
    }


    override fun onMoodClick(item: MoodItem) {
        // Do nothing
    }

    override fun onShowClick(item: ShowItem) {
        // Do nothing
    }

    override fun onTitleHeaderClick(item: TitleItem) {
        // Do nothing
    }

    override fun onTitleClick(item: TitleItem) {
        // On a MyEpisodesView, this call becomes onFilterSort.
        view?.openTitle(item, filterSortInfo)
    }

    override fun onTitleSeeAll(item: TitleItem) {
        // Do nothing
    }

    override fun onLiveClick(item: LiveItem) {
        // Do nothing
    }

    override fun onPublisherClick(item: PublisherItem) {
        // Do nothing
    }

    override fun onEventClick(item: EventItem) {
        // Do nothing
    }

    override fun onArticleOpen(item: ArticleItem) {
        // Do nothing
    }

    override fun onArticlePlay(item: ArticleItem) {
        // Do nothing
    }

    override fun onCategoryClick(item: CategoryItem) {
        // Do nothing
    }

    override fun onIntentAction(intent: Intent) {
        view?.launchActivity(intent)
    }

    override fun onRefresh() {
        // A refresh asks the view to open restricted content and does not reload the feed.
        view?.openRestrictedContent()
    }

    public override fun onCleared() {
        Logger.i(this, "onCleared()")
        // Stops feed consumption before the superclass cleanup. If init never set
        // podcastDownloadRepo, the line after it throws, because the property is lateinit.
        subscriptionJob?.cancel()
        super.onCleared()
        podcastDownloadRepo.stopObservingDownloadedPodcastItems(downloadObserver)
    }
}
