package com.renvolia.framework.base.download

import java.io.Serializable

/** What is stored about a downloaded item: where its file is and how to show it offline. */
interface AIMDownloadMetaDataType {
    val id: String
    val title: String?
    val description: String?
    val thumbnailUri: String?
    val extras: HashMap<String, Serializable>?
    val uriForContent: String?

    /** The downloaded file. */
    val downloadFileUrl: String
}
