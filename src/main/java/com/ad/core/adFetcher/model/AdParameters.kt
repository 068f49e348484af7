/*
 * Model of ad parameters: text value, its xmlEncoded flag and raw XML.
 */
package com.ad.core.adFetcher.model

data class AdParameters(var value: String? = null,
                        var xmlEncoded: Boolean? = null,
                        override var xmlString: String? = null): VastDataClassInterface
