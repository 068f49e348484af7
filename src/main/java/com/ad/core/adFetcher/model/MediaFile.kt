/*
 * Models one media file entry and maps its type string, ignoring case, to an ad type.
 */
package com.ad.core.adFetcher.model

/**
 * Every parameter has a default, so instances can start empty and be filled later through mutable
 * properties.
 */
data class MediaFile @JvmOverloads constructor(
    var value: String = "",
    var delivery: String = "",
    var type: String = "",
    var width: Int? = null,
    var height: Int? = null,
    var codec: String? = null,
    var id: String? = null,
    var bitrate: Int? = null,
    var minBitrate: Int? = null,
    var maxBitrate: Int? = null,
    var scalable: Boolean? = null,
    var maintainAspectRatio: Boolean? = null,
    var apiFramework: String? = null,
    var fileSize: Int? = null,
    var mediaType: String? = null,
    override var xmlString: String? = null,
) : VastDataClassInterface {
    // Unrecognised types fall back to audio
    fun getAdType(): Ad.AdType = if (type.equals("audio", true)) {
        Ad.AdType.AUDIO
    }else if (type.equals("video", true)) {
        // For example "VIDEO" gives VIDEO, while an empty type gives AUDIO.
        Ad.AdType.VIDEO
    } else Ad.AdType.AUDIO
}
