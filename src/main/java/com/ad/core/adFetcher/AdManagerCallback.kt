/*
 * Turns a retrieval result into an AdManagerImpl configured from the request, registers it for
 * logging and modules, then passes it to the request's result callback; without ads only the error
 * goes back.
 */
package com.ad.core.adFetcher

import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleManager
import com.obleno.obfuscated.admanager.AdManagerImpl

internal class AdManagerCallback(private val requestAction: RetrieveAdsAction):
    (List<AdDataForModules>?, Map<Any, Any?>?, Error?, Pair<String?, Any?>?) -> Unit {

    override fun invoke(ads: List<AdDataForModules>?, macros: Map<Any, Any?>?, error: Error?, feedback: Pair<String?, Any?>?) {
        // An empty but non-null list still builds a manager; only a null list reports the error.
        ads?.also {
            AdManagerImpl(
                it.toCollection(arrayListOf()),
                macros as Map<Int, List<String>>?,
                requestAction.connection.maxAds,
                requestAction.connection.adRequest.enableEmptyAdsReporting
            ).apply {
                macroContext = requestAction.callback
                analyticsLifecycle = requestAction.connection.adRequest.analyticsLifecycle
                palNonceHandler = requestAction.connection.adRequest.palNonceHandler
            }.also {
                // Registration happens before the result callback, so modules know the manager
                // first.
                requestAction.connection.logAdManagerCreated(it)
                ModuleManager.adManagerCreatedWith(it)
                requestAction.resultCallback.invoke(it, null)
            }
        } ?: requestAction.resultCallback.invoke(null, error)
    }
}
