/*
 * Extends AdBaseManager with what modules may use from an ad manager: shared reporting, macro
 * context, player, analytics and PAL nonce handling, plus a way to add ads. Most of these are
 * nullable, so modules must cope with their absence.
 */
package com.ad.core.module

import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.macro.MacroContext
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.obleno.common.AdPlayer
import com.obleno.common.analytics.AnalyticsLifecycle
import java.lang.ref.WeakReference

/**
 * Interface exposing ad base manager properties and functions to modules
 */
interface AdBaseManagerForModules: AdBaseManager {
    /**
     * Held weakly, so get() may return null once the adapter is released.
     */
    val adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>?
    fun addAd(ad: AdDataForModules)
    val impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting
    val macroContext: MacroContext?
    val videoViewId: Int?
    val adPlayer: AdPlayer?
    val analyticsLifecycle: AnalyticsLifecycle?
    val palNonceHandler: PalNonceHandlerInterface?
}
