/*
 * Groups media files with optional mezzanine, interactive creative and closed caption lists; only
 * the media file list defaults to empty instead of null.
 */
package com.ad.core.adFetcher.model

data class MediaFiles @JvmOverloads constructor(
    var mediaFileList: List<MediaFile> = mutableListOf(),
    var mezzanineList: List<Mezzanine>? = null,
    var interactiveCreativeFileList: List<InteractiveCreativeFile>? = null,
    var closedCaptionFileList: List<ClosedCaptionFile>? = null,
    override var xmlString: String? = null,
) : VastDataClassInterface
