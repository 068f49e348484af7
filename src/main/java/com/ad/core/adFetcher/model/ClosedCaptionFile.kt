/*
 * Holds a caption value with its type and language, all nullable and mutable, plus xmlString from
 * VastDataClassInterface.
 */
package com.ad.core.adFetcher.model

data class ClosedCaptionFile @JvmOverloads constructor(
    var value: String? = null,
    var type: String? = null,
    var language: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
