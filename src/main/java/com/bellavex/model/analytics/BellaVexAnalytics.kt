/*
 * Sets up the app's analytics and fills in the values that each event carries. init() builds a
 * list of analytics providers, configures a disk-only feed of event mappings, and passes both to
 * Analytics.instance together with the placeholder list, the global static values and the
 * screen-name table. The Event and PlaceHolder enums supply the event names and #TOKEN# keys that
 * callers use when they create events. The add...ValuesForEvent helpers and sendLikeContent fill
 * an event's placeholder map from items, repositories, player state and currentScreenName. A
 * Handler-based 30-second timer sends one shared "podcast starts unique" event, and because
 * context and handler stay null until init() runs, helpers called earlier fall back to "Unknown"
 * or do nothing.
 */
package com.bellavex.model.analytics

import android.content.Context
import android.os.Handler
import android.telephony.TelephonyManager
import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.download.PodcastDownloadRepo
import com.bellavex.model.entitlement.Entitlement
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherRepo
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.stations.StationItem
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.streams.StreamRepo
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.browser.BrowserActivity
import com.bellavex.view.activity.chooseinterest.ChooseInterestActivity
import com.bellavex.view.activity.login.account.ATAccountCreateActivity
import com.bellavex.view.activity.login.almostdone.ATAlmostDoneActivity
import com.bellavex.view.activity.login.emailverif.ATEmailVerifActivity
import com.bellavex.view.activity.login.loginsignup.ATLoginSignUpActivity
import com.bellavex.view.activity.login.password.ATForgotPasswordActivity
import com.bellavex.view.activity.login.password.ATPasswordActivity
import com.bellavex.view.activity.notifications.NotificationsActivity
import com.bellavex.view.activity.player.PlayerActivity
import com.bellavex.view.activity.profile.ProfileActivity
import com.bellavex.view.activity.queue.QueueActivity
import com.bellavex.view.fragment.home.discover.DiscoverFragment
import com.bellavex.view.fragment.home.podcasts.PodcastsFragment
import com.bellavex.view.fragment.home.podcasts.series.SeriesDetailFragment
import com.bellavex.view.fragment.home.stations.StationsFragment
import com.bellavex.view.fragment.search.SearchFragment
import com.bellavex.view.fragment.home.music.MusicFragment
import com.bellavex.view.fragment.home.liked.LikedFragment
import com.bellavex.view.fragment.home.podcasts.series.SeriesListFragment
import com.bellavex.view.fragment.home.podcasts.PodcastDetailFragment
import com.bellavex.view.fragment.search.ArticleSearchFragment
import com.bellavex.view.fragment.search.PodcastSearchFragment
import app.ui.events.EventsFragment
import app.ui.events.EventDetailFragment
import app.podcasts.myepisodes.PodcastMyEpisodesFragment
import app.pelnefen.PelneFenFragment
import live.LiveFragment
import newreleases.NewReleasesFragment
import schedule.ScheduleFragment
import app.showdetail.ui.ShowDetailFragment
import ui.player.VideoFragment
import ui.player.LiveVideoFragment
import app.auth.AuthManager
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import com.renvolia.framework.feed.FeedConfig
import core.AnalyticsProviderCore
import core.AnalyticsProviderCoreConfig
import app.main.MainApplication
import com.swrve.sdk.z0_2
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.analytics.AnalyticsConfig
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.analytics.AnalyticsProvider
import com.renvolia.framework.base.feed.LoadingStrategy
import com.renvolia.framework.base.player.AIMPlayerEvent
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.player.Player
import com.renvolia.framework.utils.connectivity.NetworkUtils
import com.bellavex.AppInstance
import logging.Logger

/**
 * Singleton, so context, handler, currentScreenName and the timer are shared by every caller in
 * the process; the property initializers below run in declaration order the first time the object
 * is accessed, before any init() call.
 */
object BellaVexAnalytics {

    /**
     * Holds the application context stored by init(); getNetwork() and getCellWifi() return
     * "Unknown" while it is still null.
     */
    var context: Context? = null

    /**
     * Created by init(); the start, stop and clearDown timer methods use safe calls, so before
     * init() they do nothing.
     */
    var handler: Handler? = null

    /**
     * Each entry returns its reporting name through eventName, passed to
     * Analytics.instance.createEvent; the names are mostly the lower-case snake form of the
     * constant.
     */
    enum class Event : AIMAnalyticEvent.EventNameProvider {

        ADD_TO_QUEUE {
            override val eventName: String get() {
                return "add_to_queue"
            }
        },

        REMOVE_FROM_QUEUE {
            override val eventName: String get() {
                return "remove_from_queue"
            }
        },

        APP_LAUNCH {
            override val eventName: String get() {
                return "app_launch"
            }
        },

        APP_LAUNCH_FROM_PUSH {
            override val eventName: String get() {
                return "app_launch_from_push"
            }
        },

        PRESS_BANNER_BUTTON {
            override val eventName: String get() {
                return "press_banner_button"
            }
        },

        DATA_USAGE_SWITCHED_STATUS {
            override val eventName: String get() {
                return "data_usage_switched_status"
            }
        },

