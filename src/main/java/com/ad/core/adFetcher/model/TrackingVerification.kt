/*
 * Holds an event name and a value; all fields default to null.
 */
package com.ad.core.adFetcher.model

data class TrackingVerification(
    var event: String? = null,
    var value: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
