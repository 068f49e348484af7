/*
 * Callbacks for a download's byte progress, its completion and its errors, each naming the manager
 * and the asset.
 */
package com.ad.core.podcast

interface AdPodcastManagerDownloadListener {
    fun didDownload(manager: AdPodcastManager, bytesDownloaded: Long, totalBytes: Long, asset: DownloadableAsset)
    fun didFinishDownload(manager: AdPodcastManager, asset: DownloadableAsset)
    fun didReceive(manager: AdPodcastManager, error: Error, asset: DownloadableAsset)
}