        DOWNLOAD_CONTENT {
            override val eventName: String get() {
                return "download_content"
            }
        },

        CONTACT_THE_SHOW {
            override val eventName: String get() {
                return "contact_the_show"
            }
        },

        //Misc
        PLAYER_EXPANDED {
            override val eventName: String get() {
                return "player_expanded"
            }
        },

        SEARCH_REQUEST {
            override val eventName: String get() {
                return "search_request"
            }
        },

        SHARE_ITEM {
            override val eventName: String get() {
                return "share_item"
            }
        },

        SLEEP_TIMER_ACTIVATED {
            override val eventName: String get() {
                return "sleep_timer_activated"
            }
        },

        STATION_SCHEDULE_OPENED {
            override val eventName: String get() {
                return "station_schedule_opened"
            }
        },

        PODCAST_MORE_INFO_PAGE {
            override val eventName: String get() {
                return "podcast_more_info_page"
            }
        },

        // Podcast
        BELLAVEX_PODCAST_START {
            override val eventName: String get() {
                return "bellavex_podcast_start"
            }
        },

        BELLAVEX_PODCAST_STARTS_UNIQUE {
            override val eventName: String get() {
                return "bellavex_podcast_starts_unique"
            }
        },

        BELLAVEX_PODCAST_STOP {
            override val eventName: String get() {
                return "bellavex_podcast_stop"
            }
        },

        BELLAVEX_PODCAST_PAUSE {
            override val eventName: String get() {
                return "bellavex_podcast_pause"
            }
        },

        BELLAVEX_PODCAST_RESUME {
            override val eventName: String get() {
                return "bellavex_podcast_resume"
            }
        },

        BELLAVEX_PODCAST_ERROR {
            override val eventName: String get() {
                return "bellavex_podcast_error"
            }
        },

        //Pelnefen
        PELNEFEN_MORE_INFO_PAGE {
            // The reported name is "pelnefen_player_more_info", which differs from the snake form
            // of PELNEFEN_MORE_INFO_PAGE, so search for the string rather than the constant.
            override val eventName: String get() {
                return "pelnefen_player_more_info"
            }
        },

        PELNEFEN_START {
            override val eventName: String get() {
                return "pelnefen_start"
            }
        },

        PELNEFEN_STOP {
            override val eventName: String get() {
                return "pelnefen_stop"
            }
        },

        PELNEFEN_PAUSE {
            override val eventName: String get() {
                return "pelnefen_pause"
            }
        },

        PELNEFEN_RESUME {
            override val eventName: String get() {
                return "pelnefen_resume"
            }
        },

        PELNEFEN_ERROR {
            override val eventName: String get() {
                return "pelnefen_error"
            }
        },

        //Series
        OPEN_PODCAST_SERIES {
            override val eventName: String get() {
                return "open_podcast_series"
            }
        },

        //Subscriptions
        SUBSCRIPTION_ACTION {
            override val eventName: String get() {
                return "subscription_action"
            }
        },

        //Articles
        ARTICLE_VIEW {
            override val eventName: String get() {
                return "article_view"
            }
        },

        ARTICLE_COMPLETED {
            override val eventName: String get() {
                return "article_completed"
            }
        },

        ARTICLE_LEFT {
            override val eventName: String get() {
                return "article_left"
            }
        },

        ARTICLE_LINK_CLICKED {
            override val eventName: String get() {
                return "article_link_clicked"
            }
        },

        //Videos
        VIDEO_PLAY {
            override val eventName: String get() {
                return "video_play"
            }
        },

        VIDEO_PAUSED {
            override val eventName: String get() {
                return "video_paused"
            }
        },

        VIDEO_COMPLETED {
            override val eventName: String get() {
                return "video_completed"
            }
        },

        LIVE_VIDEO_START {
            override val eventName: String get() {
                return "live_video_start"
            }
        },

        LIVE_VIDEO_STOP {
            override val eventName: String get() {
                return "live_video_stop"
            }
        },

        EVENT_ITEM_VIEW {
            override val eventName: String get() {
                return "event_item_view"
            }
        },

        EVENT_BUY_TICKETS {
            override val eventName: String get() {
                return "event_buy_tickets"
            }
        },

        LIKED_ACTION {
            override val eventName: String get() {
                return "liked_action"
            }
        },

        VIDEO_VIEW {
            override val eventName: String get() {
                return "video_view"
            }
        },
    }

    /**
     * Each entry yields a token of the form #NAME#, and events are keyed by these entries in their
     * placeHolderValues map; a value is only sent if the entry is filled on the event or supplied
     * globally.
     */
    enum class PlaceHolder : AIMAnalyticEvent.PlaceHolderNameProvider {

        CONTENT_ID {
            override val placeHolderName: String get() {
                return "#CONTENT_ID#"
            }
        },

        CONTENT_TITLE {
            override val placeHolderName: String get() {
                return "#CONTENT_TITLE#"
            }
        },

        CONTENT_TYPE {
            override val placeHolderName: String get() {
                return "#CONTENT_TYPE#"
            }
        },

        EPISODE {
            override val placeHolderName: String get() {
                return "#EPISODE#"
            }
        },

