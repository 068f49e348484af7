package com.ad.core.adFetcher.model

/** A VAST Wrapper ad: points at the next VAST document and adds its own tracking to the ad found there. */
data class Wrapper @JvmOverloads constructor(
    var followAdditionalWrappers: Boolean? = true,
    var allowMultipleAds: Boolean? = false,
    var fallbackOnNoAd: Boolean? = false,
    var vastAdTagURI: String? = null,
    var errors: List<String>? = null,
    var extensions: List<VastExtension>? = null,
    var adVerifications: List<Verification>? = null,
    var adSystem: AdSystem? = null,
    var impressions: MutableList<Impression> = mutableListOf(),
    var creatives: MutableList<Creative> = mutableListOf(),
    override var xmlString: String? = null
) : VastDataClassInterface
