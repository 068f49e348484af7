/*
 * Runs as a coroutine body to report an ad request's outcome: found ads go to the callback with
 * the connection's request info, and otherwise an error picked from the per-request results does.
 */
package com.obleno.obfuscated.adfetch

import com.ad.core.adFetcher.AdRequestConnection
import com.obleno.common.SDKError
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the final ads to the callback, or the first collected error
 * (NO_ADS when there is none) if nothing was found.
 */
class FinalAdTreeProcessor(
    private val ads: List<Any>,
    private val adsByKey: Map<String, Any>,
    private val callback: (list: List<Any>?, dict: Map<String, Any>?, error: SDKError?, adRequestInfo: Any?) -> Unit,
    private val connection: AdRequestConnection.AdRequestCallback,
    private val results: List<AdRequestConnection.AdRequestCallback>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Either collection being non-empty counts as success, so an empty list with one keyed ad
        // still delivers both collections with a null error.
        if (ads.isNotEmpty() || adsByKey.isNotEmpty()) {
            callback.invoke(ads, adsByKey, null, connection.adRequestInfo)
        } else {
            val errors = results.mapNotNull { it.error }
            val error = errors.firstOrNull()
                ?: SDKError.buildSdkError(SDKError.SDKErrorCode.NO_ADS)
            
            callback.invoke(null, null, error, connection.adRequestInfo)
        }
    }
}