        ONAIR_SHOW_NAME {
            override val placeHolderName: String get() {
                return "#ONAIR_SHOW_NAME#"
            }
        },

        PUBLISHED_DATE {
            override val placeHolderName: String get() {
                return "#PUBLISHED_DATE#"
            }
        },

        PODCAST_TOTAL_DURATION {
            override val placeHolderName: String get() {
                return "#PODCAST_TOTAL_DURATION#"
            }
        },

        PRESENTERS {
            override val placeHolderName: String get() {
                return "#PRESENTERS#"
            }
        },

        SERIES_NAME {
            override val placeHolderName: String get() {
                return "#SERIES_NAME#"
            }
        },

        SHOW {
            override val placeHolderName: String get() {
                return "#SHOW#"
            }
        },

        STREAM_TYPE {
            override val placeHolderName: String get() {
                return "#STREAM_TYPE#"
            }
        },

        SUBSCRIBED {
            override val placeHolderName: String get() {
                return "#SUBSCRIBED#"
            }
        },

        CELL_WIFI {
            override val placeHolderName: String get() {
                return "#CELL_WIFI#"
            }
        },

        NETWORK_NAME {
            override val placeHolderName: String get() {
                // The token is #MOBILE_NETWORK_NAME#, not #NETWORK_NAME#, so the token string and
                // the constant name do not match.
                return "#MOBILE_NETWORK_NAME#"
            }
        },

        SOURCE {
            override val placeHolderName: String get() {
                return "#SOURCE#"
            }
        },

        PUSH_LINK {
            override val placeHolderName: String get() {
                return "#PUSH_LINK#"
            }
        },

        BANNER_TITLE {
            override val placeHolderName: String get() {
                return "#BANNER_TITLE#"
            }
        },

        DATA_USAGE_STATUS {
            override val placeHolderName: String get() {
                return "#DATA_USAGE_STATUS#"
            }
        },

        CONTACT_TYPE {
            override val placeHolderName: String get() {
                return "#CONTACT_TYPE#"
            }
        },

        AUDIO_PLAYING {
            override val placeHolderName: String get() {
                return "#AUDIO_PLAYING#"
            }
        },

        SEARCH_STRING {
            override val placeHolderName: String get() {
                return "#SEARCH_STRING#"
            }
        },

        SHARE_PLATFORM {
            override val placeHolderName: String get() {
                return "#SHARE_PLATFORM#"
            }
        },

        TIMER_DURATION {
            override val placeHolderName: String get() {
                return "#TIMER_DURATION#"
            }
        },

        STATION {
            override val placeHolderName: String get() {
                return "#STATION#"
            }
        },

        ACTION {
            override val placeHolderName: String get() {
                return "#ACTION#"
            }
        },

        CATEGORY {
            override val placeHolderName: String get() {
                return "#CATEGORY#"
            }
        },

        TITLE {
            override val placeHolderName: String get() {
                return "#TITLE#"
            }
        },

        ARTICLE_TYPE {
            override val placeHolderName: String get() {
                return "#ARTICLE_TYPE#"
            }
        },

        SPONSORED {
            override val placeHolderName: String get() {
                return "#SPONSORED#"
            }
        },

        AUTHOR {
            override val placeHolderName: String get() {
                return "#AUTHOR#"
            }
        },

        LENGTH_OF_READ {
            override val placeHolderName: String get() {
                return "#LENGTH_OF_READ#"
            }
        },

        VIEW_SOURCE_SCREEN {
            override val placeHolderName: String get() {
                return "#VIEW_SOURCE_SCREEN#"
            }
        },

        DWELL {
            override val placeHolderName: String get() {
                return "#DWELL#"
            }
        },

        URL {
            override val placeHolderName: String get() {
                return "#URL#"
            }
        },

        DURATION {
            override val placeHolderName: String get() {
                return "#DURATION#"
            }
        },

        VIDEO_TOTAL_DURATION {
            override val placeHolderName: String get() {
                return "#VIDEO_TOTAL_DURATION#"
            }
        },

        EVENT_STATUS {
            override val placeHolderName: String get() {
                return "#EVENT_STATUS#"
            }
        },

        PRICE {
            override val placeHolderName: String get() {
                return "#PRICE#"
            }
        },

        REASON_FOR_STOP {
            override val placeHolderName: String get() {
                return "#REASON_FOR_STOP#"
            }
        },

        STREAM_SCREEN_NAME {
            override val placeHolderName: String get() {
                return "#STREAM_SCREEN_NAME#"
            }
        },

        PUBLISHER {
            override val placeHolderName: String get() {
                return "#PUBLISHER#"
            }
        },

        REGISTERED {
            override val placeHolderName: String get() {
                return "#REGISTERED#"
            }
        },

        PLAYLIST {
            override val placeHolderName: String get() {
                return "#PLAYLIST#"
            }
        },

        DESCRIPTION {
            override val placeHolderName: String get() {
                return "#DESCRIPTION#"
            }
        },

        SUMMARY {
            override val placeHolderName: String get() {
                return "#SUMMARY#"
            }
        },

        IS_EXPLICIT {
            override val placeHolderName: String get() {
                return "#IS_EXPLICIT#"
            }
        },

