/*
 * Backs the series detail screen: it turns a SeriesItem and its paginated podcast feed into
 * LiveData for the view, and routes feed-adapter and paywall callbacks to the attached SeriesView.
 * bindSeries must run first, because it sets the series, optionally fills the paywall model and
 * builds podcastFeed. startFeed, updatePodcastItems and the callbacks then work on that feed. The
 * podcast list is refreshed from two sources: successful feed changes and re-filtering with the
 * shared filterSortInfo. Notification toggles are persisted per series id in the supplied
 * SharedPreferences.
 */
package com.bellavex.viewmodel.fragment.home.podcasts.series

import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.series.PaywallPresenter
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.api.Api
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.offering.OfferingRepo
import com.bellavex.model.podcasts.FilterSortInfo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.podcasts.PodcastsFeed
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.user.ReportingManager
import com.bellavex.view.adapter.feed.FeedAdapterListener
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.revenuecat.purchases.PackageType
import com.renvolia.framework.analytics.Analytics
import download.DownloadState
import com.renvolia.framework.feed.FeedConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import app.queue.EpisodeViewModel
import app.queue.SeriesListModel
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest

/**
 * Acts as the presenter for SeriesView, as the listener of the paywall SeriesListModel, and as the
 * adapter listener for feed rows, so all three kinds of events end here.
 */
