package com.ad.core.adFetcher.model

/** A creative's VAST NonLinearAds: its non-linear ads and their tracking events. */
data class NonLinearAds @JvmOverloads constructor(
    var nonLinearList: MutableList<NonLinear> = mutableListOf(),
    var trackingEvents: MutableList<Tracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