        SERIES_TITLE {
            override val placeHolderName: String get() {
                return "#SERIES_TITLE#"
            }
        },

        IS_RESTRICTED {
            override val placeHolderName: String get() {
                return "#IS_RESTRICTED#"
            }
        },

        PAYWALL_STATUS {
            override val placeHolderName: String get() {
                return "#PAYWALL_STATUS#"
            }
        },

        OFFER_ID {
            override val placeHolderName: String get() {
                return "#OFFER_ID#"
            }
        },

        ENTITLEMENT_ID {
            override val placeHolderName: String get() {
                return "#ENTITLEMENT_ID#"
            }
        },

        IS_DOWNLOADED {
            override val placeHolderName: String get() {
                return "#IS_DOWNLOADED#"
            }
        },

        PLAYHEAD_POSITION {
            override val placeHolderName: String get() {
                return "#PLAYHEAD_POSITION#"
            }
        },
    }

    /**
     * Must run before any tracking is configured. It takes the application context, creates the
     * handler, refreshes the network name, builds the provider list, and finally hands everything
     * to Analytics.instance.init in one AnalyticsConfig.
     */
    fun init(appContext: MainApplication) {

        Logger.info(this, "init()")

        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so init() has to run on a Looper thread such as the main thread; the
        // unique-start timer then runs on that thread.
        handler = Handler()

        // Store reference to application context
        context = appContext
        // globalStaticValues was first built during object initialization while context was still
        // null, so it held "Unknown"; this line runs after context is set and replaces that with
        // the operator name from TelephonyManager.
        globalStaticValues[PlaceHolder.NETWORK_NAME] = getNetworkName()

        // Create a list of providers
        val analyticsProviders = mutableListOf<AnalyticsProvider>()

        // Analytics core
        val core = AnalyticsProviderCore()
        // The core and log providers are always added first, ahead of the app-specific providers
        // chosen below.
        core.setConfig(AnalyticsProviderCoreConfig())
        analyticsProviders.add(core)

        val log = AnalyticsProviderLog()
        log.setConfig(AnalyticsProviderLogConfig())
        analyticsProviders.add(log)

        // If AppInstance.instance is null the safe call yields null, the comparison is false, and
        // the else branch adds Serendipity, so exactly one of the two provider sets is always
        // added.
        if (AppInstance.instance?.appId == "digicel") {
            // Swrve
            val swrve = AnalyticsProviderSwrve()
            // The Swrve and mParticle configs receive the context stored a few lines above.
            swrve.setConfig(AnalyticsProviderSwrveConfig(context))
            analyticsProviders.add(swrve)

            // mParticle
            val mparticle = AnalyticsProviderMParticle()
            mparticle.setConfig(AnalyticsProviderMParticleConfig(context))
            analyticsProviders.add(mparticle)
        }
        else{
            // Serendipity
            val serendipity = AnalyticsProviderSerendipity()
            serendipity.setConfig(AnalyticsProviderSerendipityConfig(context))
            analyticsProviders.add(serendipity)
        }


        // Set up analytics mapping feed
        val mappingFeedRequest = FeedRequest("AnalyticsMappingFeed", "", R.raw.analytics_mappings)
        // The request names the feed and points at the raw analytics_mappings resource, and
        // CachingHttpFeed wraps it as the feed source.
        val mappingFeedStore = CachingHttpFeed(mappingFeedRequest)

        // DISK_ONLY restricts how the mapping feed is loaded; the loading strategy is set on this
        // FeedConfig and not on the request.
        val mappingFeedConfig = FeedConfig(loadingStrategy = LoadingStrategy.DISK_ONLY, source = mappingFeedStore)

        // Passes the providers, lifecycle manager, placeholder array, global values and the pages
        // table; only the placeholders listed in the private placeholders array reach the
        // configuration, so a new PlaceHolder entry must also be added there to be included.
        Analytics.instance.init(
            AnalyticsConfig(
                mappingFeedConfig,
                analyticsProviders,
                AppLifecycleManager.instance,
                placeholders as Array<AIMAnalyticEvent.PlaceHolderNameProvider>,
                globalStaticValues,
                pages,
                BellaVexAnalyticsInitAnalyticsConfigClosure()
            ))

    }

    /**
     * Has an effect only for the app id that also gets the Swrve provider in init(), and only when
     * marketId is non-null; otherwise it returns without any call.
     */
    fun updateSwrveMarket(marketId : Int?) {

        // This method is used to update the market/country code recorded with Swrve

        if (AppInstance.instance?.appId != "digicel") {
            return
        }

        if (marketId != null) {
            Logger.info(this,"Set the Market ID for Swrve")
            val map = HashMap<String, String>()
            // The id is sent as text under countryCode; for example, marketId 12 becomes the map
            // entry countryCode = "12".
            map["countryCode"] = marketId.toString()

            // Update the Swrve user attributes
            z0_2.a()
            z0_2.a.l(map)
        }
    }

