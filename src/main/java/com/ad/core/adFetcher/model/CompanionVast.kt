package com.ad.core.adFetcher.model

/** A VAST <Companion>: a display ad shown next to the audio or video ad, with its resources and tracking. */
data class CompanionVast @JvmOverloads constructor(
    var id: String? = null,
    var width: Double? = null,
    var height: Double? = null,
    var assetWidth: Double? = null,
    var assetHeight: Double? = null,
    var expandedWidth: Double? = null,
    var expandedHeight: Double? = null,
    var apiFramework: String? = null,
    var adSlotId: String? = null,
    var pxRatio: Double? = null,
    var renderingMode: String? = null,
    var staticResources: MutableList<StaticResource>? = null,
    var iFrameResources: MutableList<String>? = null,
    var htmlResources: MutableList<String>? = null,
    var adParameters: AdParameters? = null,
    var altText: String? = null,
    var companionClickThrough: String? = null,
    var companionClickTrackingList: MutableList<ClickTracking>? = null,
    var trackingEvents: MutableList<Tracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
