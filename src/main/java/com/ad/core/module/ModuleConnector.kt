package com.ad.core.module

/**
 * Implement this interface to receive updates from all ad events.
 */
interface ModuleConnector {
    /**
     * Called for each created ad manager, before its events reach this connector.
     */
    fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules)
    fun onEventReceived(adFeaturesEvent: ModuleEvent)
}
