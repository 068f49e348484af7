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
    fun getAdBaseManagerAdapter(): WeakReference<AdBaseManagerAdapter>
    fun addAd(ad: AdDataForModules)
    fun getImpressionsAndTrackingsReporting(): ImpressionsAndTrackingsReporting
    fun getMacroContext(): MacroContext
    fun getVideoViewId(): Int?
    fun getAdPlayer(): AdPlayer
    fun getAnalyticsLifecycle(): AnalyticsLifecycle
    fun getPalNonceHandler(): PalNonceHandlerInterface
}
