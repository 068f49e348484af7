package com.ad.core.module

import com.ad.core.adBaseManager.AdEvent

/**
 * An ad manager's event as the SDK's modules (OMSDK ...) receive it: what happened, in which manager, to
 * which ad, with any extra values (volume ...) and the error of an error event.
 */
class ModuleEvent(
    event: AdEvent.Type,
    manager: AdBaseManagerForModules,
    adData: AdDataForModules? = null,
    extraData: Map<String, Any?>? = null,
    val error: Error? = null
) {
    val type: AdEvent.Type = event
    val adBaseManagerForModules: AdBaseManagerForModules = manager
    val ad: AdDataForModules? = adData
    val extraData: Map<String, Any?>? = extraData
}
