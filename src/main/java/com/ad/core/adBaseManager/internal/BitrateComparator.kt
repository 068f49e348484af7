/*
 * Orders media files by descending bitrate, counting a missing bitrate as 0, so sorting puts the
 * highest-bitrate file first.
 */
package com.ad.core.adBaseManager.internal

import com.ad.core.adFetcher.model.MediaFile

internal object BitrateComparator : Comparator<MediaFile> {
    override fun compare(a: MediaFile, b: MediaFile): Int {
        val bitrate1 = b.bitrate ?: 0
        val bitrate2 = a.bitrate ?: 0
        return bitrate1 - bitrate2
    }
}
