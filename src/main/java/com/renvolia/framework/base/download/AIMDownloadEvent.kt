package com.renvolia.framework.base.download

import download.DownloadState

/**
 * What happened to a download, told to the download listeners.
 *
 * @param source who raised the event
 * @param request the download it is about
 * @param metaDataType the stored metadata, for [DownloadEventType.META_DATA_UPDATED]
 */
class AIMDownloadEvent @JvmOverloads constructor(
    val source: Any?,
    val request: DownloadState,
    val type: DownloadEventType,
    val metaDataType: AIMDownloadMetaDataType? = null
) {

    /** The download's state (its item and progress). */
    val state: DownloadState
        get() = request

    enum class DownloadEventType {
        /** The download has moved on (its progress changed). */
        PROGRESS,

        /** The download was cancelled. */
        COMPLETE_CANCELLED,

        /** The file is downloaded. */
        COMPLETE_SUCCESS,

        /** The download could not be done. */
        COMPLETE_FAILED,

        /** The download's stored metadata was written. */
        META_DATA_UPDATED
    }

    override fun toString(): String = "AIMDownloadEvent(type=$type, request=$request)"
}
