/*
 * Runs the app's start-up in stages, each started from the callback of the one before. startup
 * brings up the core framework, and on success getUserToken stores the legal URLs, initialises the
 * API and, depending on the signed-in user, fetches a user token and sets up RevenueCat before
 * handing over to loadAppContent. loadAppContent initialises the repos, loads the app-level feeds
 * on the main dispatcher and, once every feed result is in, marks the shared AppInstance state as
 * started and reports STATUS_INITIALISED. That started flag is what lets a later startup call
 * return ALREADY_INITIALISED without repeating the work.
 */
package com.bellavex.model.startup

import app.ads.AdLogger
import app.obleno.OblenoSdkConfig
import app.obleno.OblenoSdkListener
import app.auth.AuthManager
import logging.Logger
import media.ExoPlayerAdapter
import media.ExoPlayerConfig
import app.startup.StartupStep
import com.bellavex.AppInstance
import com.bellavex.model.advertising.AdvertisingIdRepo
import com.bellavex.model.alert.FreeListenAlertRepo
import com.bellavex.model.androidauto.AndroidAutoRepo
import com.bellavex.model.api.Api
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.categories.CategoryRepo
import com.bellavex.model.deeplink.DeepLinkManager
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.lastplayed.LastPlayedRepo
import com.bellavex.model.like.LikeRepo
import com.bellavex.model.like.likedbecause.LikedBecauseRepo
import com.bellavex.model.like.likeditems.LikedItemsRepo
import com.bellavex.model.market.MarketRepo
import com.bellavex.model.marketupgrade.MarketUpgradeRepo
import com.bellavex.model.moods.MoodRepo
import com.bellavex.model.offering.OfferingRepo
import com.bellavex.model.publishers.PublisherRepo
import com.bellavex.model.queue.QueueManager
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.search.SearchRepo
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.share.ShareManager
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.stacks.discover.DiscoverRepo
import com.bellavex.model.stacks.music.MusicRepo
import com.bellavex.model.stacks.podcast.PodcastStackRepo
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.strings.StringRepo
import com.bellavex.model.triton.TritonOnDemandManager
import com.bellavex.model.user.ReportingManager
import com.google.firebase.messaging.FirebaseMessaging
import com.renvolia.framework.base.core.startup.AIMFrameworkStartupCallback
import com.renvolia.framework.base.player.PlayerServiceBinder
import com.renvolia.framework.core.Core
import com.renvolia.framework.core.CoreConfig
import com.renvolia.framework.feed.AIMMultiFeedChannelWrapper
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedLoader
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.player.Player
import com.renvolia.framework.player.PlayerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; everything it changes lives in the AppInstance.State passed in and in
 * the repo and manager objects it initialises.
 */
class StartupHelper {
    /**
     * onRevenueCatReady repeats the end of getUserToken's token branch for a caller that already
     * holds a StartupHelper.
     */
    companion object {
        /** The user token is back: RevenueCat is set up, then [helper] loads the app's content. */
        @JvmStatic
        fun onRevenueCatReady(
            appInstance: AppInstance.State,
            helper: StartupHelper,
            callback: StartupCallback,
            androidAutoEnabled: Boolean,
            result: android.util.Pair<*, *>?
        ) {
            // Only whether result.second is present is logged, never the token itself; a null
            // result counts as none.
            Logger.debug(helper, "user token: ${if (result?.second != null) "received" else "none"}")
            // The result is not passed on: content loading starts from the RevenueCat init
            // callback whatever the token outcome.
            RevenueCatManager.init(appInstance.context, Core.config) {
                helper.loadAppContent(callback, appInstance, androidAutoEnabled)
            }
        }
    }

    /**
     * Receives the outcome of a startup run: startup calls it for an already-started app or a core
     * failure, otherwise loadAppContent calls it after the feeds finish.
     */
    interface StartupCallback {
        fun onCompleteWithStatus(status: Status?)

        /**
         * STATUS_INITIALISED is also sent when some feeds failed to load; only a core failure
         * gives STATUS_UNEXPECTED_ERROR.
         */
        enum class Status {
            STATUS_INITIALISED,
            ALREADY_INITIALISED,
            STATUS_UNEXPECTED_ERROR
        }
    }

