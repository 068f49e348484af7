package com.obleno.core.podcast

import com.ad.core.AdSDK
import com.ad.core.podcast.AdPodcastManager
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.obfuscated.podcast.AdBreakManager
import utils.ContextUtils

/**
 * The podcast ad manager as its companion handlers see it: the ad break of the episode, and the analytics of
 * its ad fetch requests (AFR) for companion banners.
 */
internal interface OblenoAdPodcastManager : AdPodcastManager {

    /** The ad break of the episode that plays; null before it starts. */
    val adBreakManager: AdBreakManager?

    /** Logs that the companion request [requestUrl] (for [requestTag]) was served. */
    fun logAfrRequest(requestUrl: String, requestTag: String, adBreakManager: AdBreakManager?) {
        logAfr("podcast-manager-afr-request", AnalyticsCollector.Level.INFO, requestUrl, requestTag, adBreakManager, null)
    }

    /** Logs that the companion request [requestUrl] (for [requestTag]) failed, with [errorData] (its status code). */
    fun logAfrRequestError(
        requestUrl: String,
        requestTag: String,
        adBreakManager: AdBreakManager?,
        errorData: Map<String, Any>
    ) {
        logAfr("podcast-manager-afr-request-error", AnalyticsCollector.Level.ERROR, requestUrl, requestTag, adBreakManager, errorData)
    }

    private fun logAfr(
        id: String,
        level: AnalyticsCollector.Level,
        requestUrl: String,
        requestTag: String,
        adBreakManager: AdBreakManager?,
        errorData: Map<String, Any>?
    ) {
        val currentAd = adBreakManager?.let { it.ads.getOrNull(it.currentIndex) }
        val params = LinkedHashMap<String, Any?>()
        params.putAll(ContextUtils.buildAnalyticsParams(adBreakManager, currentAd, null))
        params["url"] = requestUrl
        params["tag"] = requestTag
        errorData?.let { params.putAll(it) }
        AdSDK.analytics?.log(
            AnalyticsEvent(id, "PODCAST", level, params, adBreakManager?.analyticsLifecycle?.customData?.params?.toMutableMap())
        )
    }
}
