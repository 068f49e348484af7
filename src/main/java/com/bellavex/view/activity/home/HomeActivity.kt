/*
 * Runs the app's main screen: it sets up five bottom tabs, gives the player a starting source, and
 * swaps one of five reused tab fragments into lytContentFrame whenever the view model calls back
 * through HomeView. Detail screens are pushed on top with addFragmentOnTop, and every tab switch
 * first pops them all. currentTab records which tab fragment is shown, so a repeated request for
 * the same tab only clears the detail screens. The offline dialog is gated by canShowOfflineDialog
 * and consentDialog, which refreshConnectivity, showGdpr and onNetworkChanged read and change
 * together. viewModel must be assigned in onCreate before any of these run, since they all read
 * it.
 */
package com.bellavex.view.activity.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import app.media2.PlayableSource
import com.bellavex.model.alert.FreeListenAlertRepo
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.lastplayed.LastPlayedRepo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.queue.QueueManager
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.activity.browser.BrowserActivity
import com.bellavex.view.activity.profile.ProfileActivity
import com.bellavex.view.fragment.home.discover.DiscoverFragment
import com.bellavex.view.fragment.home.liked.LikedFragment
import com.bellavex.view.fragment.home.music.MusicFragment
import com.bellavex.view.fragment.home.podcasts.PodcastsFragment
import com.bellavex.view.fragment.home.podcasts.publishers.PodcastNetworkFragment
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.bellavex.view.fragment.home.podcasts.series.SeriesListFragment
import com.bellavex.view.fragment.home.stations.StationsFragment
import com.bellavex.viewmodel.activity.home.HomeActivityVM
import com.bellavex.viewmodel.view.TabVM
import com.renvolia.framework.base.util.connectivity.NetworkType
import com.renvolia.framework.core.Core
import com.renvolia.framework.player.Player
import com.renvolia.framework.utils.connectivity.NetworkMonitor
import com.renvolia.framework.utils.connectivity.NetworkUtils
import app.showdetail.ui.ShowDetailFragment
import overlay.OverlayFragment
import app.home.OfflineDialogFragment
import app.databinding.HomeActivityBinding
import statusbar.StatusBarColorHelper
import logging.Logger
import app.auth.AuthManager
import network.NetworkChangeListener

class HomeActivity : BaseActivity(), HomeActivityVM.HomeView, NetworkChangeListener {

    lateinit var binding: HomeActivityBinding
    lateinit var viewModel: HomeActivityVM
    /**
     * Non-null from the moment showGdpr creates the offline dialog until onNetworkChanged
     * dismisses it, so at most one copy is shown.
     */
    private var consentDialog: OfflineDialogFragment? = null
    /**
     * Each tab fragment is created once per activity and reused by the replace transactions in the
     * show methods, so its fields persist across tab switches.
     */
    private val discoverFragment: DiscoverFragment = DiscoverFragment()
    private val stationsFragment: StationsFragment = StationsFragment()
    private val podcastsFragment: PodcastsFragment = PodcastsFragment()
    private val musicFragment: MusicFragment = MusicFragment()
    private val likedFragment: LikedFragment = LikedFragment()

