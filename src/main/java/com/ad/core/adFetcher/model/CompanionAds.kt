/*
 * Holds a required string and a mutable CompanionVast list; a null list differs from an empty one.
 */
package com.ad.core.adFetcher.model

data class CompanionAds @JvmOverloads constructor(
    var required: String? = null,
    var companionList: MutableList<CompanionVast>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
