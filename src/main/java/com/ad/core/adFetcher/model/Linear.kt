/*
 * Groups a linear element's duration, skip offset, media, parameters, tracking, clicks and icons
 * into one mutable record, all defaulting to null.
 */
package com.ad.core.adFetcher.model

data class Linear @JvmOverloads constructor(
    var skipoffset: String? = null,
    var duration: Double? = null,
    var mediaFiles: MediaFiles? = null,
    var adParameters: AdParameters? = null,
    var trackingEvents: List<Tracking>? = null,
    var videoClicks: VideoClicks? = null,
    var icons: List<VastIcon>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
