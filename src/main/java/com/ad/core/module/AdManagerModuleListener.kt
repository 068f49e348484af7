/*
 * Adds to AdBaseManagerListener a callback through which an ad manager passes a ModuleEvent on.
 */
package com.ad.core.module

import com.ad.core.adBaseManager.AdBaseManagerListener

/**
 * AdManagerListener equivalent specific for modules.
 */
interface AdManagerModuleListener: AdBaseManagerListener {
    fun onModuleEventReceived(adBaseManagerForModules: AdBaseManagerForModules, adFeaturesEvent: ModuleEvent)
}
