package com.obleno.omsdk.plugin.config

import com.ad.core.module.ModuleLifecycleConfig

/** The OMSDK plugin's configuration; the plugin is on unless the config turns it off. */
data class ConfigOmsdkPlugin(
    override val enabled: Boolean = true
) : ModuleLifecycleConfig
