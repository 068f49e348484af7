/*
 * Holds an icon's click-through target and click-tracking entries, plus optional raw XML.
 */
package com.ad.core.adFetcher.model

data class IconClicks @JvmOverloads constructor(
    var iconClickThrough: String? = null,
    var iconClickTrackingList: List<IconClickTracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
