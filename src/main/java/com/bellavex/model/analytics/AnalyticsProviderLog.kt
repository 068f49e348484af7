/*
 * Registers as the "log" analytics provider and only writes each event to the app log, sending it
 * nowhere else. setConfig stores the config and calls init, which just logs.
 */
package com.bellavex.model.analytics

import android.os.Bundle
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.analytics.ConfigurableAnalytics
import logging.Logger
import java.util.HashMap

class AnalyticsProviderLog : ConfigurableAnalytics<AnalyticsProviderLogConfig>() {

    override fun getName(): String {
        return "log"
    }

    /**
     * Starts with the shared default until setConfig replaces it.
     */
    private var config: AnalyticsProviderLogConfig = AnalyticsProviderLogConfig.defaultConfig

    override fun getConfig(): AnalyticsProviderLogConfig = config

    override fun setConfig(value: AnalyticsProviderLogConfig) {
        Logger.i(this, "setConfig()");
        config = value;
        init(value)
    }

    private fun init(config: AnalyticsProviderLogConfig) {
        Logger.i(this, "init()");
    }

    override fun sendEvent(
        eventName: String,
        eventType: AIMAnalyticEvent.EventNameProvider,
        values: HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String>,
        mappedParams: HashMap<String, String>
    ) {
        // The mapped parameters are copied into a Bundle so that the log line prints them via
        // Bundle's toString. eventType and values are ignored.
        val bundle = Bundle()
        for (entry in mappedParams.entries) bundle.putString(entry.key, entry.value)
        Logger.i(this, "$eventName: $bundle")
    }

    /**
     * Has nothing to release.
     */
    fun clearDown() {}

}
