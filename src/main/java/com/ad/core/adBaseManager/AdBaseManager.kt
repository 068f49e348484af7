package com.ad.core.adBaseManager

import com.obleno.common.analytics.AnalyticsCustomData

/**
 * Plays one break of ads and reports on it: what the ad managers of all kinds (stream, podcast,
 * client side) offer their integrator.
 */
interface AdBaseManager {

    /** The ads of the break, in play order. */
    val ads: List<AdData>

    /** The integrator's values added to the break's analytics events. */
    val analyticsCustomData: AnalyticsCustomData?

    fun setAnalyticsCustomData(value: AnalyticsCustomData?)

    /** Hands in the integrator's adapter, asked for extra reporting addresses. */
    fun setAdapter(adapter: AdBaseManagerAdapter)

    fun removeAdBaseManagerAdapter()

    /** Hands in the listener told of every ad event. */
    fun setListener(listener: AdBaseManagerListener)

    fun removeAdBaseManagerListener()

    /** The play position in the current ad, in seconds. */
    val currentTime: Double

    /** Skips the ad playing now. */
    fun skipAd()
}
