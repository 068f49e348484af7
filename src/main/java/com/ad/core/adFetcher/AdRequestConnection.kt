package com.ad.core.adFetcher

import com.ad.core.AdSDK
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.adManager.AdManager
import com.ad.core.macro.MacroContext
import com.ad.core.macro.internal.replaceMacros
import com.ad.core.module.AdDataForModules
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.obfuscated.adfetch.FinalAdTreeProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one VAST ad request: fetches the document at the request's address (its macros filled in),
 * follows the wrappers to their inline ads and hands back the ads, or the error, either as a ready ad
 * manager ([requestAds]) or as the list of ads ([requestAdsList]).
 */
class AdRequestConnection(val adRequest: AdRequest) {

    /** One fetch of a VAST document: what came back, the error if any and the request's info (its address and response). */
    class AdRequestCallback(val urlString: String) {
        var adRequestInfo: Pair<String?, Any?>? = null
        var error: SDKError? = null
        val ads = ArrayList<AdDataForModules>()
    }

    /** How many ads the manager may play in a row without a media file before it gives up; 0 for no limit. */
    val maxAds: Int
        get() = adRequest.maxAds

    private val results = ArrayList<AdRequestCallback>()

    /** Requests the ads and hands back an ad manager that plays them, or the error. */
    fun requestAds(macroContext: MacroContext?, resultCallback: (AdManager?, Error?) -> Unit) {
        RetrieveAdsAction(this, macroContext, resultCallback).invoke()
    }

    /** Requests the ads and hands back their list, or the error. */
    fun requestAdsList(macroContext: MacroContext?, completion: (Result<List<AdDataForModules>>) -> Unit) {
        fetch(macroContext) { ads, _, error, _ ->
            if (ads != null) completion(Result.success(ads))
            else completion(Result.failure(error ?: SDKError.buildSdkError(SDKError.SDKErrorCode.NO_ADS)))
        }
    }

    /** Fetches the document on a background thread, then hands the final ads to [resultCallback] on the main thread. */
    internal fun fetch(
        macroContext: MacroContext?,
        resultCallback: (List<AdDataForModules>?, Map<Any, Any?>?, Error?, Pair<String?, Any?>?) -> Unit
    ) {
        val urlString = adRequest.uri?.toString()
        if (urlString.isNullOrEmpty()) {
            resultCallback(null, null, SDKError.buildSdkError(SDKError.SDKErrorCode.MISSING_URL), null)
            return
        }
        val top = AdRequestCallback(urlString.replaceMacros(macroContext))
        synchronized(results) { results.add(top) }
        val phaser = AdvancePhaser(ProcessFinalAdsAction(this, top, resultCallback))
        phaser.register()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                load(top, top.urlString, emptyList(), 0, macroContext)
            } finally {
                phaser.arriveAndDeregister()
            }
        }
    }

    /** Loads the VAST document at [urlString]: inline ads join [into], wrappers are followed up to [MAX_WRAPPER_DEPTH]. */
    private fun load(into: AdRequestCallback, urlString: String, wrappers: List<Ad>, depth: Int, macroContext: MacroContext?) {
        val response = try {
            Utils.synchronousApiCall(urlString, Utils.HttpMethodEnum.GET, null, null, TIMEOUT_MS)
        } catch (e: Exception) {
            if (into.error == null) into.error = SDKError.buildSdkError(SDKError.SDKErrorCode.UNKNOWN_HOST)
            return
        }
        if (response == null) {
            if (into.error == null) into.error = SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE)
            return
        }
        if (depth == 0) into.adRequestInfo = Pair(response.first, response.second)
        val container = VastContainer.Builder().vastXMLContentString(response.first).build()
        if (container == null) {
            if (into.error == null) into.error = SDKError.buildSdkError(SDKError.SDKErrorCode.PARSING_ERROR)
            return
        }
        val ads = container.ads?.filterNotNull()?.sortedBy { it.sequence ?: Int.MAX_VALUE } ?: emptyList()
        for (ad in ads) {
            val inLine = ad.inLine
            val wrapper = ad.wrapper
            when {
                inLine != null -> synchronized(into.ads) { into.ads.add(AdDataImpl(ad.id, ad, wrappers)) }
                wrapper != null && depth < MAX_WRAPPER_DEPTH -> {
                    val next = wrapper.vastAdTagURI?.trim()
                    val allowed = wrappers.lastOrNull()?.wrapper?.followAdditionalWrappers != false
                    if (!next.isNullOrEmpty() && allowed) {
                        load(into, next.replaceMacros(macroContext), wrappers + ad, depth + 1, macroContext)
                    }
                }
            }
        }
    }

    /** Hands the ads collected for [callback] (or the first error met) to [resultCallback]. */
    internal suspend fun processFinalAdTree(
        callback: AdRequestCallback,
        resultCallback: (List<AdDataForModules>?, Map<Any, Any?>?, Error?, Pair<String?, Any?>?) -> Unit
    ) {
        val collected = synchronized(results) { results.toList() }
        val ads = synchronized(callback.ads) { callback.ads.toList() }
        FinalAdTreeProcessor(
            ads,
            emptyMap(),
            { list, _, error, info ->
                @Suppress("UNCHECKED_CAST")
                resultCallback(list as List<AdDataForModules>?, null, error, info as Pair<String?, Any?>?)
            },
            callback,
            collected
        ).invoke(CoroutineScope(Dispatchers.Main))
    }

    /** Reports that an ad manager was made from this request's ads. */
    internal fun logAdManagerCreated(adManager: AdManager) {
        val params = LinkedHashMap<String, Any?>()
        params["adCount"] = adManager.ads.size
        params["url"] = adRequest.uri?.toString()
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-manager-created",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                params,
                adRequest.analyticsLifecycle.customData?.params?.toMutableMap()
            )
        )
    }

    private companion object {
        const val TIMEOUT_MS = 15000
        const val MAX_WRAPPER_DEPTH = 5
    }
}
