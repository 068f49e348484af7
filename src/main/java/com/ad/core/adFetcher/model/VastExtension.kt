/*
 * Holds one VAST extension's type, text value, verifications and placement fields.
 */
package com.ad.core.adFetcher.model

/**
 * JvmOverloads lets Java callers omit trailing defaulted arguments.
 */
data class VastExtension @JvmOverloads constructor(
    var type: String? = null,
    var value: String = "",
    var adVerifications: List<Verification>? = null,
    var adContext: String? = null,
    var position: String? = null,
    var companionZoneId: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
