package com.obleno.core.zc.model

/**
 * The SDK's remote ("zero") config
 *
 * @property modules - Each module's own config, by module id
 * @property analytics - Where analytics go
 */
data class ZCConfig(
    val modules: Map<String, Any> = emptyMap(),
    val analytics: ZCAnalytics = ZCAnalytics()
)
