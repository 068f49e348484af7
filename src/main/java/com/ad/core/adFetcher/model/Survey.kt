/*
 * Holds a survey value and type; value defaults to empty, others to null.
 */
package com.ad.core.adFetcher.model

data class Survey(
    var value: String = "",
    var type: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
