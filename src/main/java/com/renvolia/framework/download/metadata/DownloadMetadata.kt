/*
 * Holds one download's descriptive fields for the AIMDownloadMetaDataType interface, keeping the
 * file URL in a private constructor property.
 */
package com.renvolia.framework.download.metadata

import com.renvolia.framework.base.download.AIMDownloadMetaDataType
import java.io.Serializable

/**
 * Title and description default to empty strings, while thumbnailUri and extras default to null;
 * id, uriForContent and the file URL must be passed.
 */
@Suppress("unused")

class DownloadMetadata(
    override val id: String,
    override val title: String? = "",
    override val description: String? = "",
    override val thumbnailUri: String? = null,
    override val extras: HashMap<String, Serializable>? = null,
    override val uriForContent: String?,
    private val downloadedFileUrl: String
): AIMDownloadMetaDataType  {
    /**
     * Returns the private downloadedFileUrl unchanged, so the interface property always matches
     * the constructor argument.
     */
    override val downloadFileUrl: String
        get() = downloadedFileUrl

    // id and downloadedFileUrl are left out of the text form
    override fun toString(): String =
        "DownloadMetadata(title=$title, description=$description, thumbnailUri=$thumbnailUri, extras=$extras, uriForContent=$uriForContent)"
}
