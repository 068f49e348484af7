package com.renvolia.framework.download.metadata

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.renvolia.framework.download.DownloadManagerConfig
import download.DownloadState

/**
 * Bitmap Download Metadata
 */
class BitmapDownloadMetadata(override val context: Context,
                             override val downloadManagerConfig: DownloadManagerConfig,
                             override val downloadRequest: DownloadState,
                             val bitmapDrawable: BitmapDrawable?) : DownloadMetadata2(context, downloadRequest, downloadManagerConfig) {

}
