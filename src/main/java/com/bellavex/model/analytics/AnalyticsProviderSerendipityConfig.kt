/*
 * Config for the Serendipity provider, holding the Context used to initialise the manager. Because
 * context is a var, it can change after construction. The default's context is null, so init skips
 * initialisation.
 */
package com.bellavex.model.analytics

import android.content.Context
import analyticsbase.AnalyticsProviderConfig

class AnalyticsProviderSerendipityConfig(var context: Context?) : AnalyticsProviderConfig() {

    companion object {
        var defaultConfig = AnalyticsProviderSerendipityConfig(null)
    }

}
