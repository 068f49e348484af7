/*
 * Holds a JavaScript resource's attributes; only value is non-nullable, so it always carries a
 * string.
 */
package com.ad.core.adFetcher.model

data class JavaScriptResource @JvmOverloads constructor(
    var apiFramework: String? = null,
    var browserOptional: Boolean? = null,
    var `value`: String = "",
    override var xmlString: String? = null
) : VastDataClassInterface
