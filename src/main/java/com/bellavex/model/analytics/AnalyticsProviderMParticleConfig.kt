/*
 * Config for the mParticle provider, carrying the Context that is used to start the SDK. The
 * default has a null context, so init starts nothing.
 */
package com.bellavex.model.analytics

import android.content.Context
import analyticsbase.AnalyticsProviderConfig

class AnalyticsProviderMParticleConfig(val context: Context?) : AnalyticsProviderConfig() {
    companion object {
        var defaultConfig = AnalyticsProviderMParticleConfig(null);
    }

}
