package com.ad.core.podcast

/** Where the download of a podcast ad asset stands. */
enum class DownloadState {
    NOT_STARTED,
    DOWNLOADING,
    DOWNLOADED,
    FAILED
}
