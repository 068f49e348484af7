package com.ad.core.adFetcher.model

/** A VAST NonLinear ad: a banner or overlay shown over the content. */
data class NonLinear @JvmOverloads constructor(
    var id: String? = null,
    var width: Double? = null,
    var height: Double? = null,
    var expandedWidth: Double? = null,
    var expandedHeight: Double? = null,
    var scalable: Boolean? = null,
    var maintainAspectRatio: Boolean? = null,
    var apiFramework: String? = null,
    var minSuggestedDuration: Double? = null,
    var staticResources: MutableList<StaticResource>? = null,
    var iFrameResources: MutableList<String>? = null,
    var htmlResources: MutableList<String>? = null,
    var adParameters: AdParameters? = null,
    var nonLinearClickThrough: String? = null,
    var nonLinearClickTrackingList: MutableList<ClickTracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
