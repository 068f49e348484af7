package com.bellavex.model.analytics

import analyticsconfig.AnalyticsProviderConfig
import android.content.Context

class AnalyticsProviderSwrveConfig(
    val context: Context?) : AnalyticsProviderConfig(){
    companion object {
        var defaultConfig: AnalyticsProviderSwrveConfig = AnalyticsProviderSwrveConfig(null)
    }
}
