package com.obleno.mercury.plugin.config

import com.ad.core.module.ModuleLifecycleConfig

/** The Mercury analytics plugin's configuration: where events go and how many go in one upload. */
data class ConfigMercuryAnalyticsPlugin(
    override val enabled: Boolean = true,
    val mercuryEndpoint: String = "",
    val eventBatchSize: Int = 50
) : ModuleLifecycleConfig
