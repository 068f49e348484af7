package com.renvolia.framework.download.metadata

import android.content.Context
import com.renvolia.framework.download.DownloadManagerConfig
import download.DownloadState

/**
 * Base metadata for Download Manager
 */
abstract class DownloadMetadata2(open val context: Context,
                                 open val downloadRequest: DownloadState,
                                 open val downloadManagerConfig: DownloadManagerConfig) {

}
