/*
 * Holds one asset's source URL, MIME type, expected length, download state and saved location.
 */
package com.ad.core.podcast

import android.net.Uri

class DownloadableAsset(var url: Uri,
                        var mimeType: String,
                        var expectedContentLength: Long,
                        var state: DownloadState,
                        var location: Uri)
