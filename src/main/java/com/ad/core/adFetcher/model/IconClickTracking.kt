/*
 * Holds a value, an id and raw XML; value and id are nullable but default to empty strings.
 */
package com.ad.core.adFetcher.model

data class IconClickTracking @JvmOverloads constructor (
	var value: String? = "",   // 结构类型: String
	var id: String? = "",   // 结构类型: String
	override var xmlString: String? = null,
) : VastDataClassInterface
