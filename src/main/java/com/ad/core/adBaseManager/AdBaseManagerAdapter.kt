package com.ad.core.adBaseManager

import com.ad.core.adFetcher.model.Tracking
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.obleno.common.macro.VASTErrorCode

/**
 * The integrator's say in reporting: extra addresses to call, beside the ad's own, when an ad
 * breaks, is shown, reaches a tracking event or is clicked. Null or empty for none.
 */
interface AdBaseManagerAdapter {

    fun urlsForError(errorCode: VASTErrorCode, adBaseManager: AdBaseManagerForModules, ad: AdDataForModules): List<String>?

    fun urlsForImpression(adBaseManager: AdBaseManagerForModules, ad: AdDataForModules): List<String>?

    fun urlsForTracking(
        trackingEvent: Tracking.EventType,
        adBaseManager: AdBaseManagerForModules,
        ad: AdDataForModules
    ): List<String>?

    fun urlsForCompanionClickTracking(adBaseManager: AdBaseManagerForModules, ad: AdDataForModules): List<String>?

    fun urlsForVideoClickTracking(adBaseManager: AdBaseManagerForModules, ad: AdDataForModules): List<String>?

    /** For an empty ad: the no-ad address the ad server gave (empty when none). */
    fun urlsForNoAd(adBaseManager: AdBaseManagerForModules, noAdUrl: String): List<String>?
}
