/*
 * Groups the click-through, click-tracking and custom-click entries with their XML text; every
 * property defaults to null.
 */
package com.ad.core.adFetcher.model

data class VideoClicks @JvmOverloads constructor(
    var clickThrough: ClickThrough?=null,
    var clickTrackingList: List<ClickTracking>?=null,
    var customClicks: List<CustomClick>?=null,
    override var xmlString: String?=null
): VastDataClassInterface
