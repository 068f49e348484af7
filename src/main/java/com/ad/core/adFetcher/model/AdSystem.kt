/*
 * Model of an ad system name and version with raw XML.
 */
package com.ad.core.adFetcher.model

data class AdSystem(var value: String? = null,
                    var version: String? = null,
                    override var xmlString: String? = null): VastDataClassInterface
