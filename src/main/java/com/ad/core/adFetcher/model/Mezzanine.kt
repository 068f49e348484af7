package com.ad.core.adFetcher.model

/** A VAST 4 Mezzanine: the raw, high quality media file an ad server may transcode. */
data class Mezzanine @JvmOverloads constructor(
    var value: String? = null,
    var delivery: String? = null,
    var type: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var codec: String? = null,
    var id: String? = null,
    var fileSize: Int? = null,
    var mediaType: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
