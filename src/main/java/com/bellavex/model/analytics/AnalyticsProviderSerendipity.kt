/*
 * Sends analytics events to SerendipityManager under the provider name "serendipity". setConfig
 * stores the config and initialises the manager when the config carries a Context. sendEvent logs
 * a copy of the parameters and forwards the event.
 */
package com.bellavex.model.analytics

import com.bellavex.model.serendipity.SerendipityManager
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.analytics.ConfigurableAnalytics
import logging.Logger
import java.util.HashMap

class AnalyticsProviderSerendipity : ConfigurableAnalytics<AnalyticsProviderSerendipityConfig>() {

    override fun getName(): String {
        return "serendipity"
    }

    private var config: AnalyticsProviderSerendipityConfig = AnalyticsProviderSerendipityConfig.defaultConfig

    override fun getConfig(): AnalyticsProviderSerendipityConfig = config

    override fun setConfig(value: AnalyticsProviderSerendipityConfig) {
        Logger.i(this, "setConfig()");
        config = value;
        init(value)
    }

    private fun init(config: AnalyticsProviderSerendipityConfig) {
        Logger.i(this, "init()");
        // A null context leaves SerendipityManager uninitialised.
        config.context?.let { context ->
            SerendipityManager.init(context)
        }
    }

    override fun sendEvent(
        eventName: String,
        eventType: AIMAnalyticEvent.EventNameProvider,
        values: HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String>,
        mappedParams: HashMap<String, String>
    ) {
        // This copy is only used for the log line below. The manager receives the original map.
        val customAttrs = HashMap<String, String>()
        for (entry in mappedParams.entries) customAttrs[entry.key] = entry.value
        Logger.i(this, "$eventName: $customAttrs")

        // Unlike the log and mParticle providers, this passes the event type and the raw
        // placeholder values along with the mapped parameters.
        SerendipityManager.pushEvent(eventType, values, mappedParams)
    }

    /**
     * Has nothing to release.
     */
    fun clearDown() {}

}