    /**
     * Runs once core is up and picks how the user token is obtained. With no user, RevenueCat is
     * initialised and content loads. A google or facebook user is signed out and content loads
     * with no token and no RevenueCat init. Any other user has a token fetched for udid, then
     * RevenueCat is initialised, then content loads.
     */
    private fun getUserToken(
        callback: StartupCallback,
        appInstance: AppInstance.State,
        androidAutoEnabled: Boolean
    ) {
        Logger.debug(this, "loadGlobalContent()")
        // Cleared first so a repeated startup doesn't append duplicates; the list then holds two
        // entries, terms at index 0 and privacy at index 1, with an empty string for a missing
        // config value.
        appInstance.urls.clear()
        appInstance.urls.add(Core.config?.getValue("urls", "termsUrl") ?: "")
        appInstance.urls.add(Core.config?.getValue("urls", "privacyUrl") ?: "")
        // Api is initialised before any branch below calls Api.getUserToken or
        // clearUserAuthorizationToken.
        Api.init(Core.config, appInstance)
        AdvertisingIdRepo.init(appInstance.context)
        val user = AuthManager.getCurrentUser()
        if (user != null) {
            // udid starts as the auth uid; for the digicel app id a stored DIGICEL_REAL_UDID
            // preference replaces it when the key exists.
            var udid = user.uid
            if (AppInstance.instance?.appId == "digicel") {
                if (AppInstance.instance?.preferences?.contains("DIGICEL_REAL_UDID") == true) {
                    udid = AppInstance.instance?.preferences?.getString("DIGICEL_REAL_UDID", "")
                }
            }
            // These providers end up on the path that reaches loadAppContent without calling
            // RevenueCatManager.init.
            if (user.provider == "google" || user.provider == "facebook") {
                AuthManager.getInstance().signOut()
                Api.clearUserAuthorizationToken()
                loadAppContent(callback, appInstance, androidAutoEnabled)
            } else Api.getUserToken(udid) { _ ->
                RevenueCatManager.init(
                    appInstance.context,
                    Core.config
                ) { loadAppContent(callback, appInstance, androidAutoEnabled) }
            }
        } else {
            // With no signed-in user no token is requested, but RevenueCat is still initialised
            // before content loads.
            RevenueCatManager.init(appInstance.context, Core.config) {
                loadAppContent(
                    callback,
                    appInstance, androidAutoEnabled
                )
            }
        }
    }

    /**
     * loadAppContent runs this before reading appLevelFeeds, so each feed's owning repo has had
     * init called by the time its feed is collected.
     */
    private fun initRepos() {
        ShareManager.init(Core.config)
        // The deep-link manager gets its config before parseLink runs.
        DeepLinkManager.init(Core.config)
        DeepLinkManager.parseLink()
        QueueManager.init()
        ReportingManager.init()
        CategoryRepo.init()
        PublisherRepo.init()
        MoodRepo.init()
        ScheduleRepo.init()
        SeriesRepo.init()
        ShowRepo.init()
        StreamRepo.init()
        PodcastDownloadRepo.init()
        SearchRepo.init()
        BannerRepo.init()
        StationRepo.init()
        DiscoverRepo.init()
        PodcastStackRepo.init()
        MusicRepo.init()
        LikedItemsRepo.init()
        LikedBecauseRepo.init()
        LikeRepo.init()
        QueueManager.init()
        LastPlayedRepo.init()
        MarketRepo.init()
        MarketUpgradeRepo.init()
        OfferingRepo.init()
        FreeListenRepo.init()
        FreeListenAlertRepo.init()
        AndroidAutoRepo.init()
    }

