/*
 * Has the same fields as BlockedAdCategories, but positional constructor calls take value before
 * authority.
 */
package com.ad.core.adFetcher.model

data class Category @JvmOverloads constructor(
    var value: String? = null,
    var authority: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
