/*
 * Collects the fields of one inline ad as mutable, mostly nullable properties, plus its raw XML.
 */
package com.ad.core.adFetcher.model

data class InLine @JvmOverloads constructor(
    var errors: List<String>? = null,
    var extensions: List<VastExtension>? = null,
    var description: String? = null,
    var categories: List<Category>? = null,
    var advertiser: Advertiser? = null,
    var pricing: Pricing? = null,
    var expires: Int? = null,
    var survey: Survey? = null,
    var viewableImpression: ViewableImpression? = null,
    var adVerifications: List<Verification>? = null,
    var adSystem: AdSystem? = null,
    var impressions: MutableList<Impression> = mutableListOf(),
    var creatives: MutableList<Creative> = mutableListOf(),
    var adTitle: String? = null,
    var adServingId: String? = null,
    override var xmlString: String? = null,
) : VastDataClassInterface
