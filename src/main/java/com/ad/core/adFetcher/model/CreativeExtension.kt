package com.ad.core.adFetcher.model

/**
 * value is non-null and defaults to empty, unlike the nullable type.
 */
data class CreativeExtension @JvmOverloads constructor (
	var value: String = "",   // 结构类型: String
	var type: String? = null,   // 结构类型: String
	var attributes: MutableMap<String, String> = mutableMapOf(),   // 结构类型: Attribute
	override var xmlString: String? = null,
) : VastDataClassInterface