    /**
     * Translates the framework's generic podcast player events into this app's own events,
     * choosing the PELNEFEN_ variant when pelneFen is true. For example, PODCAST_PAUSE with
     * pelneFen false gives BELLAVEX_PODCAST_PAUSE. Any other event, and a null event, returns
     * null, so callers must handle null.
     */
    fun getPodcastEventType(event : AIMAnalyticEvent.EventNameProvider?, pelneFen : Boolean) : AIMAnalyticEvent.EventNameProvider? {

        if (event == AIMAnalyticEvent.Event.PODCAST_START)
            return if (pelneFen) Event.PELNEFEN_START else Event.BELLAVEX_PODCAST_START
        if (event == AIMAnalyticEvent.Event.PODCAST_STOP)
            return if (pelneFen) Event.PELNEFEN_STOP else Event.BELLAVEX_PODCAST_STOP
        if (event == AIMAnalyticEvent.Event.PODCAST_PAUSE)
            return if (pelneFen) Event.PELNEFEN_PAUSE else Event.BELLAVEX_PODCAST_PAUSE
        if (event == AIMAnalyticEvent.Event.PODCAST_RESUME)
            return if (pelneFen) Event.PELNEFEN_RESUME else Event.BELLAVEX_PODCAST_RESUME
        if (event == AIMAnalyticEvent.Event.PODCAST_ERROR)
            return if (pelneFen) Event.PELNEFEN_ERROR else Event.BELLAVEX_PODCAST_ERROR

        return null
    }

    /**
     * Maps screen classes to the page names given to AnalyticsConfig in init(); a class missing
     * from this map has no page name here, and duplicate keys would keep only the last pair.
     */
    val pages: HashMap<Class<*>, String> = hashMapOf(
        // Account
        ATAccountCreateActivity::class.java to "account_create",
        ATAlmostDoneActivity::class.java to "almost_done",
        ATEmailVerifActivity::class.java to "email_verification",
        ATLoginSignUpActivity::class.java to "login_signup",
        ATForgotPasswordActivity::class.java to "forgot_password",
        ATPasswordActivity::class.java to "password",

        // Home
        DiscoverFragment::class.java to "discover",
        StationsFragment::class.java to "radio",
        VideoFragment::class.java to "video",
        PodcastsFragment::class.java to "podcasts",
        EventsFragment::class.java to "events",
        MusicFragment::class.java to "music",
        LikedFragment::class.java to "liked",
        LiveFragment::class.java to "live",
        ScheduleFragment::class.java to "schedule",
        PelneFenFragment::class.java to "pelnefen",
        NewReleasesFragment::class.java to "new_releases",
        SeriesListFragment::class.java to "series",
        PodcastMyEpisodesFragment::class.java to "my_episodes",
        PodcastDetailFragment::class.java to "podcast_detail",
        SeriesDetailFragment::class.java to "series_detail",
        ShowDetailFragment::class.java to "show_detail",
        EventDetailFragment::class.java to "event_detail",

        // Search
        SearchFragment::class.java to "search",
        ArticleSearchFragment::class.java to "search_articles",
        PodcastSearchFragment::class.java to "search_podcasts",

        // Misc
        ProfileActivity::class.java to "profile",
        QueueActivity::class.java to "queue",
        PlayerActivity::class.java to "player",
        BrowserActivity::class.java to "web",
        NotificationsActivity::class.java to "notifications",
        ChooseInterestActivity::class.java to "change_favourite_sports",

        //Videos
        LiveVideoFragment::class.java to "live_video"
    )

    /**
     * Assigned by callers; this object only reads it, writing an empty string into
     * STREAM_SCREEN_NAME when it is null.
     */
    var currentScreenName : String? = null

    /**
     * Returns the operator name from TelephonyManager, or "Unknown" before init() has stored a
     * context.
     */
    private fun getNetwork() : String{
        if (context != null) {
            val mTelephonyManager: TelephonyManager = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            return mTelephonyManager.getNetworkOperatorName()
        }

        return "Unknown"
    }

    /**
     * Returns "WiFi" for both Wi-Fi and Ethernet and "Cell" for any other connection state,
     * including no connection; it returns "Unknown" only when context is null.
     */
    fun getCellWifi() : String{
        if (context != null) {

            return if (NetworkUtils.isWifiOrEthernet(context!!)) {
                "WiFi"
            } else {
                "Cell"
            }
        }

        return "Unknown"
    }

    /**
     * Public entry point for the operator name; it is used both when globalStaticValues is first
     * built and again in init().
     */
    fun getNetworkName() : String{
        return getNetwork()
    }

    /**
     * Casts the current user to ShuffleUser without a check, so the cast throws if AuthManager
     * returns null or another type. Otherwise it returns "NO" for guests and "YES" for everyone
     * else.
     */
    fun isRegistered() : String{
        val user = AuthManager.getCurrentUser() as ShuffleUser

        return if (user.isGuest()) "NO" else "YES"
    }

    /**
     * Builds and sends a LIKED_ACTION event immediately. ACTION and REGISTERED are always set,
     * while TITLE, CONTENT_TYPE, SHOW, PUBLISHER and STATION depend on which of the three item
     * types matches; any other BaseItem subtype is sent with only ACTION and REGISTERED.
     */
    fun sendLikeContent(liked: Boolean, item: BaseItem) {
        val analytics = Analytics.instance
        val event = analytics.createEvent(Event.LIKED_ACTION, null)
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.ACTION] = if (liked) "Like" else "Unlike"

