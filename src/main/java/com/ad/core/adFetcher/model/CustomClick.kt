/*
 * Holds a text value, an optional id that defaults to null, and the raw XML string.
 */
package com.ad.core.adFetcher.model

data class CustomClick @JvmOverloads constructor (
	var value: String = "",   // 结构类型: String
	var id: String? = null,   // 结构类型: String
	override var xmlString: String? = null,
) : VastDataClassInterface
