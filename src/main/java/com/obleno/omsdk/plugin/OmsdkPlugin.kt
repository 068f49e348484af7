/*
 * Connects an OMSDK tracking model to the ad module system and turns ad playback events into
 * tracking calls on that model. initialize creates and starts an OmsdkModel once, then registers
 * itself as a listener. The module connector is added to ModuleManager only when the model reports
 * that initialization has finished, so no events arrive before then. The connector keeps the
 * AdPlayer from the first-ad event so it can read the starting volume when tracking begins.
 * uninitialize undoes these steps in reverse and drops the model.
 */
package com.obleno.omsdk.plugin

import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleManager
import com.obleno.common.AdPlayer
import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.plugin.config.ConfigOmsdkPlugin
import com.obleno.omsdk.plugin.internal.OmsdkModelInterface

import kotlin.reflect.KClass

import l5.OmsdkModel

object OmsdkPlugin : ModuleLifecycle<ConfigOmsdkPlugin>, OmsdkModelInterface.Listener {

    private const val TAG = "OmsdkPlugin"

    override val moduleId: String
        get() = "omsdk"

    override fun getConfigClass(): KClass<ConfigOmsdkPlugin> = ConfigOmsdkPlugin::class

    override fun defaultConfiguration(): ConfigOmsdkPlugin {
        return ConfigOmsdkPlugin()
    }

    /**
     * Any value that is not a ConfigOmsdkPlugin, null included, falls back to a fresh default
     * instance instead of failing.
     */
    override fun validatedConfiguration(config: Any?): ConfigOmsdkPlugin {
        val omsdkConfig = config as? ConfigOmsdkPlugin
        return omsdkConfig ?: ConfigOmsdkPlugin()
    }

    /**
     * Receives ad events only while registered with ModuleManager: it is added in
     * onInitializationFinish and removed in uninitialize.
     */
    internal val moduleConnector = object : ModuleConnector {

        // Set on FirstAdWillInitialize and cleared on AllAdsCompleted; it is read only at
        // DidStartPlaying, and while it is null the starting volume defaults to 1.0f.
        var adPlayer: AdPlayer? = null

        // Safe-call on omsdkModel means factory setup is skipped when the model has been discarded
        // by uninitialize.
        override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
            DefaultLogger.d(TAG, "AdBaseManager created - Setting up OMSDK Factories")
            omsdkModel?.setupOmsdkFactories()
        }