        // Only podcasts get TITLE and SHOW; streams and stations put their title under STATION
        // instead.
        if (item is PodcastItem) {
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.TITLE] = item.theTitle ?: ""
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.CONTENT_TYPE] = "podcast"
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.SHOW] = item.showName
        } else if (item is StreamItem) {
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.CONTENT_TYPE] = "stream"
            // The publisher is looked up by the stream's own publisherId, unlike
            // addStreamValuesForEvent, which uses StreamRepo's current publisher name; a missing
            // publisher gives an empty string.
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.PUBLISHER] = PublisherRepo.getItem(item.publisherId)?.title ?: ""
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.STATION] = item.theTitle ?: ""
        } else if (item is StationItem) {
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.CONTENT_TYPE] = "station"
            // Stations without a publisher are looked up with -1
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.PUBLISHER] = PublisherRepo.getItem(item.publisherId ?: -1)?.title ?: ""
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.STATION] = item.title ?: ""
        }

        // Set last so every branch, including the no-match case, carries the registration flag.
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.REGISTERED] = isRegistered()
        analytics.track(event)
    }

    /**
     * A single event instance is created when the object is first initialized, and every firing of
     * the timer tracks this same instance.
     */
    val podcastStartsUniqueEvent : AIMAnalyticEvent = Analytics.instance.createEvent(Event.BELLAVEX_PODCAST_STARTS_UNIQUE, null)

    /**
     * Runs on the handler's thread when the 30-second delay elapses, and tracks the shared event
     * once per firing.
     */
    private val onPodcastStartsUniqueTimerTask = Runnable {
        Logger.debug(this, "onPodcastStartsUniqueTimerTask()")
        Analytics.instance.track(podcastStartsUniqueEvent)
    }

    /**
     * Restarts a 30 second (30*1000 ms) countdown, and removing before posting keeps at most one
     * firing pending. For example, calls at 0 s and 10 s give a single send at 40 s. Before init()
     * the handler is null and nothing is scheduled.
     */
    fun startPodcastStartsUniqueTimerTask(){

        Logger.debug(this, "startPodcastStartsUniqueTimerTask()")
        // Remove the timer
        handler?.removeCallbacks(onPodcastStartsUniqueTimerTask)
        // Then re-post it
        handler?.postDelayed(onPodcastStartsUniqueTimerTask, 30*1000)
    }

    /**
     * Cancels a pending firing, so the unique-start event is sent only if playback stays started
     * for the full 30 seconds without a stop call.
     */
    fun stopPodcastStartsUniqueTimerTask(){
        Logger.debug(this, "stopPodcastStartsUniqueTimerTask()")
        handler?.removeCallbacks(onPodcastStartsUniqueTimerTask)
    }

    /**
     * Built during object initialization, when context is still null, so NETWORK_NAME starts as
     * "Unknown" until init() overwrites it; init() then passes this map to AnalyticsConfig.
     */
    private val globalStaticValues: HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String> = hashMapOf(
        PlaceHolder.NETWORK_NAME to getNetworkName()
    )

    // Placeholders handed to the analytics configuration
    private val placeholders = arrayOf(
        PlaceHolder.CONTENT_ID,
        PlaceHolder.CONTENT_TITLE,
        PlaceHolder.CONTENT_TYPE,
        PlaceHolder.EPISODE,
        PlaceHolder.ONAIR_SHOW_NAME,
        PlaceHolder.PUBLISHED_DATE,
        PlaceHolder.PODCAST_TOTAL_DURATION,
        PlaceHolder.PRESENTERS,
        PlaceHolder.SERIES_NAME,
        PlaceHolder.SHOW,
        PlaceHolder.STREAM_TYPE,
        PlaceHolder.SUBSCRIBED,
        PlaceHolder.CELL_WIFI,
        PlaceHolder.NETWORK_NAME,
        PlaceHolder.SOURCE,
        PlaceHolder.PUSH_LINK,
        PlaceHolder.BANNER_TITLE,
        PlaceHolder.DATA_USAGE_STATUS,
        PlaceHolder.CONTACT_TYPE,
        PlaceHolder.AUDIO_PLAYING,
        PlaceHolder.SEARCH_STRING,
        PlaceHolder.SHARE_PLATFORM,
        PlaceHolder.TIMER_DURATION,
        PlaceHolder.STATION,
        PlaceHolder.ACTION,
        PlaceHolder.CATEGORY,
        PlaceHolder.TITLE,
        PlaceHolder.ARTICLE_TYPE,
        PlaceHolder.SPONSORED,
        PlaceHolder.AUTHOR,
        PlaceHolder.LENGTH_OF_READ,
        PlaceHolder.VIEW_SOURCE_SCREEN,
        PlaceHolder.DWELL,
        PlaceHolder.URL,
        PlaceHolder.DURATION,
        PlaceHolder.VIDEO_TOTAL_DURATION,
        PlaceHolder.EVENT_STATUS,
        PlaceHolder.PRICE,
        PlaceHolder.REASON_FOR_STOP,
        PlaceHolder.STREAM_SCREEN_NAME,
        PlaceHolder.REGISTERED,
        PlaceHolder.PLAYLIST
    )

    /**
     * Cancels the pending unique-start firing in the same way as stopPodcastStartsUniqueTimerTask,
     * but without logging.
     */
    fun clearDown(){
        handler?.removeCallbacks(onPodcastStartsUniqueTimerTask)
    }

    /**
     * Returns "YES" only for the PLAYING state; buffering, paused and every other state give "NO".
     */
    fun isPlaying() : String{
        return if (Player.instance.getPlaybackState() == AIMPlayerEvent.PlaybackState.PLAYING)
            "YES"
        else
            "NO"
    }

    /**
     * Fills a podcast event's placeholder map from the item, the player, the schedule, the stream
     * and download repositories, currentScreenName and the auth user. Later writes overwrite
     * earlier ones with the same key, so the order matters for STATION. The method only fills
     * values and does not track the event.
     */
    fun addPodcastValuesForEvent(event: AIMAnalyticEvent, podcast: PodcastItem) {

        // Nullable fields are written as an empty string, so their keys are always present,
        // although possibly empty.
        event.putPlaceHolderValue(PlaceHolder.CONTENT_ID, podcast.id?.toString() ?: "")
        event.putPlaceHolderValue(PlaceHolder.DESCRIPTION, podcast.description ?: "")
        event.putPlaceHolderValue(PlaceHolder.CATEGORY, podcast.categoryId?.toString() ?: "")
        event.putPlaceHolderValue(PlaceHolder.TITLE, podcast.theTitle ?: "")
        event.putPlaceHolderValue(PlaceHolder.DURATION, podcast.durationText ?: "")

        val entitlement : Entitlement? = podcast.entitlement
        event.putPlaceHolderValue(PlaceHolder.ENTITLEMENT_ID, entitlement?.id ?: "")

        event.putPlaceHolderValue(PlaceHolder.STATION, podcast.stationId ?: "")

        // IS_EXPLICIT and IS_RESTRICTED fall back to "false" rather than an empty string;
        // IS_RESTRICTED is taken from the paywall field.
        event.putPlaceHolderValue(PlaceHolder.IS_EXPLICIT, podcast.isExplicit?.toString() ?: "false")
        event.putPlaceHolderValue(PlaceHolder.OFFER_ID, podcast.offerId ?: "")

        event.putPlaceHolderValue(PlaceHolder.IS_RESTRICTED, podcast.paywall?.toString() ?: "false")

        event.putPlaceHolderValue(PlaceHolder.SUMMARY, podcast.summary ?: "")

        event.putPlaceHolderValue(PlaceHolder.SERIES_TITLE, podcast.seriesName)

        event.putPlaceHolderValue(PlaceHolder.AUDIO_PLAYING, isPlaying())

        // CONTENT_TITLE and EPISODE both receive the title cut to its first 100 characters, while
        // TITLE above receives the full title. For example, a 150-character title is sent whole
        // under TITLE and as its first 100 characters under these two.
        event.putPlaceHolderValue(PlaceHolder.CONTENT_TITLE, podcast.theTitle?.take(100) ?: "")
        event.putPlaceHolderValue(PlaceHolder.CONTENT_TYPE, podcast.contentType)
        event.putPlaceHolderValue(PlaceHolder.EPISODE, podcast.theTitle?.take(100) ?: "")
        // The on-air show name comes from the schedule, not from the podcast, so it reflects what
        // is currently on air at the moment of the event.
        event.putPlaceHolderValue(PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.getOnairShowName().take(100))
        event.putPlaceHolderValue(PlaceHolder.PODCAST_TOTAL_DURATION, podcast.podcastTotalDuration.toString())
        event.putPlaceHolderValue(PlaceHolder.PRESENTERS, podcast.presenters.take(100))
        event.putPlaceHolderValue(PlaceHolder.PUBLISHED_DATE, podcast.publishedAt ?: "")
        event.putPlaceHolderValue(PlaceHolder.SERIES_NAME, podcast.seriesName.take(100))
        event.putPlaceHolderValue(PlaceHolder.SHOW, podcast.showName.take(100))
        event.putPlaceHolderValue(PlaceHolder.STREAM_TYPE, "Primary")

        // SUBSCRIBED is copied as the item provides it, unlike addSeriesValuesForEvent, which
        // writes YES or NO.
        event.putPlaceHolderValue(PlaceHolder.SUBSCRIBED, podcast.subscribed)

        event.putPlaceHolderValue(PlaceHolder.STREAM_SCREEN_NAME, currentScreenName ?: "")

        // Playback pos
        event.putPlaceHolderValue(PlaceHolder.PLAYHEAD_POSITION, Player.instance.getCurrentPosition().toString())

        // Publisher
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.PUBLISHER] = StreamRepo.getCurrentPublisherName() ?: ""

        // Registered
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.REGISTERED] = isRegistered()

        // Downloaded
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.IS_DOWNLOADED] = PodcastDownloadRepo.isDownloaded(podcast).toString()

        // Station
        val currentPlayerService = Player.currentService
        // Uses the station of whatever podcast is currently loaded in the player, not the podcast
        // argument. When that service is a PodcastItem, this replaces the stationId written
        // earlier with the stream title, or with an empty string if no stream matches; otherwise
        // the stationId value stays.
        if (currentPlayerService is PodcastItem) {
            val station = StreamRepo.getStream(currentPlayerService.stationId)
            event.placeHolderValues[BellaVexAnalytics.PlaceHolder.STATION] = station?.theTitle ?: ""
        }
    }

    /**
     * Fills a subscription event for a series. The same flag drives both SUBSCRIBED and ACTION, so
     * true gives YES and "Subscribe", and false gives NO and "UnSubscribe".
     */
    fun addSeriesValuesForEvent(event: AIMAnalyticEvent, series: SeriesItem, subscribed : Boolean) {

        event.putPlaceHolderValue(PlaceHolder.SERIES_NAME, series.title?.take(100) ?: "")
        event.putPlaceHolderValue(PlaceHolder.SUBSCRIBED, if (subscribed) "YES" else "NO")
        event.putPlaceHolderValue(PlaceHolder.ACTION, if (subscribed) "Subscribe" else "UnSubscribe")

        // Get the show
        val show = ShowRepo.getShow(series.showId)
        // When the show is not found, PRESENTERS and SHOW are still written as empty strings, so
        // both keys always exist on the event.
        if (show != null) {
            event.putPlaceHolderValue(PlaceHolder.PRESENTERS, show.getPresenters())
            event.putPlaceHolderValue(PlaceHolder.SHOW, show.title?.take(100) ?: "")

        } else {
            event.putPlaceHolderValue(PlaceHolder.PRESENTERS, "")
            event.putPlaceHolderValue(PlaceHolder.SHOW, "")
        }
    }

    fun addArticleValuesForEvent(event: AIMAnalyticEvent, article: ArticleItem, dwellTimeSecs: Int? = null, url: String? = null) {
        // No article values are added
    }

    /**
     * The duration values are written as whole seconds in text form; for example, 95 becomes "95".
     * The article call passes the dwell time on but not a URL.
     */
    fun addVideoValuesForEvent(event: AIMAnalyticEvent, article: ArticleItem, dwellTimeSecs: Int? = null, durationSecs: Int, videoTotalDurationSecs: Int) {

        // Add article values
        addArticleValuesForEvent(event, article, dwellTimeSecs)

        // Duration and total duration
        event.putPlaceHolderValue(PlaceHolder.DURATION, durationSecs.toString())
        event.putPlaceHolderValue(PlaceHolder.VIDEO_TOTAL_DURATION, videoTotalDurationSecs.toString())
    }

    /**
     * Fills a live-video event without any item. A null dwell time is written as the text "null",
     * because Int?.toString() yields "null". STREAM_TYPE is always "Primary", and the on-air show
     * name is cut to 100 characters.
     */
    fun addLiveVideoValuesForEvent(event: AIMAnalyticEvent, dwellTimeSecs: Int? = null, durationSecs: Int, videoTotalDurationSecs: Int) {

        // Dwell
        event.putPlaceHolderValue(PlaceHolder.DWELL, dwellTimeSecs.toString())

        // Duration and total duration
        event.putPlaceHolderValue(PlaceHolder.DURATION, durationSecs.toString())

        event.putPlaceHolderValue(PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.getOnairShowName().take(100))

        event.putPlaceHolderValue(PlaceHolder.VIDEO_TOTAL_DURATION, videoTotalDurationSecs.toString())

        event.putPlaceHolderValue(PlaceHolder.STREAM_TYPE, "Primary")
    }

    /**
     * Fills a stream event. Several keys are written more than once, and the last write wins:
     * STATION ends up holding the stream id rather than its title, and PUBLISHER is written twice
     * with the same value. The method does not track the event.
     */
    fun addStreamValuesForEvent(event: AIMAnalyticEvent, streamItem: StreamItem) {

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.STREAM_TYPE] = "Primary"
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME] = ScheduleRepo.getOnairShowName()

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.AUDIO_PLAYING] = BellaVexAnalytics.isPlaying()

        // Progress comes from ReportingManager, not from the stream item or from Player.
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.DURATION] = ReportingManager.progressSecs

        // REASON_FOR_STOP is always "STOP" here, whatever event the caller is building.
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.REASON_FOR_STOP] = "STOP"
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.STREAM_SCREEN_NAME] = currentScreenName ?: ""

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.PUBLISHER] = StreamRepo.getCurrentPublisherName() ?: ""

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.REGISTERED] = BellaVexAnalytics.isRegistered()

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.TITLE] = streamItem.theTitle ?: ""

        // This title is replaced a few lines below by streamItem.getId(), so it never reaches the
        // provider.
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.STATION] = streamItem.theTitle ?: ""

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.DESCRIPTION] = streamItem.description ?: ""

        // Publisher
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.PUBLISHER] = StreamRepo.getCurrentPublisherName() ?: ""

        // Station
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.STATION] = streamItem.getId()

        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.CATEGORY] = streamItem.categoryId.toString()

        // CONTENT_ID gets the same id that STATION ends up holding.
        event.placeHolderValues[BellaVexAnalytics.PlaceHolder.CONTENT_ID] = streamItem.getId()
    }
}
