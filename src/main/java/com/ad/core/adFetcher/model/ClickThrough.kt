/*
 * Holds a nullable id and value; @JvmOverloads gives Java constructors that omit trailing
 * arguments.
 */
package com.ad.core.adFetcher.model

data class ClickThrough @JvmOverloads constructor(
    var id: String? = null,
    var value: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
