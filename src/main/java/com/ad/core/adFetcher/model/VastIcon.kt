package com.ad.core.adFetcher.model

/** A VAST Icon of a linear creative: an image shown over the ad for a while, with its click and view tracking. */
data class VastIcon @JvmOverloads constructor(
    var program: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var xPosition: String? = null,
    var yPosition: String? = null,
    var duration: Double? = null,
    var offset: Double? = null,
    var apiFramework: String? = null,
    var staticResource: StaticResource? = null,
    var iconClicks: IconClicks? = null,
    var iconViewTrackingList: List<String>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
