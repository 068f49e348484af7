/*
 * Builds the app-wide configuration once at startup and publishes it as one shared State. init
 * walks the supplied BaseAppContext through its beforeInit, prepareInit and afterInit hooks, and
 * between them assembles the config feed, the local and cast playback adapters, the notification
 * actions, the download and location managers and the auth navigation. Download and location
 * settings go straight into their singleton managers, while the feed config and player settings
 * are kept in the State. That State is assigned only at the very end, so AppInstance.instance
 * stays null until init has finished. BearerUrlTransformer is handed to the player settings to
 * rewrite media URLs.
 */
package com.bellavex

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import appbase.BaseAppContext
import app.auth.AuthManager
import app.cast.CastRouteManager
import com.nornevan.c98fm.R
import com.google.android.gms.internal.cast.c_2
import com.bellavex.model.closebehaviour.CloseBehaviour
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.skipbehaviour.BellavexSkipBehaviour
import com.bellavex.model.startup.StartupHelper
import com.bellavex.model.streams.StreamItem
import com.bellavex.view.activity.intro.IntroActivity
import com.bellavex.view.activity.login.emailverif.ATEmailVerifActivity
import com.bellavex.view.activity.login.loginsignup.ATLoginSignUpActivity
import com.renvolia.framework.adverts.aim.AdProviderAIM
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.base.debug.log.LogLevel
import com.renvolia.framework.base.download.AIMDownloadManagerConfig
import com.renvolia.framework.consent.didomi.ConsentProviderDidomiConfig
import com.renvolia.framework.core.CoreConfig
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.download.DownloadManagerConfig
import com.renvolia.framework.download.android.AndroidDownloadState
import com.renvolia.framework.download.android.DownloadProviderAndroid
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.location.LocationManager
import com.renvolia.framework.location.LocationState
import com.renvolia.framework.location.googleservices.GoogleLocationClient
import com.renvolia.framework.location.googleservices.LocationProviderGS
import com.renvolia.framework.player.Player
import com.renvolia.framework.player.PlayerSettings
import app.config.ConfigStore
import consent.ConsentManager
import consentsync.ConsentObserver
import consentsync.ConsentSource
import logging.Logger
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import com.renvolia.framework.feed.FeedConfig
import fonts.FontManager
import app.logging.AppLogger
import app.logging.LogConfig
import media.ContextExoPlayerAdapter
import media.ExoPlayerAdapter
import media.ExoPlayerDelegate
import app.auth.model2.NavigationEntry
import app.media2.Selectable
import app.media2.UrlResolver
import playback.CastPlayer
import playback.CastPlayerDelegate
import app.actions.ActionList
import utils.ContextUtils

/**
 * instance holds the current State; it is null before init runs and is replaced by a new State on
 * every further init call.
 */
object AppInstance {

    // The public instance of the app instance
    var instance: State? = null

