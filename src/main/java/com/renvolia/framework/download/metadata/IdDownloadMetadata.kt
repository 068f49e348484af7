package com.renvolia.framework.download.metadata

import android.content.Context
import com.renvolia.framework.download.DownloadManagerConfig
import download.DownloadState

/**
 * Id Download Metadata
 */
class IdDownloadMetadata(override val context: Context,
                         override val downloadManagerConfig: DownloadManagerConfig,
                         override val downloadRequest: DownloadState,
                         val id: String) : DownloadMetadata2(context, downloadRequest, downloadManagerConfig) {

}
