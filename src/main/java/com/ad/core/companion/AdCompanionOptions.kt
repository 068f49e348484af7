package com.ad.core.companion

/**
 * How companion banners are shown.
 *
 * @param optimizeCompanionDisplay load a banner out of sight and show it only once it has loaded
 */
data class AdCompanionOptions(
    val optimizeCompanionDisplay: Boolean = true
)
