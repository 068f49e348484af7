package com.renvolia.framework.core

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.renvolia.framework.base.core.startup.AIMFrameworkStartupCallback
import com.renvolia.framework.core.appdisabled.AppDisabledChecker
import com.renvolia.framework.utils.connectivity.ConnectivityDialogFragment
import com.renvolia.framework.utils.connectivity.NetworkUtils
import com.renvolia.framework.utils.dynamichost.DynamicHostManager
import app.config.ConfigFeed
import app.config.ConfigStore
import app.dialog.AppDisabledDialogFragment
import com.renvolia.framework.feed.FeedHandlerResult
import appcontext.ContextHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger
import app.startup.ExitHandler
import app.startup.StartupStep

object Core : StartupStep<CoreConfig>, ExitHandler {

    @JvmField val instance: Core = this

    /**
     * Context
     */

    lateinit var contextWR:WeakReference<Context>

    /**
     * Config
     */

    internal var configHolder:ConfigFeed? = null
    val config:ConfigStore? get() = configHolder?.config

    /**
     * Initialisation & Updates
     */

    internal var initialising = false
    var initialised = false
    internal var checkingUpdates = false

    /**
     * Connectivity retry
     */

    class ConnectionRetryCallback(val coreConfig:CoreConfig, val startupCallback:AIMFrameworkStartupCallback): ConnectivityDialogFragment.Callback {
        override fun onRetry() = init(coreConfig, startupCallback)
    }

    /**
     * Init
     */

    override fun init(coreConfig:CoreConfig, startupCallback:AIMFrameworkStartupCallback) {
        var callback:AIMFrameworkStartupCallback? = startupCallback
        if (initialising) return

        initialising = true
        ContextHolder.settings = coreConfig.settings

        Logger.debug(this, "Initialising core...")

        // If this setup requires connection then check network and ask user to enable if required
        if (coreConfig.requiresConnection) {
            contextWR.get()?.let { context ->
                if(!NetworkUtils.isConnected(context)) {
                    Logger.debug(this, "Device is not connected and connection is required, showing connection dialog")
                    ConnectionRetryCallback(coreConfig, startupCallback).let { connectionRetryCallback ->
                        coreConfig.lifecycleManager.getCurrentActivity()?.let { activity ->
                            if (activity is AppCompatActivity && !activity.supportFragmentManager.isStateSaved) {
                                ConnectivityDialogFragment(connectionRetryCallback).show(activity.supportFragmentManager, "ConnectivityDialog")
                                // Let the retry run init again
                                initialising = false
                                return
                            }
                        }
                    }
                }
            }
        }

        // Ensure we are not already initialised
        if (initialised) {
            Logger.debug(this, "Initialisation canceled, already initialised")
            startupCallback.onCompleteWithStatus(AIMFrameworkStartupCallback.Status.ALREADY_INITIALISED)
            return
        }

        // Setup exit handler
        exitHandler = coreConfig.exitHandler
        Logger.debug(this, "Start monitoring for app closures...")
        coreConfig.lifecycleManager.setAppCloseBehaviour(this)

        // Load the host overrides declared in the dynamic hosts resource
        contextWR.get()?.let { context ->
            DynamicHostManager.initHosts(context)
        }

        // Load the config feed and handle each of its results on the main thread
        configHolder = ConfigFeed(coreConfig.configFeedSource)
        CoroutineScope(Dispatchers.Main).launch {
            Logger.debug(this,"Loading config feed...")
            configHolder?.startFeedAsync(this)?.consumeEach { configFeedResult ->
                handleConfigFeedResult(configFeedResult, callback, coreConfig)
                callback = null
            }
        }
    }

    private fun handleConfigFeedResult(configFeedResult:FeedHandlerResult<*>, startupCallback:AIMFrameworkStartupCallback?, coreConfig:CoreConfig) {
        val configStore = configFeedResult.data as ConfigStore?
        if (configFeedResult.success == true && configStore != null && !initialised) {
            // Success, parsed config
            Logger.debug(this, "Config feed loaded")

            // Check if project has been disabled
            val reason = AppDisabledChecker(configStore, contextWR).disabledReason
            if (reason != null) {
                // Disabled, initialise and show the dialog
                Logger.debug(this, "App has been disabled")
                initialised = true
                initialising = false

                coreConfig.lifecycleManager.getCurrentActivity()?.let { activity ->
                    if(activity is AppCompatActivity) {
                        AppDisabledDialogFragment(reason.message).show(activity.supportFragmentManager, "AppDisabledDialog")
                    }
                }

                checkForUpdates(coreConfig, configStore) {}

            } else {

                // App is not disabled
                initialised = true
                initialising = false

                checkForUpdates(coreConfig, configStore) {
                    // Complete
                    startupCallback?.onCompleteWithStatus(AIMFrameworkStartupCallback.Status.STATUS_INITIALISED)
                }
            }

        } else if (configFeedResult.success != true || configStore == null) {
            // Failed to load config
            initialising = false
            checkForUpdates(coreConfig, configStore) {
                // Complete with error status
                startupCallback?.onCompleteWithStatus(AIMFrameworkStartupCallback.Status.STATUS_UNEXPECTED_ERROR)
            }
        }
    }

    private fun checkForUpdates(coreConfig:CoreConfig, configStore:ConfigStore?, callback:() -> Unit) {
        if (checkingUpdates) return
        checkingUpdates = true

        contextWR.get()?.let { context ->
            Logger.debug(context, "BuildType : ${Logger.buildType(context)}")

            // Check for updates
            if(coreConfig.updateTasks.isEmpty()) {
                callback.invoke()
                checkingUpdates = false
                return
            }

            var updatesChecked = 0
            for (updateTask in coreConfig.updateTasks) {
                val onUpdateChecked = {
                    if (++updatesChecked >= coreConfig.updateTasks.size) {
                        callback.invoke()
                        checkingUpdates = false
                    }
                }

                updateTask.checkForUpdate()
            }
            return
        }

        callback.invoke()
        checkingUpdates = false
    }

    /**
     * Exit Handler
     */

    private var exitHandler:ExitHandler = Logger()

    override val isReady get() = initialised

    override fun handleExitFromBackPress(activity:Activity) =
        exitHandler.handleExitFromBackPress(activity)

    override fun handleExitFromTaskRemove() =
        exitHandler.handleExitFromTaskRemove()
}
