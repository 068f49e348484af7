/*
 * Loads a podcasts feed from a configured URL and passes the adapter's click events on to the
 * fragment's listener. loadFeed builds a FeedRequest with CommunicorpHeader headers and wraps it
 * in a caching HTTP source. It then starts a main-thread coroutine that drains the feed's
 * subscription channel into podcastItems and logs any failure. Adapter callbacks carrying an item
 * go to PelneFenListener, and most other FeedAdapterListener callbacks do nothing. loadFeed must
 * succeed before onPodcastPlay, which reads the lateinit podcastsFeed, and onCleared stops the
 * collector.
 */
package com.bellavex.viewmodel.fragment.home.radio.pelnefen

import android.content.Intent
import androidx.lifecycle.w_2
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
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.podcasts.PodcastsFeed
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.view.adapter.feed.FeedAdapterListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import logging.Logger
import download.DownloadState

class PelneFenFragmentVM: BaseViewModel<PelneFenFragmentVM.PelneFenListener>(), FeedAdapterListener {

    /**
     * Assigned only by loadFeed, and only after a non-null URL, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var podcastsFeed :PodcastsFeed

    val podcastItems = w_2<List<PodcastItem>>()
    private var subscriptionJob: Job? = null

    /**
     * Receives the events this ViewModel forwards from the feed adapter; the fragment implements
     * it.
     */
    interface PelneFenListener: BaseViewModel.ViewModelListener<PelneFenFragmentVM> {
        fun onFeedChanged(downloadState: DownloadState)
        fun onPodcastClick(podcastItem: PodcastItem)
        fun onPodcastPlay(podcastItem: PodcastItem, items: List<PodcastItem>)
        fun onTitleClick(item: TitleItem)
        fun onButtonClick(item: ButtonItem?)
        fun onTitleLongClick(item: TitleItem)
    }

    override fun onRefresh() {
    }

    /**
     * A null download state is dropped instead of being forwarded.
     */
    override fun onItemSelected(downloadState: DownloadState?) {
        downloadState?.let { listener?.onFeedChanged(it) }
    }
    override fun onPodcastClick(podcastItem : PodcastItem) {
        listener?.onPodcastClick(podcastItem)
    }
    override fun onSeriesClick(item: SeriesItem?) {}

    override fun onPodcastOpen(podcastItem: PodcastItem) {
    }

    override fun onTitleClick(item: TitleItem?) {
        item?.let { listener?.onTitleClick(it) }
    }

    /**
     * The adapter's "see all" action reaches the listener as onTitleLongClick, not under a see-all
     * name.
     */
    override fun onTitleSeeAll(item: TitleItem?) {
        item?.let { listener?.onTitleLongClick(it) }
    }

    override fun onPodcastPlay(podcastItem : PodcastItem) {
       listener?.let {
           // The whole current feed list goes along with the tapped item so the listener can play
           // through the rest of the feed.
           it.onPodcastPlay(podcastItem,podcastsFeed.getItems() as List<PodcastItem>)
       }
    }

    override fun onSeriesPlay(seriesItem: SeriesItem) {
    }

    override fun onButtonClick(item: ButtonItem?) {
        listener?.onButtonClick(item)
    }

    override fun onArticlePlay(item: ArticleItem?) {
    }

    override fun onArticleOpen(item: ArticleItem?) {}
    override fun onLiveClick(item: LiveItem?) {}
    override fun onMoodClick(item: MoodItem?) {}
    override fun onPublisherClick(item: PublisherItem?) {}
    override fun onShowClick(item: ShowItem?) {}
    override fun onEventClick(item: EventItem?) {}
    override fun onCategoryClick(item: CategoryItem?) {}
    override fun onIntentAction(intent: Intent?) {}
    override fun onTitleHeaderClick(item: TitleItem?) {}

    fun loadFeed() {

        // With no feed URL configured, loadFeed returns here, so no feed is created and the
        // listener is not bound.
        val url = Api.pelneFenFeedUrl?:return

        Logger.i(this,"url: $url")
        val communicorpHeader = CommunicorpHeader()
        val request = FeedRequest(
            feedName = "PelneFenFeed",
            url = url,
            headerBuilder = communicorpHeader.headerBuilder
        )
        podcastsFeed = PodcastsFeed(feedConfig = FeedConfig(source = CachingHttpFeed(request)), onRequest = communicorpHeader.onRequest)

        // Publish each feed result on the main thread
        subscriptionJob?.cancel()
        // Cancelling the previous job first means a second loadFeed call leaves only one
        // collector, attached to the newest podcastsFeed. A successful result with null data is
        // passed on as an empty list.
        subscriptionJob = CoroutineScope(Dispatchers.Main).launch {
            podcastsFeed.openSubscription().consumeEach {
                if (it.success == true) {
                    Logger.i(this, "Podcasts feed refreshed successfully")
                    podcastItems.l(it.data.orEmpty())
                } else it.error?.let { e ->
                    Logger.exception(e, e, "Problem loading Podcasts feed")
                } ?: Logger.e(this, "Problem loading Podcasts feed")
            }
        }
        // The first page is fetched with the same URL the request was built from.
        podcastsFeed.loadFirstPage(
            url
        )

        // Binding happens after podcastsFeed and the collector exist, so the view sees the feed
        // that was just set up.
        listener?.bindViewModel(this)
    }

    override fun onCleared() {
        // Ends the main-thread collector, which runs outside any lifecycle-bound scope, before the
        // base cleanup.
        subscriptionJob?.cancel()
        super.onCleared()
    }

}
