/*
 * Config for the log provider, with no settings of its own. defaultConfig is a shared,
 * reassignable instance.
 */
package com.bellavex.model.analytics

import analyticsbase.AnalyticsProviderConfig

class AnalyticsProviderLogConfig : AnalyticsProviderConfig() {

    companion object {
        var defaultConfig = AnalyticsProviderLogConfig()
    }
}
