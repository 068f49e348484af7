/*
 * Holds a global list of module connectors, each wrapped in a ModuleContainer that acts as an
 * AdManagerModuleListener. When an ad manager or ad break manager is created, each registered
 * connector receives it, and its container is added weakly to that manager's moduleListeners, so
 * later ad events flow back through the container to the connector. Connectors added after a
 * manager is created are not attached to it.
 */
package com.ad.core.module

import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adBaseManager.AdEvent
import com.obleno.obfuscated.admanager.AdManagerImpl
import com.obleno.obfuscated.playback.AdBreakManager
import com.obleno.obfuscated.podcast.AdBreakManager as AdPodcastBreakManager
import java.lang.ref.WeakReference

/**
 * Entry point to register ModuleConnector's and send updates to them.
 */
object ModuleManager {
    /**
     * Insertion order is kept, so callbacks reach connectors in registration order.
     */
    private val moduleContainers = ArrayList<ModuleContainer>()

    // API
    /**
     * Add a [ModuleConnector]
     */
    fun add(module: ModuleConnector) = synchronized(moduleContainers) {
        // Connectors are compared with equals, so adding the same connector twice keeps a single
        // container.
        val moduleContainer = moduleContainers.firstOrNull { it.connector == module }
        if (moduleContainer == null) {
            moduleContainers.add(ModuleContainer(module))
        }
    }

    /**
     * Remove a [ModuleConnector]
     */
    fun remove(module: ModuleConnector) {
        synchronized(moduleContainers) {
            // Rebuilds the list without this connector's containers; managers created earlier
            // still hold their weak references to it.
            moduleContainers
                    .filter { it.connector != module }
                    .also {
                        moduleContainers.clear()
                        moduleContainers.addAll(it)
                    }
        }
    }

    /**
     * Set all [ModuleConnector] objects free from the holder.
     */
    fun removeAll() {
        synchronized(moduleContainers) {
            // Only this registry is emptied; listeners already added to managers are left as they
            // are.
            moduleContainers.clear()
        }
    }

    // Called by the ad managers
    internal fun adManagerCreatedWith(adManager: AdManagerImpl) {
        moduleContainers.forEach {
            it.connector.onReceivedAdBaseManagerForModules(adManager)
            // The manager holds the container only weakly; this list is what keeps the container
            // reachable.
            adManager.moduleListeners.add(WeakReference(it))
        }
    }

    /**
     * Same wiring as for AdManagerImpl, applied to the playback break manager.
     */
    internal fun adBaseManagerCreatedWith(adBreakManager: AdBreakManager) {
        moduleContainers.forEach {
            it.connector.onReceivedAdBaseManagerForModules(adBreakManager)
            adBreakManager.moduleListeners.add(WeakReference(it))
        }
    }

    internal fun adBaseManagerCreatedWith(adPodcastBreakManager: AdPodcastBreakManager) {
        moduleContainers.forEach {
            it.connector.onReceivedAdBaseManagerForModules(adPodcastBreakManager)
            adPodcastBreakManager.moduleListeners.add(WeakReference(it))
        }
    }

    /**
     * Delivers the event directly to each registered connector, without going through any ad
     * manager.
     */
    internal fun sendModuleEvent(moduleEvent: ModuleEvent) {
        moduleContainers.forEach {
            it.connector.onEventReceived(moduleEvent)
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the registry.
     */
    internal fun getModuleContainerList(): ArrayList<ModuleContainer> = moduleContainers

    internal class ModuleContainer(val connector: ModuleConnector): AdManagerModuleListener {
        /**
         * Forwards only when the manager is an AdBaseManagerForModules and the ad is absent or an
         * AdDataForModules; any other event is dropped.
         */
        override fun onEventReceived(adBaseManager: AdBaseManager, adEvent: AdEvent) {
            (adBaseManager as? AdBaseManagerForModules)?.let { adBaseManagerForModules ->
                if (adEvent.ad == null || adEvent.ad is AdDataForModules) {
                    val adEventForModules = ModuleEvent(adEvent.type, adBaseManagerForModules, adEvent.ad as? AdDataForModules, extraData = adEvent.extraAdData)
                    connector.onEventReceived(adEventForModules)
                }
            }
        }

        override fun onEventErrorReceived(adBaseManager: AdBaseManager, adEvent: AdEvent, error: Error) {
            (adBaseManager as? AdBaseManagerForModules)?.let { adBaseManagerForModules ->
                if (adEvent.ad == null || adEvent.ad is AdDataForModules) {
                    // Same filter as for normal events, but the event carries the error and no
                    // extra ad data.
                    val adEventForModules = ModuleEvent(adEvent.type, adBaseManagerForModules, adEvent.ad as? AdDataForModules, error = error)
                    connector.onEventReceived(adEventForModules)
                }
            }
        }

        override fun onModuleEventReceived(adBaseManagerForModules: AdBaseManagerForModules, adFeaturesEvent: ModuleEvent) {
            connector.onEventReceived(adFeaturesEvent)
        }
    }
}