    /**
     * Starts FCM token reporting, initialises the repos and waits for all app-level feeds before
     * marking the app started.
     */
    private fun loadAppContent(
        callback: StartupCallback,
        appInstance: AppInstance.State,
        androidAutoEnabled: Boolean
    ) {
        Logger.info(this, "loadAppContent()")
        // Runs asynchronously and only on success; startup completion doesn't wait for it, and a
        // failed token fetch reports no device info.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
            Logger.info(this@StartupHelper, "fcmToken: $fcmToken")
            ReportingManager.reportDeviceInfo(fcmToken)
        }
        initRepos()
        // The scope is created inline and not kept, so nothing in this class cancels the feed load
        // once launched.
        CoroutineScope(Dispatchers.Main).launch {
            // appLevelFeeds is read here, after initRepos, and builds a fresh list whose length
            // depends on the enabled flags.
            val wrapper: AIMMultiFeedChannelWrapper = FeedLoader.load(this, appLevelFeeds)
            // Every feed result is checked until the wrapper reports that all feeds are done
            wrapper.channel.openSubscription().consumeEach {
                // Completion depends on every result being present, not on success: failed feeds
                // still count, so a failure delays nothing and only changes the log line below.
                if (wrapper.allResultsPresent()) {
                    wrapper.completed = true
                    wrapper.feeds.clear()
                    wrapper.results?.clear()
                    Logger.info(this@StartupHelper, "Feeds finished loading")
                    if (!wrapper.allResultsSucceeded()) Logger.warn(
                        this@StartupHelper,
                        "Not all feeds were able to load"
                    ) else Logger.info(
                        this@StartupHelper,
                        "All feeds loaded successfully"
                    )
                    Logger.debug(this@StartupHelper, "App level content loaded")
                    // started is set just before the callback, so a startup call made from inside
                    // the callback already sees the app as started, provided core is ready.
                    appInstance.started = true
                    callback.onCompleteWithStatus(StartupCallback.Status.STATUS_INITIALISED)
                }
            }
        }
    }

    /**
     * A getter, so each read builds a new list from the repos' current feed values and flags.
     */
    val appLevelFeeds: ArrayList<Feed<*>?>
        get() {
            // These 19 feeds are always included; the element type allows any of them to be null.
            val list = arrayListOf<Feed<*>?>(
                CategoryRepo.feed,
                PublisherRepo.feed,
                MoodRepo.feed,
                ScheduleRepo.feed,
                SeriesRepo.feed,
                ShowRepo.getFeed(),
                StreamRepo.feed,
                StationRepo.feed,
                DiscoverRepo.feed,
                PodcastStackRepo.feed,
                MusicRepo.feed,
                LikedItemsRepo.feed,
                LikeRepo.getFeed(),
                LikedBecauseRepo.feed,
                QueueManager.feed,
                LastPlayedRepo.feed,
                MarketUpgradeRepo.feed,
                AndroidAutoRepo.latestFeed,
                AndroidAutoRepo.pelneFenFeed,
            )
            // Example: with RevenueCat and free listen enabled but banners off, the list grows
            // from 19 to 19 + 1 + 2 = 22 feeds.
            if (RevenueCatManager.enabled) list.add(OfferingRepo.feed)
            if (BannerRepo.enabled) list.add(BannerRepo.feed)
            // Free listen adds two feeds together, its own and its alert feed.
            if (FreeListenRepo.enabled) {
                list.add(FreeListenRepo.feed)
                list.add(FreeListenAlertRepo.feed)
            }
            return list
        }

    fun startup(
        callback: StartupCallback,
        core: StartupStep<CoreConfig?>,
        player: PlayerServiceBinder<PlayerSettings?>,
        appInstance: AppInstance.State,
        androidAutoEnabled: Boolean = false
    ) {
        val resources = appInstance.context.resources
        // These two inits run before the started check, so they repeat on every call, including
        // one that ends as ALREADY_INITIALISED.
        StringRepo.init(resources)
        TritonOnDemandManager.init(Core.config, Player)
        // Both must hold: an app marked started whose core isn't ready goes through core init
        // again, and a first run never short-circuits because started is only set at the end of
        // loadAppContent.
        if (appInstance.started && core.isReady()) {
            callback.onCompleteWithStatus(StartupCallback.Status.ALREADY_INITIALISED)
        } else {
            core.init(appInstance.core,
                object : AIMFrameworkStartupCallback {
                    override fun onCompleteWithStatus(status: AIMFrameworkStartupCallback.Status) {
                        when (status) {
                            // Core was already up, so the Didomi config, the Obleno listener and
                            // player binding are skipped and startup goes straight to the token
                            // stage.
                            AIMFrameworkStartupCallback.Status.ALREADY_INITIALISED -> {
                                Logger.debug(
                                    this,
                                    "Core was already initialised"
                                )
                                getUserToken(callback, appInstance, androidAutoEnabled)
                            }

                            AIMFrameworkStartupCallback.Status.STATUS_INITIALISED -> {
                                Logger.debug(
                                    this,
                                    "Core initialisation completed successfully"
                                )
                                // Only a fresh core init runs these steps, in this order: consent
                                // config, optional ad listener, player binding, then the token
                                // stage.
                                AppInstance.State.setDidomiConfig(Core.config)
                                // The ad SDK listener is built only when the config has an obleno
                                // element, and it is registered on the player's ad events before
                                // the player is bound.
                                if (Core.config?.elements?.containsKey("obleno") == true) {
                                    val publisherId = Core.config
                                        ?.getValue("obleno", "oblenoInstallationId")
                                        ?: ""
                                    val installationId = Core.config
                                        ?.getValue("obleno", "oblenoInstallationId")
                                        ?: ""
                                    val oblenoSdkConfig = OblenoSdkConfig(
                                        publisherId,
                                        installationId,
                                        ExoPlayerAdapter(ExoPlayerConfig()),
                                        AppLifecycleManager,
                                        appInstance.context.getPackageName(),
                                        AdLogger
                                    )
                                    val oblenoListener =
                                        OblenoSdkListener(oblenoSdkConfig)
                                    appInstance.player.adsEvents.register(
                                        oblenoListener
                                    )
                                } else {
                                    Logger.info(appInstance, "No Obleno config set")
                                }
                                player.bindPlayer(appInstance.player)
                                getUserToken(callback, appInstance, androidAutoEnabled)
                            }

                            else -> {
                                // Any other core status ends startup here with
                                // STATUS_UNEXPECTED_ERROR; no later stage runs and started stays
                                // unchanged.
                                Logger.error(this, "There was a problem initialising Core")
                                callback.onCompleteWithStatus(StartupCallback.Status.STATUS_UNEXPECTED_ERROR)
                            }
                        }
                    }
                })
        }
    }
}
