/*
 * Loads the latest-podcasts feed, publishes its items to the view through LiveData, and forwards a
 * few feed-adapter callbacks to the attached view listener. Most adapter callbacks are left empty.
 * loadNewReleases builds a cached HTTP feed, replaces any earlier subscription job with a new
 * collector on the main dispatcher, requests the first page and then binds the view model to its
 * listener. onCleared cancels that collector, so the job field is the only link between a load and
 * its teardown.
 */
package com.bellavex.viewmodel.fragment.home.podcasts.newreleases

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import com.renvolia.framework.feed.FeedConfig
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.categories.CategoryItem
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
import com.bellavex.view.adapter.feed.FeedAdapterListener
import app.base.BaseViewModel
import logging.Logger
import download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class NewReleasesFragmentVM : BaseViewModel<NewReleasesFragmentVM.NewReleasesView>(), FeedAdapterListener {

    /**
     * Only assigned in loadNewReleases, and not at all when the feed URL is missing, so
     * onPodcastPlay before a successful load throws UninitializedPropertyAccessException.
     */
    lateinit var podcastsFeed: PodcastsFeed
    /**
     * Updated only from successful feed emissions; failed emissions leave the previous list in
     * place.
     */
    val podcasts = MutableLiveData<List<PodcastItem>>()
    /**
     * The same instance is handed to the feed and passed with title clicks, so filter or sort
     * changes made through one are seen by the other.
     */
    val filterSortInfo = FilterSortInfo()
    /**
     * Cancelled before each new subscription and in onCleared, which keeps at most one collector
     * running for this view model.
     */
    private var subscriptionJob: Job? = null
    /// -----------------------------------------------------------------------------------
    /// region FeedAdapterListener
    /// -----------------------------------------------------------------------------------

    override fun onPodcastClick(podcast: PodcastItem) = listener?.onPodcastClick(podcast) ?: Unit

    /**
     * Passes every item currently in the feed, cast to podcasts, as the play list along with the
     * tapped item.
     */
    override fun onPodcastPlay(podcast: PodcastItem) =
        listener?.onPodcastPlay(podcast, podcastsFeed.getItems() as List<PodcastItem>) ?: Unit

    override fun onPodcastOpen(podcastItem: PodcastItem) {

    }

    override fun onSeriesClick(seriesItem: SeriesItem) {

    }

    override fun onShowClick(item: ShowItem) {

    }

    override fun onArticleOpen(item: ArticleItem) {

    }

    override fun onArticlePlay(item: ArticleItem) {

    }

    override fun onPublisherClick(item: PublisherItem) {

    }

    override fun onMoodClick(item: MoodItem) {

    }

    override fun onCategoryClick(item: CategoryItem) {

    }

    override fun onEventClick(item: EventItem) {

    }

    override fun onLiveClick(item: LiveItem) {

    }

    override fun onButtonClick(item: ButtonItem) = listener?.onButtonClick(item) ?: Unit

    override fun onItemSelected(state: DownloadState) = listener?.onDownloadStateChanged(state) ?: Unit

    /**
     * Sends the shared filterSortInfo so the receiver sees the sort and filter state that this
     * feed uses.
     */
    override fun onTitleClick(item: TitleItem) = listener?.onTitleClick(item, filterSortInfo) ?: Unit

    override fun onTitleSeeAll(item: TitleItem) {

    }

    override fun onTitleHeaderClick(item: TitleItem) {

    }

    override fun onSeriesPlay(item: SeriesItem) {

    }

    override fun onRefresh() {

    }

    override fun onIntentAction(intent: Intent) {

    }

    /// endregion FeedAdapterListener

    override fun onCleared() {
        Logger.d(this, "onCleared()")
        // Cancelled before super.onCleared() so the collector stops when the view model goes away;
        // the scope used in loadNewReleases is not tied to this view model.
        subscriptionJob?.cancel()
        super.onCleared()
    }

    fun loadNewReleases() {
        // get feed url if it exists
        val url = Api.podcastsLatestFeedUrl ?: return
        Logger.d(this, "url: $url")
        // create feed based on endpoint
        val header = CommunicorpHeader()
        val request = FeedRequest(
            feedName = "NewReleasesFeed",
            url = url,
            headerBuilder = header.headerBuilder
        )
        val configuration = FeedConfig(source = CachingHttpFeed(request))         // create cached feed
        // The shared filter and sort info is set on the feed before the subscription opens and
        // before the first page is requested.
        podcastsFeed = PodcastsFeed(configuration, header.onRequest).apply {
            this.filterSortInfo = this@NewReleasesFragmentVM.filterSortInfo
        }
        // open subscription
        subscriptionJob?.cancel()
        // Runs on Dispatchers.Main because podcasts.value may only be set on the main thread. The
        // subscription is launched before the first page is requested.
        subscriptionJob = CoroutineScope(Dispatchers.Main).launch {
            podcastsFeed.openSubscription().consumeEach {
                // A null success flag is treated as a failure.
                if (it.success == true) {
                    Logger.i(this, "Podcasts feed refreshed successfully")
                    podcasts.value = it.data   // update items when feed has been loaded (or updated)
                } else {
                    // Logs the throwable as an error when one is present, otherwise only a warning
                    // is logged; podcasts keeps its previous value.
                    it.error?.let { e -> Logger.e(e, e, "Problem loading Podcasts feed") } ?: Logger.w(this, "Problem loading Podcasts feed")
                }
            }
        }
        // start page 1 async
        podcastsFeed.loadFirstPage(url)
        // emit that viewModel is ready
        listener?.bindViewModel(this)
    }

    interface NewReleasesView : BaseViewModel.ViewModelListener<NewReleasesFragmentVM> {
        fun onTitleClick(item: TitleItem, filterSortInfo: FilterSortInfo)

        fun onDownloadStateChanged(state: DownloadState)

        fun onPodcastClick(podcast: PodcastItem)
        fun onPodcastPlay(podcast: PodcastItem, podcasts: List<PodcastItem>)
        fun onButtonClick(item: ButtonItem)
    }
}
