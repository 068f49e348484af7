package com.ad.core.adManager

import com.ad.core.cache.AssetQuality
import com.ad.core.cache.CachePolicy
import com.obleno.common.AdPlayer

/**
 * How an ad break plays: on the app's own player (the SDK's otherwise), what it caches, which
 * media it prefers and in which video view it shows. Null leaves the SDK's default.
 */
data class AdManagerSettings(
    val adPlayerInstance: AdPlayer? = null,
    val cachePolicy: Set<CachePolicy>? = null,
    val assetQuality: AssetQuality? = null,
    val maxBitRate: Int? = null,
    val enqueueEnabled: Boolean? = null,
    val videoViewId: Int? = null
)
