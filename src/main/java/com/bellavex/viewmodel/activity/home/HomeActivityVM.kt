/*
 * Drives the home screen's tabs, deep links and player bar, and reports the outcomes to an
 * attached view that is reached through the nullable view. handleDeepLink reads the pending link
 * from DeepLinkManager and routes it to a tab through changeTab or to a view method. It clears
 * that link before it returns. changeTab and a tab tap both end in onTabSelected, which stops
 * guests from opening the last two tabs, marks one tab as selected and asks the view for the
 * matching screen. Links that name an episode or an article start an HTTP feed in a new coroutine
 * on the main dispatcher; a podcast that loads is played.
 */
package com.bellavex.viewmodel.activity.home

import android.content.SharedPreferences
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.auth.AuthManager
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import logging.Logger
import app.queue.PlaybarVM
import app.series.PaywallPresenter
import app.series.PaywallPresenter.PaywallView
import com.bellavex.AppInstance
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.api.Api
import com.bellavex.model.articles.ArticleFeed
import com.bellavex.model.deeplink.DeepLinkActionType
import com.bellavex.model.deeplink.DeepLinkManager
import com.bellavex.model.podcasts.PodcastFeed
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.publishers.PublisherRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.user.ShuffleUser
import com.bellavex.viewmodel.view.TabVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class HomeActivityVM : PaywallPresenter<HomeActivityVM.HomeView>(),
    PlaybarVM.PlayerActionListener, TabVM.TabListener {
    companion object {

        /**
         * Ignores out-of-range indexes and always passes 0 as the inner tab index. For example,
         * with five tabs, index 5 or -1 does nothing, and index 2 selects tabs[2] as if it had
         * been tapped.
         */
        fun changeTab(vm: HomeActivityVM, index: Int) {
            Logger.d(vm, "changeTab($index)")
            if (index >= 0 && index < vm.tabs.size) {
                vm.onTabSelected(vm.tabs[index], 0)
            }
        }

        /**
         * Does nothing when Api gives no URL for the id. Otherwise the feed sends the
         * CommunicorpHeader headers and is read in a new main-dispatcher scope, so playback is
         * started on the main thread.
         */
        fun loadDeepLinkPodcast(podcastId: Int) {
            val communicorpHeader = CommunicorpHeader()
            val url = Api.getPodcastFeedUrl(podcastId)
            if (url != null) {
                val request = FeedRequest("DeepLinkPodcastFeed", url, headerBuilder = communicorpHeader.headerBuilder)
                val feed = PodcastFeed(
                    FeedConfig(
                        source = CachingHttpFeed(request)
                    ),
                    onRequest = communicorpHeader.onRequest
                )
                CoroutineScope(Dispatchers.Main).launch {
                    // Handles every result the feed emits. On success the data is read as a
                    // nullable PodcastItem, and a null item skips playback.
                    feed.startFeedAsync(this).consumeEach { result ->
                        if (result.success == true) {
                            Logger.i(
                                this,
                                "Deep Link Podcast feed loaded successfully"
                            )
                            Logger.i(
                                this,
                                "Deep Link Podcast: ${result.data}"
                            )
                            val podcastItem =
                                result.data as PodcastItem?
                            podcastItem?.play(null)
                        } else {

                            // A failure with an error object is logged as an error, and one
                            // without is logged only as a warning.
                            result.error?.let {
                                Logger.e(
                                    it,
                                    it,
                                    "Problem loading Deep Link Podcast feed"
                                )
                            }
                                ?: run {
                                Logger.w(
                                    this,
                                    "Problem loading Deep Link Podcast feed"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks the activity implements. The view model calls them through a nullable view, so a
     * call made while no view is attached is dropped.
     */
    interface HomeView : PaywallView<HomeActivityVM> {
        fun showHome()
        fun showPodcasts(tabIndex: Int, doNotScroll: Boolean)
        fun showMusic()
        fun showProfile()
        fun onRefresh()
        fun openShow(show: ShowItem)
        fun hideDialog()
        fun openUrl(url: String?)
        fun openLikedTab(tabIndex: Int)
        fun openSeries(series: SeriesItem)
        fun showSettings()
        fun showStations()
        fun openPublisher(publisher: PublisherItem)
    }

    /**
     * Sets the listener here so that a tap on the player bar reaches onPlaybarClick.
     */
    val playbar = PlaybarVM().also { it.actionListener = this }
    /**
     * Tabs are addressed by position: deep links use indexes 0 to 4, and onTabSelected restricts
     * tabs[3] and tabs[4] for guests.
     */
    val tabs = listOf(TabVM(), TabVM(), TabVM(), TabVM(), TabVM())
    val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val canShowOfflineDialog: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val isAdShowing: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    /** The tabs take taps (and show undimmed) unless the screen is loading or an ad shows. */
    val tabsEnabled = MediatorLiveData<Boolean>().apply {
        // Starts as true because isLoading has no value until it is first set.
        value = true
        // Both sources run the same formula, so a change to either one recomputes the result from
        // both. For example, loading true with the ad false gives false, and both null or false
        // gives true.
        addSource(isLoading) { value = isLoading.value != true && isAdShowing.value != true }
        addSource(isAdShowing) { value = isLoading.value != true && isAdShowing.value != true }
    }

    /** The GDPR notice shows until the listener hides it, which the preferences keep (SettingsGDPRShown). */
    val gdprVisible = MutableLiveData(false)

    var preferences: SharedPreferences? = null
        set(value) {
            field = value
            // The flag is true only when preferences exist and the stored flag is false or
            // missing. Setting null preferences gives null == false, which is false, so the notice
            // hides.
            gdprVisible.value = value?.getBoolean("SettingsGDPRShown", false) == false
        }

    val isSubscribed: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Returns true whenever a link was pending, even if its action matched no branch. The link is
     * cleared in both outcomes so that a later call does not handle it again.
     */
    fun handleDeepLink(): Boolean {
        Logger.d(this, "handleDeepLink()")
        Logger.d(this, "DeepLinkManager.deepLink: ${DeepLinkManager.deepLink}")
        DeepLinkManager.deepLink?.let { deepLink ->

            if (deepLink.isExternalUrl) {
                Logger.d(deepLink, "Open URL in browser [${deepLink.externalUrl}]")
                view?.openUrl(deepLink.externalUrl)
            } else {

                Logger.d(deepLink, "Handle as a deep link [$deepLink]")
                // For ids in segment1, internal links keep the current tab, while other links
                // switch tabs first and then open the item.
                when (deepLink.action) {
                    DeepLinkActionType.DISCOVER -> {
                        val discoverTab = 0
                        changeTab(this, discoverTab)
                    }

                    DeepLinkActionType.PODCASTS -> {
                        val podcastTab = 2
                        changeTab(this, podcastTab)
                    }

                    DeepLinkActionType.MUSIC -> {
                        val podcastTab = 3
                        changeTab(this, podcastTab)
                    }

                    DeepLinkActionType.LIKED -> {
                        val podcastTab = 4
                        changeTab(this, podcastTab)
                    }

                    DeepLinkActionType.STATIONS -> {
                        changeTab(this, 1)

                        // showStations is called only when segment1 exists and a view is attached;
                        // the tab switch to stations happens in either case.
                        deepLink.segment1?.let { segment1 ->
                            view?.let {
                                // the station id is parsed but not used yet
                                segment1.toIntOrNull()
                                it.showStations()
                            }
                        }
                    }

                    DeepLinkActionType.SHOW -> {
                        // With no show id, the link only switches to tab 1.
                        if (deepLink.segment1 == null) {
                            changeTab(this, 1)
                        } else {
                            if (deepLink.isInternal) {
                                // do nothing
                            } else {
                                changeTab(this, 1)
                            }

                            // An id that is missing or not numeric becomes -1. If ShowRepo returns
                            // null for the id, no show opens and no episode is loaded.
                            val showId = deepLink.segment1?.toIntOrNull() ?: -1
                            Logger.d(deepLink, "showId: $showId")
                            ShowRepo.getShow(showId)?.let { showItem ->
                                view?.openShow(showItem)

                                // Only the text before the first "$" is read as the episode id.
                                // For example, "451$x" gives 451, while "abc" gives -1, which is
                                // still passed to loadDeepLinkPodcast.
                                deepLink.segment2?.let { segment2 ->
                                    val episodeId =
                                        segment2.split("$").firstOrNull()?.toIntOrNull() ?: -1
                                    Logger.d(deepLink, "episodeId: $episodeId")
                                    loadDeepLinkPodcast(episodeId)
                                }
                            }
                        }
                    }

                    // Works like SHOW but uses tab 2 and SeriesRepo.
                    DeepLinkActionType.SERIES -> {
                        if (deepLink.segment1 == null) {
                            changeTab(this, 2)
                        } else {
                            if (deepLink.isInternal) {
                                // do nothing
                            } else {
                                changeTab(this, 2)
                            }

                            val seriesId = deepLink.segment1?.toIntOrNull() ?: -1
                            Logger.d(deepLink, "seriesId: $seriesId")
                            SeriesRepo.getSeries(seriesId)?.let { series ->
                                view?.openSeries(series)

                                deepLink.segment2?.let { segment2 ->
                                    val episodeId =
                                        segment2.split("$").firstOrNull()?.toIntOrNull() ?: -1
                                    Logger.d(deepLink, "episodeId: $episodeId")
                                    loadDeepLinkPodcast(episodeId)
                                }
                            }
                        }
                    }

                    // Article links use tab 0. The article is fetched as a feed rather than read
                    // from a repository.
                    DeepLinkActionType.ARTICLE -> {
                        Logger.d(deepLink, "DeepLinkActionType.ARTICLE")
                        Logger.d(deepLink, "segment1: ${deepLink.segment1}")
                        if (deepLink.segment1 == null) {
                            changeTab(this, 0)
                        } else {
                            if (deepLink.isInternal) {
                                // do nothing
                            } else {
                                changeTab(this, 0)
                            }

                            val articleId = deepLink.segment1?.toIntOrNull() ?: -1
                            Logger.d(deepLink, "articleId: $articleId")

                            val communicorpHeader = CommunicorpHeader()
                            val url = Api.getArticleFeedUrl(articleId)
                            if (url != null) {
                                val request = FeedRequest("DeepLinkArticleFeed", url, headerBuilder = communicorpHeader.headerBuilder)
                                val articleFeed = ArticleFeed(
                                    FeedConfig(
                                        source = CachingHttpFeed(request)
                                    ),
                                    onRequest = communicorpHeader.onRequest
                                )
                                // The coroutine body is
                                // HomeActivityVMLoadDeepLinkArticleClosure1x1, given the feed and
                                // this view model.
                                CoroutineScope(Dispatchers.Main).launch(
                                    block = HomeActivityVMLoadDeepLinkArticleClosure1x1(articleFeed, this@HomeActivityVM)
                                )
                            }
                        }
                    }

                    // External links return to the home screen first. Both kinds then open the
                    // store listing, built from the app's package name.
                    DeepLinkActionType.APP_LISTING -> {
                        if (deepLink.isInternal) {

                        } else {
                            view?.showHome()
                        }
                        view?.openUrl("https://play.google.com/store/apps/details?id=${AppInstance.instance?.context?.packageName}")
                    }

                    // Like APP_LISTING, but opens the URL carried by the link.
                    DeepLinkActionType.WEB -> {
                        if (deepLink.isInternal) {

                        } else {
                            view?.showHome()
                        }
                        view?.openUrl(deepLink.url)
                    }

                    // Works like SHOW but uses tab 2 and PublisherRepo.getItem, and opens no
                    // episode.
                    DeepLinkActionType.PUBLISHER -> {
                        if (deepLink.segment1 == null) {
                            changeTab(this, 2)
                        } else {
                            if (deepLink.isInternal) {
                                // do nothing
                            } else {
                                changeTab(this, 2)
                            }

                            val publisherId = deepLink.segment1?.toIntOrNull() ?: -1
                            Logger.d(deepLink, "publisherId: $publisherId")
                            PublisherRepo.getItem(publisherId)?.let { publisher ->
                                view?.openPublisher(publisher)
                            }
                        }
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
            // Reached for any pending link, including actions that fall through to the empty else
            // branch.
            Logger.d(deepLink, "Deep link handled")
            DeepLinkManager.clearLink()
            return true
        }
        Logger.d(this, "No deep link handled")
        DeepLinkManager.clearLink()
        return false
    }

    /**
     * tabIndex is used only by the podcasts and liked screens; changeTab always supplies 0 here.
     */
    override fun onTabSelected(selectedTab: TabVM, tabIndex: Int) {
        Logger.d(this, "setOnTabSelected(${selectedTab.tabType.name})")

        val tabs = tabs
        val authManager = AuthManager.getInstance()
        // Expects the current user to be a non-null ShuffleUser, because the cast is not a safe
        // cast.
        val user = AuthManager.getCurrentUser() as ShuffleUser

        // guests may not open the last two tabs, except in the "digicel" app
        if (user.isGuest() && (selectedTab == tabs[3] || selectedTab == tabs[4]) &&
            AppInstance.instance?.appId != "digicel"
        ) {
            // Only the tapped tab is deselected. The other tabs keep their state, so the tab that
            // was selected before stays selected.
            view?.openRestrictedContent()
            selectedTab.setSelected(false)
            return
        } else {
            // After this loop exactly one tab, the tapped one, is selected.
            tabs.forEach { tab ->
                tab.setSelected(tab == selectedTab)
            }

            // The screen is chosen by the tab's type, not by its position in tabs, and types with
            // no branch show nothing.
            when (selectedTab.tabType) {
                TabVM.TabType.DISCOVER -> {
                    view?.showHome()
                }

                TabVM.TabType.STATIONS -> {
                    view?.showStations()
                }

                TabVM.TabType.PODCASTS -> {
                    view?.showPodcasts(tabIndex, false)
                }

                TabVM.TabType.MUSIC -> {
                    view?.showMusic()
                }

                TabVM.TabType.LIKED -> {
                    view?.openLikedTab(tabIndex)
                }

                else -> {}
            }
        }
    }

    override fun onRefresh() {
        view?.onRefresh()
    }

    /**
     * Opens the player only when the view is a BaseActivity; any other view ignores the tap.
     */
    override fun onPlaybarClick() {
        (view as? com.bellavex.view.activity.base.BaseActivity)?.openPlayer()
    }

}
