package com.ad.core.adFetcher.model

/**
 * A VAST <Verification>: the vendor's measurement script and what it needs to run
 */
data class Verification @JvmOverloads constructor(
    var vendor: String? = null,
    var javaScriptResources: List<JavaScriptResource>? = null,
    var executableResources: List<ExecutableResource>? = null,
    var trackingEvents: List<TrackingVerification>? = null,
    var verificationParameters: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
