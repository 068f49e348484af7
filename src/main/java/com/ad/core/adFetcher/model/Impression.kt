/*
 * Holds one impression's value, an optional id and raw XML; the value defaults to empty.
 */
package com.ad.core.adFetcher.model

data class Impression @JvmOverloads constructor(
    var value: String = "",
    var impressionId: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface {
    companion object {
        const val IMPRESSION_ABOUT_BLANK = "about:blank"
    }
}
