package com.ad.core.adFetcher.model

data class ExecutableResource @JvmOverloads constructor (
	var apiFramework: String? = null,   // 结构类型: String
	var type: String? = null,   // 结构类型: String
	var value: String = "",   // 结构类型: String
	override var xmlString: String? = null,
) : VastDataClassInterface
