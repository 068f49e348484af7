/*
 * Mutable data holder for an advertiser value and ID; every field defaults to null.
 */
package com.ad.core.adFetcher.model

data class Advertiser @JvmOverloads constructor(
    var value: String? = null,
    var advertiserId: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