    /** A state derived from the supplied [Context] where the app was instantiated */
    class State(
        val context: Context,
        val core: CoreConfig,
        val player: PlayerSettings,
        val appId: String
    ) {
        /**
         * The preferences file name is fixed, so every State reads and writes the same private
         * settings file.
         */
        val preferences: SharedPreferences =
            this.context.getSharedPreferences("settings_app", Context.MODE_PRIVATE)

        val startupHelper: StartupHelper = StartupHelper()

        var started: Boolean = false
        /**
         * labels and urls are parallel lists: the label at index i names the URL at index i, so
         * entries must be added in pairs and in the same order.
         */
        val labels: ArrayList<String> = ArrayList()
        val urls: ArrayList<String> = ArrayList()

        init {
            Logger.debug(this, "app instance created")

            urls.add("https://www.google.co.uk")
            urls.add("https://www.google.co.uk")
            labels.add("Terms & Conditions")
            labels.add("Privacy Policy")
            // Three fonts are loaded, each named by a string resource, during construction, so
            // they are loaded before init publishes this State.
            FontManager.loadFont(
                this.context,
                this.context.getString(R.string.font_bold)
            )
            FontManager.loadFont(
                this.context,
                this.context.getString(R.string.font_regular)
            )
            FontManager.loadFont(
                this.context,
                this.context.getString(R.string.font_medium)
            )
        }

        companion object {
            /**
             * A null configStore or a missing "didomi"/"apiKey" value leaves the API key as an
             * empty string.
             */
            fun setDidomiConfig(configStore: ConfigStore?) {
                val apiKey = configStore?.getValue("didomi", "apiKey") ?: ""

                // The context lambda reads AppInstance.instance each time it is called, not when
                // the config is built, so it needs init to have set instance and that context to
                // be an Application.
                ConsentManager.config = ConsentProviderDidomiConfig(
                    AppLifecycleManager,
                    { AppInstance.instance?.context as Application },
                    apiKey,
                    "en"
                )

                ConsentObserver.source = ConsentSource(ConsentManager)
                // The contains check keeps ConsentObserver from being added again when
                // setDidomiConfig is called more than once.
                if (!ConsentManager.listeners.contains(ConsentObserver)) {
                    ConsentManager.listeners.add(ConsentObserver)
                }
            }
        }
    }

