/*
 * Presents the home screen, adding a feed model and a banner model on top of the paywall checks it
 * inherits. bindData wires the player, premium state, free listens, the selected station and
 * banners into those two models. The feed model reports back to this presenter through
 * StationDetailView. Only retry, goBack, onLoginRequired, onSeriesClicked and onIntent reach the
 * view. Most other feed callbacks are final empty bodies that subclasses cannot override.
 */
package home

import android.content.Intent
import app.queue.BannerListModel
import app.queue.StationDetailModel
import app.series.PaywallPresenter
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.categories.CategoryItem
import com.bellavex.model.events.EventItem
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.live.LiveItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.moods.MoodItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.view.adapter.feed.FeedAdapterListener
import com.renvolia.framework.player.Player
import download.DownloadState

/**
 * Acts both as the listener for feedPresenter and as a feed adapter listener.
 */
open class HomePresenter<V : HomePresenter.HomeView<*>> : PaywallPresenter<V>(),
    StationDetailModel.StationDetailView, FeedAdapterListener {

    @JvmField val feedPresenter = StationDetailModel()
    val bannerPresenter = BannerListModel()

    interface HomeView<T : PaywallPresenter<*>> : PaywallView<T> {
        fun onViewReady()
        fun onRefresh()
        fun onError()
    }

    // region View

    fun onViewReady() {
        view?.onViewReady()
    }


    // endregion View

    // region Data

    /**
     *  Bind the feed data to the feed presenter
     */
    fun bindData(
        mode: String,
        player: Player,
        stations: StationRepo? = null,
        freeListens: FreeListenRepo? = null,
        banners: BannerRepo? = null,
        revenueCat: RevenueCatManager? = null
    ) {

        // The listener is set first, so updates that later steps cause in the feed model can reach
        // this presenter.
        feedPresenter.listener = this
        feedPresenter.title.setValue(mode)

        feedPresenter.repository.player = player
        // The cast-availability value read from the player's state tracker seeds the repository
        // before the repository is registered as a player listener.
        feedPresenter.repository.castDevicesAvailable.l(player.config.stateTracker.castAvailable)
        player.addListener(feedPresenter.repository)
        // refresh runs after addListener, so anything it reports can reach the repository.
        player.config.stateTracker.refresh()

        // The view is told it is ready before the premium, trial, station and banner data below
        // are applied.
        onViewReady()

        // Pass the premium state from RevenueCat
        revenueCat?.let{
            // isPremium is stored in feedPresenter.loading. With no revenueCat argument, that
            // field keeps its earlier value.
            feedPresenter.loading = it.isPremium
        }

        // Free listens, only when trials are available
        if (freeListens != null && RevenueCatManager.hasTrials) {
            feedPresenter.error.message = freeListens.listens
            feedPresenter.error.loading.setValue(freeListens.enabled)
        }

        // Stations
        stations?.let {
            // The mode is compared with a localized string. If the context is unavailable,
            // `selected` is null and never equals the non-null mode, so no station is assigned.
            val selected = AppInstance.instance?.context?.resources?.getString(R.string.main_title_stations)
            // only assign station if mode is STATIONS
            if(mode == selected){
                // The station comes from StationRepo.selectedStation, not from the stations
                // argument, which only has to be non-null.
                feedPresenter.station = StationRepo.selectedStation
            }
        }

        // Banners
        if (banners != null) {
            // Banner items and the enabled flag are set only when a banner repo is passed.
            bannerPresenter.banners.setValue(banners.bannerItems)
            bannerPresenter.loading.setValue(banners.enabled)
        }
    }

    // endregion Data

    // region FeedAdapterListener

    override fun retry() {
        view?.onError()
    }

    /**
     * Going back asks the view to refresh.
     */
    override fun goBack() {
        view?.onRefresh()
    }

    override fun onLoginRequired() {
        view?.openRestrictedContent()
    }

    /**
     * The subscription dialog opens directly, without consulting checkSeriesAccess.
     */
    override fun onSeriesClicked(item: SeriesItem?) {
        view?.showSubscriptionDialog(item)
    }

    /**
     * The final empty bodies from here on cannot be overridden by subclasses.
     */
    final override fun onSeriesDetailClicked(seriesItem: SeriesItem) {

    }

    final override fun onPodcastClicked(podcastItem: PodcastItem) {

    }

    final override fun onPodcastDetailClicked(podcastItem: PodcastItem) {

    }

    final override fun onPodcastOptionsClicked(podcastItem: PodcastItem) {

    }

    final override fun onArticleClicked(item: ArticleItem?) {

    }

    final override fun onArticleLongClicked(item: ArticleItem?) {

    }

    final override fun onButtonClicked(item: ButtonItem?) {

    }

    final override fun onTitleSelected(item: TitleItem?) {

    }

    final override fun onTitleClicked(item: TitleItem?) {

    }

    final override fun onTitleMoreClicked(item: TitleItem?) {

    }

    final override fun onCategoryClicked(item: CategoryItem?) {

    }

    final override fun onCollectionSelected(downoadState: DownloadState?) {
    }

    final override fun onPublisherSelected(item: PublisherItem?) {

    }

    final override fun onLiveSelected(item: LiveItem?) {

    }

    final override fun onShowSelected(item: ShowItem?) {

    }

    /**
     * Not final, so subclasses may handle event taps.
     */
    override fun onEventSelected(item: EventItem?) {

    }

    final override fun onMoodSelected(item: MoodItem?) {

    }

    /**
     * The intent is passed on even when null, since launchActivity accepts Intent?.
     */
    override fun onIntent(intent: Intent?) {
        view?.launchActivity(intent)
    }

    // endregion FeedAdapterListener
}
