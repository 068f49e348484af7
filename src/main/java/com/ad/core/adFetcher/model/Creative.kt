package com.ad.core.adFetcher.model

/**
 * Every field defaults to null. xmlString is a constructor property, so it counts in equals and
 * hashCode.
 */
data class Creative @JvmOverloads constructor (
	var creativeId: String? = null,   // 结构类型: String
	var adId: String? = null,   // 结构类型: String
	var sequence: Int? = null,
	var apiFramework: String? = null,   // 结构类型: String
	var universalAdId: UniversalAdId? = null,   // 结构类型: Object
	var creativeExtensions: MutableList<CreativeExtension>? = null,   // 结构类型: Array
	var linear: Linear? = null,   // 结构类型: Object
	var nonLinearAds: NonLinearAds? = null,   // 结构类型: Object
	var companionAds: CompanionAds? = null,   // 结构类型: Object
	override var xmlString: String? = null,
) : VastDataClassInterface