class SeriesDetailFragmentVM : PaywallPresenter<SeriesDetailFragmentVM.SeriesView>(),
    SeriesListModel.SeriesListView, FeedAdapterListener {

    /**
     * Stays null until bindSeries gets a non-null series; the notification key, reporting and
     * analytics all read it through safe calls.
     */
    var series: SeriesItem? = null

    /**
     * Only assigned when bindSeries finds a feed URL; every member except updatePodcastItems reads
     * it without an initialization check.
     */
    lateinit var podcastFeed: PodcastsFeed

    var preferences: SharedPreferences? = null

    /**
     * Filled and given this VM as listener only for series whose paywall flag is true.
     */
    val paywall = SeriesListModel()
    val messages = EpisodeViewModel()

    val logoUrl = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val spanCount = MutableLiveData<Int>()
    val loading = MutableLiveData<Boolean>()
    /**
     * A var because bindSeries swaps in the series' own LiveData instead of posting a value, so
     * the view must bind after that swap.
     */
    var selected = MutableLiveData<Boolean?>()
    val podcasts = MutableLiveData<List<PodcastItem>>()

    val purchased = MutableLiveData(false)

    val trialEligible = MutableLiveData(false)
    val paywallVisible = MutableLiveData(false)

    /**
     * The same instance is handed to the feed and to the sort/filter UI, so changes made there are
     * seen by getFilteredItems.
     */
    val filterSortInfo = FilterSortInfo()

    override fun onTitleHeaderClick(notification: TitleItem) {
        Logger.debug(this, "onNotification()")

        // A null value means no choice was made; then nothing is stored or reported, but the view
        // is still reset below.
        val enabled = notification.notificationEnabled.value
        if (enabled != null) {
            // commit = true writes synchronously, so the stored flag is on disk before the view is
            // updated.
            preferences?.edit(commit = true) {
                putBoolean("SettingsNotificationSeries${series?.id}", enabled)
            }
            series?.let { ReportingManager.reportNotificationPreference(it, enabled) }
        }

        view?.clearNotificationState()

        // A null toggle value is shown as disabled.
        view?.setNotificationEnabled(notification.notificationEnabled.value ?: false)
    }

    override fun onCleared() {
        Logger.debug(this, "onCleared($series")
    }

    fun bindSeries(preferences: SharedPreferences?, series: SeriesItem?) {
        this.preferences = preferences

        series?.let {
            this.series = it

            logoUrl.value = it.logoThumbnailUrl
            title.value = it.title
            description.value = it.description

            // A two-column grid and the loading indicator turned off are set for every bound
            // series.
            spanCount.value = 2
            loading.value = false

            selected = it.selected
            paywallVisible.value = it.paywall

            // paywall is a nullable flag, so both null and false skip the paywall setup.
            if (it.paywall == true) {
                paywall.listener = this
                paywall.series.value = it
                paywall.title.value = OfferingRepo.getOffer(it.offerId)?.title
                paywall.description.value = OfferingRepo.getOffer(it.offerId)?.description
                paywall.logoUrl.value = it.description
                paywall.spanCount.value = 2
                paywall.loading.value = false

                // Only the first package of each type is used; an empty list leaves that side
                // null.
                val monthlyPackage =
                    RevenueCatManager.getPackages(it, PackageType.MONTHLY).firstOrNull()
                val annualPackage =
                    RevenueCatManager.getPackages(it, PackageType.ANNUAL).firstOrNull()

                // With formatted prices "€4.99" and "€39.99", the text reads "€4.99/mo or
                // €39.99/yr after trial".
                paywall.price.value =
                    "${monthlyPackage?.product?.price?.formatted}/mo or ${annualPackage?.product?.price?.formatted}/yr after trial"

                paywall.trialEligible.value = annualPackage == null || monthlyPackage == null
            }
            /* get podcast feed from series; without a feed url nothing more is bound */
            val url = Api.getPodcastsBySeriesLatestFeedUrl(it) ?: return
            Logger.info(this, "url: $url")

            /* Podcasts Feed */
            val header = CommunicorpHeader()
            podcastFeed = PodcastsFeed(
                FeedConfig(
                    source = CachingHttpFeed(
                        FeedRequest(
                            feedName = "SeriesDetailFeed",
                            url = url.replace("http://", "https://"),
                            headerBuilder = header.headerBuilder
                        )
                    )
                ),
                header.onRequest
            )
            // Set before the feed starts, so the first filtered read already uses the shared
            // sort/filter state.
            podcastFeed.filterSortInfo = filterSortInfo

            // The initial feed load is launched on the main dispatcher and receives this VM.
            CoroutineScope(Dispatchers.Main).launch(block = SeriesDetailFragmentVMInitFeedClosure(this))
        }

        // The open event is logged even when no series was bound; series-specific values are added
        // only when one exists.
        Analytics.createEvent(BellaVexAnalytics.Event.OPEN_PODCAST_SERIES, null).also {
            it.eventClass = SeriesDetailFragment::class.java
            this.series?.let { series -> BellaVexAnalytics.addSeriesValuesForEvent(it, series, false) }
            Analytics.logEvent(it)
        }

        // Binding last lets the view observe the final LiveData objects, including the replaced
        // selected.
        view?.bindViewModel(this)
    }

    /** The filter or sort changed: the series' podcasts are shown again, filtered and sorted. */
    fun updatePodcastItems() {
        if (!::podcastFeed.isInitialized) return
        // A null result from the feed clears the list instead of leaving stale items.
        podcasts.value = podcastFeed.getFilteredItems() ?: emptyList()
    }

    fun startFeed(url: String?) {
        Logger.info(this, "url: $url")
        if (url == null) return
        // Requires podcastFeed to exist; it changes the URL on the existing request instead of
        // building a new feed.
        podcastFeed.feedConfig.source.getRequest().setUrl(url)
        CoroutineScope(Dispatchers.Main).launch {
            Logger.debug(this, "Start PodcastFeed (SeriesDetail)")
            // Any running feed is stopped before restarting, so only the new URL's results reach
            // the list.
            podcastFeed.stopFeed()
            // Every change with success true replaces the whole list; changes that are not
            // successful are skipped and the last list stays.
            podcastFeed.startFeedAsync(this).consumeEach { change ->
                if (change.success == true) {
                    Logger.debug(this, "PodcastFeed (SeriesDetail) [${change.success}]")
                    podcasts.value = change.data
                }
            }
        }
    }

    override fun onItemSelected(state: DownloadState) {
        view?.onFeedStateChanged(state)
    }

    override fun onTitleClick(item: TitleItem) {
        view?.onTitleClick(item)
    }

    override fun onButtonClick(item: ButtonItem) {
        // The next page is requested only when the feed reports more pages and a first response
        // has arrived.
        if (podcastFeed.hasNextPage() && podcastFeed.podcastsResponse != null) {
            podcastFeed.stopFeed()
            podcastFeed.loadNextPage()
        }
    }

    override fun onTitleSeeAll(item: TitleItem) {
        view?.showSortFilter(item, filterSortInfo)
    }

    override fun onPodcastPlay(podcastItem: PodcastItem) {
        // The full unfiltered feed list is passed along as the play queue.
        view?.onPodcastPlay(podcastItem, podcastFeed.getItems() as List<PodcastItem>)
    }

    override fun onPodcastOpen(podcastItem: PodcastItem) {
    }

    override fun onPodcastClick(podcastItem: PodcastItem) {
        view?.onPodcastClick(podcastItem)
    }

    override fun onIntentAction(intent: Intent) {
        view?.launchActivity(intent)
    }

    override fun onSeriesClick(series: SeriesItem) {
        view?.showSubscriptionDialog(series)
    }

    override fun onSeriesPlay(seriesItem: SeriesItem) {
    }

    override fun onMoodClick(item: MoodItem) {
    }

    override fun onLiveClick(item: LiveItem) {
    }

    override fun onEventClick(event: EventItem) {
    }

    override fun onCategoryClick(item: CategoryItem) {
    }

    override fun onPublisherClick(item: PublisherItem) {
    }

    override fun onShowClick(item: ShowItem) {
    }

    override fun onArticleOpen(item: ArticleItem) {
    }

    override fun onArticlePlay(item: ArticleItem) {
    }

    /**
     * Refresh is used here to open restricted content, not to reload the feed.
     */
    override fun onRefresh() {
        view?.openRestrictedContent()
    }

    override fun showSeries(item: SeriesItem) {
        view?.showSubscriptionDialog(item)
    }

    /**
     * Implemented by the fragment; every call from this VM goes through the nullable view, so
     * calls made while no view is attached do nothing.
     */
    interface SeriesView : PaywallPresenter.PaywallView<SeriesDetailFragmentVM> {
        fun onPodcastPlay(podcast: PodcastItem, items: List<PodcastItem>)
        fun onPodcastClick(item: PodcastItem)

        fun showSortFilter(item: TitleItem, filterSortInfo: FilterSortInfo)

        fun onTitleClick(item: TitleItem)
        /**
         * By default, forwards to onFeedChanged, so implementers only need to provide that method.
         */
        fun onFeedStateChanged(state: DownloadState) = onFeedChanged(state)
        /** Starts a download, or tells that it waits for Wi-Fi (a content fragment does). */
        fun onFeedChanged(dl: DownloadState)

        fun close()

        fun setNotificationEnabled(enabled: Boolean)
        fun clearNotificationState()
    }
}