    fun init(
        context: BaseAppContext
    ) {
        Logger.debug(this, "init()")

        // Logging is installed first with a VERBOSE default, so debug messages from the rest of
        // init pass the level filter.
        AppLogger.install(
            LogConfig(
                logLevelDefaultProvider = LogLevel.VERBOSE
            )
        )

        val closeBehaviour = CloseBehaviour()

        // beforeInit and prepareInit run before any component is built; afterInit runs only after
        // auth is initialised and just before instance is set.
        context.beforeInit()
        context.prepareInit()

        // The config feed URL comes from the system property "c98fm.configFeed" when it is set,
        // otherwise from the built-in feed URL; a bundled raw resource is passed with the request,
        // and CloseBehaviour is the exit handler.
        val coreConfig = CoreConfig(
            FeedConfig(
                source = CachingHttpFeed(
                    FeedRequest(
                        "ConfigFeed",
                        System.getProperty("c98fm.configFeed") ?: "https://feeds.example/startup/config.xml",
                        R.raw.dublins98fm_config_8_3_0,
                        HttpHeaderBuilder("aim", "YOUR_FEED_KEY", null),
                        interceptors = null,
                        postData = null
                    )
                )
            ),
            exitHandler = closeBehaviour
        )

        // START - TRANSPORT PLAYER

        val exoPlayerDelegate = ExoPlayerDelegate(0)

        // The main ExoPlayer adapter and the context adapter below each get their own delegate, so
        // the two never share player state.
        val exoPlayerAdapter = ExoPlayerAdapter(exoPlayerDelegate)

        // START - CAST PLAYERS

        val castPlayerDelegate = CastPlayerDelegate()

        val castPlayer = CastPlayer(
            castPlayerDelegate
        )

        val contextExoPlayerDelegate = ExoPlayerDelegate(0)

        val contextExoPlayerAdapter = ContextExoPlayerAdapter(contextExoPlayerDelegate)

        // END - TRANSPORT PLAYER

        val castSessionManager = c_2()

        // END = CAST PLAYERS

        val actions = ActionList()
        val contextUtils = ContextUtils()
        BellavexSkipBehaviour()
        // Five actions are registered in the order previous, play, pause, stop, next, each pairing
        // a drawable, a label and an action string.
        actions.addAction(
            R.drawable.skip_previous,
            "Previous",
            ".action.PREVIOUS"
        )
        actions.addAction(R.drawable.play, "Play", ".action.PLAY")
        actions.addAction(
            R.drawable.ic_minified_player_pause,
            "Pause",
            ".action.PAUSE"
        )
        actions.addAction(
            R.drawable.ic_minified_player_stop,
            "Stop",
            ".action.STOP"
        )
        actions.addAction(R.drawable.skip_next, "Next", ".action.NEXT")

        // The route manager gets both local adapters, the cast session manager and a list holding
        // the single cast player.
        val castRouteManager = CastRouteManager(
            exoPlayerAdapter,
            contextExoPlayerAdapter,
            castSessionManager,
            arrayListOf(castPlayer)
        )

        // The same castSessionManager and castRouteManager given here are the ones the route
        // manager was built with, and BearerUrlTransformer is set as the event listener so media
        // URLs pass through it.
        val playerSettings = PlayerSettings(
            15000L,
            15000L,
            contextUtils,
            Analytics,
            castSessionManager,
            castRouteManager,
            IntroActivity::class.java,
            "#d90013",
            actions,
            eventListener = BearerUrlTransformer(),
            lifecycleManager = AppLifecycleManager
        )

        val adProvider = AdProviderAIM
        AdProviderAIM.AIMAdProviderAIMConfig(
            adProvider,
            AdProviderAIM.AIMAdvertType.LIVE_AUDIO_PRE_ROLL,
            listOf(),
            HashMap()
        )

        val downloadProvider = DownloadProviderAndroid(
            AndroidDownloadState()
        )
        // Downloads use private storage, run in parallel and retry failures automatically;
        // assigning the config to the DownloadManager singleton applies it app-wide.
        DownloadManager.config = DownloadManagerConfig(
            storageType = AIMDownloadManagerConfig.StorageType.PRIVATE,
            executionMethodType = AIMDownloadManagerConfig.ExecutionMethodType.PARALLEL,
            lifecycleManager = AppLifecycleManager,
            downloadProvider = downloadProvider,
            contextUtils = contextUtils,
            autoRetryFailedDownloads = true
        )

        // START - LOCATION PROVIDERS

        // GOOGLE SERVICES LOCATION PROVIDER
        val locationProvider = LocationProviderGS(
            GoogleLocationClient(
                AppLifecycleManager
            )
        )

        // END - LOCATION PROVIDERS

        // LocationManager
        LocationManager.config = LocationState(
            AppLifecycleManager,
            listOf(locationProvider)
        )

        // Logs the Google sign-in web client id read from resources.
        Logger.debug(
            this,
            "Google Sign in web client id: ${context.getResources().getString(R.string.web_client_id)}"
        )

        val authManager: AuthManager = AuthManager.getInstance()

        // Auth navigation opens ATLoginSignUpActivity, with ATEmailVerifActivity set as the
        // fragment class, no extra flags, no config and no listener.
        val authNavigationEntry: NavigationEntry = NavigationEntry()
        authNavigationEntry.activityClass = ATLoginSignUpActivity::class.java
        authNavigationEntry.fragmentClass = ATEmailVerifActivity::class.java
        authNavigationEntry.flags = 0
        authNavigationEntry.config = null
        authNavigationEntry.listener = null

        // AuthManager receives the navigation entry and the app context before afterInit runs.
        authManager.init(authNavigationEntry, context)

        context.afterInit()

        // instance is set last, with the app id "sampleapp".
        instance = State(
            context,
            coreConfig,
            playerSettings,
            "sampleapp"
        )
    }

    /**
     * Rewrites media URLs according to the service that is currently playing.
     */
    class BearerUrlTransformer : UrlResolver {

        override fun resolve(url: String?, bearer: Selectable): String? {
            var transformedUrl: String? = url

            val currentService = Player.currentService

            // Only a StreamItem, or a PodcastItem whose isPodcast is true, gets the premium flag;
            // any other service, or no service, returns the URL unchanged.
            if (currentService != null && (currentService is StreamItem || (currentService is PodcastItem && currentService.isPodcast)) ) {
                // A null isPremium value counts as false, so "stream?id=7" with premium true
                // becomes "stream?id=7&aw_0_1st.premium=true".
                transformedUrl += "&aw_0_1st.premium=${RevenueCatManager.isPremium.value ?: false}"
                Logger.debug(
                    AppInstance,
                    "bearerMediaURLTransformer: $transformedUrl"
                )
            }
            return transformedUrl
        }
    }
}
