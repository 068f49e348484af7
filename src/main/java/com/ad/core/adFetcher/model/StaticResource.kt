/*
 * Holds a resource value and its creativeType; all fields default to null.
 */
package com.ad.core.adFetcher.model

data class StaticResource(
    var value: String? = null,
    var creativeType: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