        override fun onEventReceived(event: ModuleEvent) {
            when (event.type) {
                AdEvent.Type.State.FirstAdWillInitialize -> {
                    DefaultLogger.d(TAG, "Event.State.FirstAdWillInitialize --> Saving adPlayer instance")
                    adPlayer = event.adBaseManagerForModules.adPlayer
                    DefaultLogger.d(TAG, "AdBaseManager created")
                }
                AdEvent.Type.Other.Prepare -> {
                    DefaultLogger.d(TAG, "Event.Other.Prepare")
                }
                AdEvent.Type.Other.AdAdded -> {
                    DefaultLogger.d(TAG, "Event.Other.AdAdded")
                }
                AdEvent.Type.Other.AdRemoved -> {
                    DefaultLogger.d(TAG, "Event.Other.AdRemoved")
                }
                // Volume changes are ignored here; only the volume at the start of playback
                // reaches the model.
                AdEvent.Type.Other.VolumeChanged -> { }
                AdEvent.Type.State.NotUsed -> {
                    DefaultLogger.d(TAG, "Event.State.NotUsed")
                }
                AdEvent.Type.State.Initialized -> {
                    DefaultLogger.d(TAG, "Event.State.Initialized - Ad Initialized")
                }
                AdEvent.Type.State.AdUpdated -> {
                    DefaultLogger.d(TAG, "Event.State.AdUpdated: - AdUpdated")
                }
                AdEvent.Type.State.ReadyForPlay ->
                    DefaultLogger.d(TAG, "Event.State.ReadyForPlay - Ad ${event.ad?.id} - did finish loading")
                // Tracking starts only when the event carries an ad; for example, a null adPlayer
                // and a null duration give volume 1.0f and duration 86400.0.
                AdEvent.Type.State.DidStartPlaying -> {
                    DefaultLogger.d(TAG, "Event.State.DidStartPlaying - Ad ${event.ad?.id} - did start playing")

                    // Without a known duration, one day (86400 s) is used
                    event.ad?.let { ad ->
                        omsdkModel?.setupAndStartOmsdkTracking(ad.getAllVastVerifications(),
                                ad.apparentAdType(), ad.id, ad.skipOffset, ad.duration?:86400.0,
                                adPlayer?.volume?: 1.0f, event.adBaseManagerForModules.videoViewId)
                    }
                }
                // Pairs with setupAndStartOmsdkTracking in DidStartPlaying; each played ad should
                // produce one start and one finish.
                AdEvent.Type.State.DidFinishPlaying -> {
                    DefaultLogger.d(TAG, "Event.State.DidFinishPlaying - Ad ${event.ad?.id} - did finish playing")
                    omsdkModel?.finishOmsdkTracking()
                }
                AdEvent.Type.State.AllAdsCompleted -> {
                    DefaultLogger.d(TAG, "Event.State.AllAdsCompleted - Ad - all ads did finish playing (trigger Omsdk ad session end)")
                    adPlayer =  null
                }
                AdEvent.Type.State.DidResumePlaying -> {
                    DefaultLogger.d(TAG, "Event.State.DidResumePlaying: Ad ${event.ad?.id} - did resume playing")
                    omsdkModel?.onResume()
                }
                AdEvent.Type.Position.FirstQuartile -> {
                    DefaultLogger.d(TAG, "Event.Position.FirstQuartile: Ad ${event.ad?.id} - first quartile")
                    omsdkModel?.onFirstQuartile()
                }
                AdEvent.Type.Position.Midpoint -> {
                    DefaultLogger.d(TAG, "Event.Position.Midpoint: Ad ${event.ad?.id} - midpoint")
                    omsdkModel?.onMidpoint()
                }
                AdEvent.Type.Position.ThirdQuartile -> {
                    DefaultLogger.d(TAG, "Event.Position.ThirdQuartile: Ad ${event.ad?.id} - third quartile")
                    omsdkModel?.onThirdQuartile()
                }
                AdEvent.Type.Position.Complete -> {
                    DefaultLogger.d(TAG, "Event.Position.Complete: Ad ${event.ad?.id} - complete")
                    omsdkModel?.onComplete()
                }
                AdEvent.Type.State.DidPausePlaying -> {
                    DefaultLogger.d(TAG, "Event.State.DidPausePlaying - Ad ${event.ad?.id} - did pause playing")
                    omsdkModel?.onPause()
                }
                AdEvent.Type.State.DidSkip -> {
                    DefaultLogger.d(TAG, "Event.State.DidSkip - Ad DidSkip")
                    omsdkModel?.onSkip()
                }
                // Unlike Other.Error, a playback error also ends tracking, and onError runs before
                // finishOmsdkTracking. A null message is reported as "(null message)".
                AdEvent.Type.State.PlaybackError -> {
                    DefaultLogger.d(TAG, "Event.State.PlaybackError - ${event.error?.message}")
                    omsdkModel?.onError(event.error?.message?: "(null message)")
                    omsdkModel?.finishOmsdkTracking()
                }
                AdEvent.Type.Other.Error -> {
                    DefaultLogger.d(TAG, "Event.Other.Error - ${event.error?.message}")
                    omsdkModel?.onError(event.error?.message?: "(null message)")
                }
                AdEvent.Type.State.Unknown -> {
                    DefaultLogger.d(TAG, "Event.State.Unknown")
                }
                else -> { }
            }
        }
    }

    /**
     * Guards initialize and uninitialize so that repeated calls on either side do nothing beyond
     * invoking the completion.
     */
    private var initialized: Boolean = false
    internal var omsdkModel: OmsdkModel? = null

    /**
     * A second call only invokes requestCompletion and keeps the existing model. requestCompletion
     * is invoked whether or not the model has finished initializing.
     */
    override fun initialize(c: ConfigOmsdkPlugin?, requestCompletion: (() -> Unit)?) {
        if (initialized) {
            requestCompletion?.invoke()
            return
        }
        initialized = true
        // Uses the SDK's application context; the model's own initialize runs before this object
        // is added as a listener.
        omsdkModel = OmsdkModel(AdSDK.applicationContext).also { it.initialize() }
        omsdkModel?.addListener(this)

        // If the model has already finished initializing when the listener is added, every
        // listener the model holds is notified here, so the connector still gets registered.
        // Otherwise registration waits for the model to call onInitializationFinish.
        omsdkModel?.let { model ->
            if (model.initializationFinished) {
                model.listeners.forEach { it.get()?.onInitializationFinish() }
            }
        }
        requestCompletion?.invoke()
    }

    override fun onInitializationFinish() {
        ModuleManager.add(moduleConnector)
    }

    /**
     * The connector is removed first so that no further events reach the model while it is being
     * cleaned up and set to null.
     */
    override fun uninitialize() {
        if (!initialized) {
            return
        }
        initialized = false
        ModuleManager.remove(moduleConnector)
        omsdkModel?.removeListener(this)
        omsdkModel?.cleanup()
        omsdkModel = null
    }

    /**
     * Only ends the current ad session. The model, the listener and the connector registration are
     * kept until uninitialize.
     */
    override fun activityOnDestroy() {
        omsdkModel?.adSession?.endSession()
    }

    init {
        DefaultLogger.d(TAG, "OMSDK Plugin init entered")
    }

}
