/*
 * Holds a nullable authority and value, plus the xmlString required by VastDataClassInterface.
 */
package com.ad.core.adFetcher.model

data class BlockedAdCategories @JvmOverloads constructor(
    var authority: String? = null,
    var value: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
