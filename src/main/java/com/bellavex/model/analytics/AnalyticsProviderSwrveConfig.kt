/*
 * Carries the context for Swrve setup; the shared default has none, so using it sets nothing up.
 */
package com.bellavex.model.analytics

import analyticsbase.AnalyticsProviderConfig
import android.content.Context

class AnalyticsProviderSwrveConfig(
    val context: Context?) : AnalyticsProviderConfig(){
    companion object {
        var defaultConfig: AnalyticsProviderSwrveConfig = AnalyticsProviderSwrveConfig(null)
    }
}
