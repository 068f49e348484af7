/*
 * Sends analytics events to mParticle under the provider name "mparticle". setConfig stores the
 * config and starts the mParticle SDK from the config's Context. The key and secret come from
 * string resources, logging is verbose, and the environment is Production. Until a config with a
 * non-null context has been set, no SDK is started, so getInstance yields null and sendEvent only
 * writes its log line.
 */
package com.bellavex.model.analytics

import com.nornevan.c98fm.R
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.renvolia.framework.base.analytics.ConfigurableAnalytics
import logging.Logger
import java.util.HashMap

class AnalyticsProviderMParticle : ConfigurableAnalytics<AnalyticsProviderMParticleConfig>() {

    override fun getName(): String {
        return "mparticle"
    }

    /**
     * The default config has a null context, so nothing starts until setConfig supplies one.
     */
    private var config: AnalyticsProviderMParticleConfig = AnalyticsProviderMParticleConfig.defaultConfig

    override fun getConfig(): AnalyticsProviderMParticleConfig = config

    override fun setConfig(value: AnalyticsProviderMParticleConfig) {
        Logger.i(this, "setConfig()");
        config = value;
        init(value)
    }

    private fun init(config: AnalyticsProviderMParticleConfig) {
        Logger.i(this, "init()");
        // A null context skips the SDK start entirely.
        config.context?.let { context ->
            val options = MParticleOptions.builder(context)
                .credentials(
                    context.getString(R.string.mParticle_key),
                    context.getString(R.string.mParticle_secret)
                )
                .logLevel(MParticle.LogLevel.VERBOSE)
                .environment(MParticle.Environment.Production)
                .build()
            // Every setConfig call that has a context calls start again.
            MParticle.start(options)
        }

    }

    override fun sendEvent(
        eventName: String,
        eventType: AIMAnalyticEvent.EventNameProvider,
        values: HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String>,
        mappedParams: HashMap<String, String>
    ) {
        // The parameters are copied into a fresh map used both for the log line and as custom
        // attributes. eventType and values are ignored, and every event is sent with
        // EventType.Other.
        val customAttrs = HashMap<String, String>()
        for (entry in mappedParams.entries) customAttrs[entry.key] = entry.value
        Logger.i(this, "$eventName: $customAttrs")
        val event = MPEvent.Builder(eventName, MParticle.EventType.Other)
            .customAttributes(customAttrs)
            .build()
        MParticle.getInstance()?.logEvent(event)
    }

    /**
     * Has nothing to release.
     */
    fun clearDown() {}

}
