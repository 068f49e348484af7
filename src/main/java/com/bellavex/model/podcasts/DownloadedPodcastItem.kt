/*
 * A PodcastItem whose download file URL is fixed at construction instead of being read from its
 * playback source.
 */
package com.bellavex.model.podcasts

/**
 * Represents a downloaded podcast.
 */
class DownloadedPodcastItem : PodcastItem {

    private val downloadFileUrl: String

    constructor(downloadFileUrl: String) : super() {
        this.downloadFileUrl = downloadFileUrl
    }

    override fun getDownloadFileUrl(): String {
        return downloadFileUrl
    }

}