    /**
     * -1 matches no tab index, so the first show method called always runs its replace
     * transaction.
     */
    private var currentTab = -1

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true, nothing below runs and binding and viewModel stay uninitialised.
        if (shouldAbortCreate()) {
            return
        }

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_home,
            null
        )
        viewModel = ViewModelProvider(this)[HomeActivityVM::class.java]
        // The view model calls back into this activity through view, so this must be set before
        // the tabs or the playbar are used.
        viewModel.view = this

        val player = Player
        val preferences = AppInstance.instance?.preferences

        // Discover gets connected and Podcasts gets its negation for the same flag, so exactly one
        // of those two gets true; the other tabs pass false.
        val connected = NetworkUtils.isConnected(this)
        viewModel.tabs[0].setup(viewModel, TabVM.TabType.DISCOVER, R.drawable.ic_nav_home, R.drawable.ic_nav_home_active, R.string.main_navbar_home, connected)
        viewModel.tabs[1].setup(viewModel, TabVM.TabType.STATIONS, R.drawable.ic_nav_radio, R.drawable.ic_nav_radio_active, R.string.main_navbar_radio, false)
        viewModel.tabs[2].setup(viewModel, TabVM.TabType.PODCASTS, R.drawable.ic_nav_podcasts, R.drawable.ic_nav_podcasts_active, R.string.main_navbar_podcasts, !connected)
        // Only for the Music tab is a seventh argument passed, true only when the app id equals
        // "digicel".
        viewModel.tabs[3].setup(viewModel, TabVM.TabType.MUSIC, R.drawable.ic_nav_music, R.drawable.ic_nav_music_active, R.string.main_navbar_music, false, AppInstance.instance?.appId == "digicel")
        viewModel.tabs[4].setup(viewModel, TabVM.TabType.LIKED, R.drawable.ic_nav_like, R.drawable.ic_nav_like_active, R.string.main_navbar_liked, false)

        val lastPlayed = LastPlayedRepo.data.value?.firstOrNull()

        // set initial stream
        when {
            // The inner when returns whether a stream was prepared; on false the else branch falls
            // back to the selected station's stream.
            lastPlayed != null -> {
                if (when(lastPlayed) {
                            is PodcastItem -> {
                                // The saved queue is copied and the last-played episode is put in
                                // front, so queue [A, B] becomes [last, A, B].
                                val queueList: MutableList<PlayableSource> = mutableListOf()
                                queueList.addAll(QueueManager.queue)
                                queueList.add(0, lastPlayed)
                                player.prepareServices(queueList)
                                true
                            }
                            is StreamItem -> {
                                val stream: StreamItem? = StreamRepo.getStream(lastPlayed.id.toString())
                                if (stream != null) {
                                    player.prepareServices(listOf(stream))
                                    true
                                } else
                                    false
                            }
                            is StationItem -> {
                                // A station is not played as itself; its id is looked up as a
                                // stream, and null is passed when the station has no id.
                                val stream: StreamItem? = StreamRepo.getStream(lastPlayed.id?.toString())
                                if (stream != null) {
                                    player.prepareServices(listOf(stream))
                                    true
                                } else
                                    false
                            }
                            else -> {
                                // Any other last-played type plays the currently selected
                                // station's stream, looked up by station id.
                                val station: StationItem? = StationRepo.selectedStation.value as StationItem?
                                val stationId: String? = station?.id?.toString()
                                val stream: StreamItem? =
                                    if (station != null && stationId != null)
                                        StreamRepo.getStationStream(stationId)
                                    else
                                        null
                                if (stream != null) {
                                    player.prepareServices(listOf(stream))
                                    true
                                } else
                                    false
                            }
                        }
                )
                    else {
                    val station: StationItem? = StationRepo.selectedStation.value as StationItem?
                    val stationId = station?.id
                    if (station != null && stationId != null) StreamRepo.getStationStream(stationId.toString())?.let {
                        player.prepareServices(listOf(it))
                    }
                }
            }
            // With nothing played before, the selected station's stream is prepared; if there is
            // no station, id or stream, the player is left unprepared.
            lastPlayed == null -> {
                val station: StationItem? = StationRepo.selectedStation.value as StationItem?
                station?.id?.let { stationId ->
                    StreamRepo.getStationStream(stationId.toString())?.let { stream ->
                        player.prepareServices(listOf(stream))
                    }
                }
            }
        }

        // The playbar reports its actions to the view model, which routes them back here through
        // HomeView.
        viewModel.playbar.attachPlayer(player)
        viewModel.playbar.actionListener = viewModel

        (viewModel.view as HomeActivityVM.HomeView?)?.bindViewModel(viewModel)

        viewModel.preferences = preferences

        // The cast requires the signed-in user to be a ShuffleUser; a null or other user type
        // throws here.
        val currentUser: ShuffleUser = AuthManager.getCurrentUser() as ShuffleUser
        CategoryRepo.updateSelected(currentUser)
        SeriesRepo.updateSelected(currentUser)

        BellaVexAnalytics.updateSwrveMarket(currentUser.marketId)

        binding.lifecycleOwner = this

        // When offline, Podcasts opens on page 1 and both the deep link and the configured default
        // tab are skipped.
        if (!refreshConnectivity()) {
            showPodcasts(1, false)
        }
        else if (!viewModel.handleDeepLink()) {

            // Only runs when the config has misc.defaultTab and no deep link was handled. Text
            // that is not a number falls back to 0, so "abc" opens Discover, "3" opens Music and
            // "9" falls back to Discover.
            Core.config?.getValue("misc", "defaultTab")?.let {
                val tabIndex = it.toIntOrNull() ?: 0
                // Tab 0 is cleared first, since the configured tab may not be Discover.
                viewModel.tabs[0].selected.value = false

                if (tabIndex < viewModel.tabs.size) // open the configured default tab
                    viewModel.tabs[tabIndex].let { tab -> tab.listener?.onTabSelected(tab, 0) }
                else { // fall back to discover
                    viewModel.tabs[0].let { tab -> tab.listener?.onTabSelected(tab, 0) }
                }
            }
        }

        // Registered after the first tab is chosen; onDestroy removes this same callback.
        NetworkMonitor.addCallback(this)

        // Each included tab binding needs its own lifecycle owner for its LiveData to update the
        // views.
        binding.tabHome.lifecycleOwner = this
        binding.tabSchedule.lifecycleOwner = this
        binding.tabShows.lifecycleOwner = this
        binding.tabChat.lifecycleOwner = this
        binding.tabMore.lifecycleOwner = this

        // Every change to the alert list asks the repo to show any new alert through this
        // activity's fragment manager.
        FreeListenAlertRepo.alerts
            .observe(this) {
                FreeListenAlertRepo.showNewAlert(supportFragmentManager)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.callbacks.remove(this)
    }

    /**
     * Sets the dialog flag from the current connection. When offline, the flag is raised to true
     * only so that showGdpr passes its check, and showGdpr lowers it again. When online the flag
     * stays true. The returned value comes from a second connectivity check.
     */
    fun refreshConnectivity(): Boolean {
        viewModel.canShowOfflineDialog.value = NetworkUtils.isConnected(this)
        if (viewModel.canShowOfflineDialog.value == false) {
            viewModel.canShowOfflineDialog.value = true
            showGdpr()
        }
        return NetworkUtils.isConnected(this)
    }

    override fun onNetworkChanged(type: NetworkType) {
        if (isFinishing)
            return

        // Any network change, whatever its type, allows the dialog to be shown again and closes
        // the current one.
        viewModel.canShowOfflineDialog.value = true
        // the dialog can only be dismissed while the state is not saved yet
        if (!supportFragmentManager.isStateSaved && consentDialog != null) {
            consentDialog!!.dismiss()
            consentDialog = null
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 10014 is the only result handled here; it clears isAdShowing.
        if (requestCode == 10014) {
            viewModel.isAdShowing.value = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
            Logger.log(this@HomeActivity, "handleBackPress()")
            Logger.log(this, "fragmentManager.getBackStackEntryCount: ${supportFragmentManager.backStackEntryCount}")
            // Back removes one pushed detail screen at a time and leaves the activity only when
            // none are left; the event is always consumed.
            if (supportFragmentManager.backStackEntryCount >= 1) {
                removeFragmentOnTop()
            } else {
                finish()
            }
            return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onRefresh() {

    }

    /**
     * Three guards apply: the activity is not finishing, no dialog is already held in
     * consentDialog, and the flag is true.
     */
    fun showGdpr() {
        if (isFinishing)
            return

        if (consentDialog != null)
            return

        if (viewModel.canShowOfflineDialog.value == true) {
            // The flag is lowered before showing, so a later call returns early until
            // refreshConnectivity or onNetworkChanged raises it again.
            viewModel.canShowOfflineDialog.value = false
            try {
                val dialog = OfflineDialogFragment()
                consentDialog = dialog
                dialog.show(
                    this@HomeActivity.supportFragmentManager,
                    OfflineDialogFragment::class.java.simpleName
                )
            } catch (e: Exception) {
                // A failed show is only logged; consentDialog still holds the dialog, so later
                // calls return early until onNetworkChanged clears it.
                e.printStackTrace()
            }
        }
    }

    override fun hideDialog() {
        Logger.log(this@HomeActivity, "hideGDPR()")

        binding.homeTab.let { offlineContainer ->

            if (offlineContainer.visibility == View.VISIBLE) {
                // Slides the container up by its own height, from y 0 to -height, over 500 ms;
                // what happens when the animation ends is left to HideOnAnimationEnd.
                val animate =
                    TranslateAnimation(
                        0F,
                        0F,
                        0F,
                        -offlineContainer.height.toFloat()
                    )

                animate.duration = 500
                animate.setAnimationListener(HideOnAnimationEnd(offlineContainer))

                offlineContainer.startAnimation(animate)
            } else {
                // A container that is already invisible is set to GONE at once, with no animation.
                offlineContainer.visibility = View.GONE
            }
        }
    }

    override fun showSettings() {
        Logger.log(this, "privacy()")

        val intent = Intent(this, BrowserActivity::class.java)

        val config = Core.config
        Logger.log(this, "privacyUrl: ${config?.getValue("urls","privacyUrl")}")

        intent.putExtra("title", getString(R.string.privacy_title))
        // If the config or key is missing, a null url extra is passed to the browser.
        intent.putExtra("url", config?.getValue("urls", "privacyUrl"))
        startActivity(intent)
    }

    override fun showProfile() {
        startActivity(Intent(this, ProfileActivity::class.java))
    }

    override fun openUrl(url: String?) {
        if (url == null)
            return

        val intent = Intent(this@HomeActivity, BrowserActivity::class.java)
        intent.putExtra("title", "")
        intent.putExtra("url", url)
        startActivity(intent)
    }

    override fun openPublisher(item: PublisherItem) {
        // toBooleanStrictOrNull accepts only the exact text "true" or "false", so values such as
        // "TRUE" or "yes" count as disabled.
        val networksEnabled = Core.config?.getValue("misc", "networksEnabled")?.toBooleanStrictOrNull() == true

        // Network view only when networks are enabled and the publisher has a network id;
        // otherwise the publisher's series list opens.
        if (networksEnabled && item.networkId != null) {
            val fragment = PodcastNetworkFragment()
            Bundle().apply {
                // A missing publisher id is sent as -1.
                putInt("intent_publisher", item.id ?: -1)
                fragment.arguments = this
            }
            addFragmentOnTop(fragment)
        } else {
                // A missing title becomes "" and a missing series list becomes an empty list, so
                // the fragment always gets non-null values.
                addFragmentOnTop(SeriesListFragment(item.title ?: "", SeriesRepo.getSeries(item) ?: arrayListOf()))
        }
    }

    override fun openSeries(series: SeriesItem) {
        val fragment = SeriesDetailFragment()
        Bundle().apply {
            putInt("intent_series", series.id ?: -1)
            fragment.arguments = this
        }
        addFragmentOnTop(fragment)
    }

    override fun openShow(show: ShowItem) {
        val fragment = ShowDetailFragment()
        Bundle().apply {
            putSerializable("intent_show", show)
            // The schedule argument is set explicitly to null.
            putSerializable("intent_schedule", null)
            fragment.arguments = this
        }

        addFragmentOnTop(fragment)
    }

    override fun bindViewModel(model: ViewModel) {
        val vm = model as HomeActivityVM
        binding.setViewModel(vm)
    }

    override fun showStations() {
        Logger.log(this, "loadStationsPage()")
        val preferences = AppInstance.instance?.preferences
        if (preferences != null) {
            // The intro overlay for a tab is shown only while its preference key is absent. The
            // key is written before the overlay is shown, so it appears once per install. If
            // preferences are unavailable, no overlay is shown.
            if (!preferences.contains("overlay_station")) {
                OverlayFragment.OverlayFragmentFactory.create(1)
                    .also {
                        AppInstance.instance?.preferences?.edit()?.putBoolean("overlay_station", true)
                            ?.apply()
                    }
                    .let {
                        it.show(
                            supportFragmentManager,
                            it.TAG
                        )
                    }
            }
        }

        try {
            // Pushed detail screens are cleared even when Stations is already the current tab.
            popFragmentsOnTop()
            if (currentTab != 1) {
                currentTab = 1

                // The status bar takes the selected station's accent only when switching into
                // Stations; with no station or accent, it is left unchanged.
                val station = StationRepo.selectedStation.value as StationItem?
                station?.brandAccent?.let {
                    StatusBarColorHelper.setStatusBarColor(it, window)
                }

                supportFragmentManager.beginTransaction()
                    .replace(R.id.lytContentFrame, stationsFragment, null)
                    .commit()
            }
        } catch (e: Exception) {
        }
    }

    override fun showPodcasts(initialPage: Int, disableInitialPageSelection: Boolean) {
        Logger.log(this, "loadPodcastsPage()")
        val preferences = AppInstance.instance?.preferences
        if (preferences != null) {
            if (!preferences.contains("overlay_podcast")) {
                OverlayFragment.OverlayFragmentFactory.create(2)
                    .also {
                        AppInstance.instance?.preferences?.edit()?.putBoolean("overlay_podcast", true)
                            ?.apply()
                    }
                    .let {
                        it.show(
                            supportFragmentManager,
                            it.TAG
                        )
                    }
            }
        }

        try {
            popFragmentsOnTop()
            // initialPage and pagingDisabled are set only when switching to Podcasts; while
            // Podcasts is already shown, the new values are ignored.
            if (currentTab != 2) {
                currentTab = 2
                // Both values are set before the transaction, so the fragment has them by the time
                // it is attached.
                podcastsFragment.initialPage = initialPage
                podcastsFragment.pagingDisabled = disableInitialPageSelection
                supportFragmentManager.beginTransaction()
                    .replace(R.id.lytContentFrame, podcastsFragment, null)
                    .commit()
            }
        } catch (e: Exception) {
        }
    }

    override fun showMusic() {
        Logger.log(this, "loadMusicPage()")
        val preferences = AppInstance.instance?.preferences
        if (preferences != null) {
            if (!preferences.contains("overlay_music")) {
                OverlayFragment.OverlayFragmentFactory.create(3)
                    .also {
                        AppInstance.instance?.preferences?.edit()?.putBoolean("overlay_music", true)
                            ?.apply()
                    }
                    .let {
                        it.show(
                            supportFragmentManager,
                            it.TAG
                        )
                    }
            }
        }

        try {
            popFragmentsOnTop()
            if (currentTab != 3) {
                currentTab = 3
                supportFragmentManager.beginTransaction()
                    .replace(R.id.lytContentFrame, musicFragment, null)
                    .commit()
            }
        } catch (e: Exception) {
        }
    }

    override fun openLikedTab(tabIndex: Int) {
        Logger.log(this, "loadLikedPage()")
        val preferences = AppInstance.instance?.preferences
        if (preferences != null) {
            if (!preferences.contains("overlay_liked")) {
                OverlayFragment.OverlayFragmentFactory.create(4)
                    .also {
                        AppInstance.instance?.preferences?.edit()?.putBoolean("overlay_liked", true)
                            ?.apply()
                    }
                    .let {
                        it.show(
                            supportFragmentManager,
                            it.TAG
                        )
                    }
            }
        }

        try {
            popFragmentsOnTop()
            if (currentTab != 4) {
                currentTab = 4
                // As with Podcasts, the requested sub-tab is applied only when switching into
                // Liked.
                likedFragment.tabIndex = tabIndex
                supportFragmentManager.beginTransaction()
                    .replace(R.id.lytContentFrame, likedFragment, null)
                    .commit()
            }
        } catch (e: Exception) {
        }
    }

    override fun showHome() {
        Logger.log(this, "loadDiscoverPage()")
        val preferences = AppInstance.instance?.preferences
        if (preferences != null) {
            if (!preferences.contains("overlay_discover")) {
                OverlayFragment.OverlayFragmentFactory.create(0)
                    .also {
                        AppInstance.instance?.preferences?.edit()?.putBoolean("overlay_discover", true)
                            ?.apply()
                    }
                    .let {
                        it.show(
                            supportFragmentManager,
                            it.TAG
                        )
                    }
            }
        }

        try {
            popFragmentsOnTop()
            if (currentTab != 0) {
                currentTab = 0
                supportFragmentManager.beginTransaction()
                    .replace(R.id.lytContentFrame, discoverFragment, null)
                    .commit()
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Deep links are checked again on every resume, which also covers intents that arrive
        // after onCreate.
        viewModel.handleDeepLink()
        // Re-checking on resume can show the offline dialog if the connection was lost while the
        // activity was in the background.
        refreshConnectivity()

        // The fetched subscription info is only logged here.
        RevenueCatManager.getCurrentSubscriptions {
            Logger.log(this, "Revenue Cat updated customer info")
        }
    }

    fun popFragmentsOnTop() {
        Logger.log(this, "popFragmentsOnTop()")
        if (supportFragmentManager.backStackEntryCount > 0) {
            // popBackStackImmediate pops synchronously, so the count drops on each pass and the
            // loop ends once the back stack is empty.
            while (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }
}
