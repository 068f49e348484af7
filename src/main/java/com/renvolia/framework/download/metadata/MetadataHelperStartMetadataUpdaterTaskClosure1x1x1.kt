/*
 * Processes one queued metadata request for a MetadataHelper. A BitmapDownloadMetadata request
 * first tries to save its thumbnail, then builds a DownloadMetadata record and writes it into the
 * existing metadata file or a newly created one. An IdDownloadMetadata request removes the entry
 * under the request's id from the stored map. Either way, a META_DATA_UPDATED event fires only
 * after the metadata write or delete succeeds. A failed thumbnail alone does not stop the metadata
 * write.
 */
package com.renvolia.framework.download.metadata

import android.net.Uri
import com.renvolia.framework.base.download.AIMDownloadManagerConfig
import com.renvolia.framework.utils.extensions.md5
import java.io.File
import kotlinx.coroutines.CoroutineScope
import logging.logDebug
import logging.logInfo

/**
 * Implements suspend (CoroutineScope) -> Unit so it can be passed as a coroutine block; the scope
 * argument is unused.
 */
internal class MetadataHelperStartMetadataUpdaterTaskClosure1x1x1(
    private val request: DownloadMetadata2,
    private val helper: MetadataHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        var success = false

        when (request) {

            is BitmapDownloadMetadata -> {

                var downloadImageUri : Uri? = null

                // Both a drawable and an image URL are required; without either, downloadImageUri
                // stays null and the record stores no thumbnail.
                if (request.bitmapDrawable != null && request.downloadRequest.content.downloadImageUrl != null) {
                    // write thumbnail image
                    val thumbnailSaveDirUri = helper.getStorageUri(request.context, request.downloadManagerConfig)

                    helper.logDebug("writeThumbnailTo $thumbnailSaveDirUri")


                    thumbnailSaveDirUri?.let { uri ->


                        val imageUrl = request.downloadRequest.content.downloadImageUrl
                        val title = request.downloadRequest.content.downloadTitle
                        request.bitmapDrawable?.let { bitmapDrawable ->
                            val fileName = md5(imageUrl + title)

                            // The thumbnail name is the MD5 of image URL plus title. An existing
                            // file is reused only for PRIVATE storage, so every other storage type
                            // gets null here.
                            val thumbnailDestUri = request.downloadManagerConfig.let { dmCfg ->
                                if (fileName != null && dmCfg.storageType == AIMDownloadManagerConfig.StorageType.PRIVATE) {
                                    Uri.withAppendedPath(uri, fileName)?.let {
                                        val path = it.path
                                        if (path != null && File(path).exists()) {
                                            it
                                        } else null
                                    }
                                } else null
                            }

                            if (thumbnailDestUri != null) {
                                downloadImageUri = helper.writeThumbnailWithUri(
                                    request,
                                    bitmapDrawable,
                                    thumbnailDestUri)
                            } else {
                                // file doesn't exist, create a new one
                                helper.logInfo("Existing thumbnail not found")

                                // New thumbnail files are also created only for PRIVATE storage,
                                // so on PUBLIC storage no thumbnail is saved and the failure is
                                // only logged.
                                val newThumbnailFileUri = request.downloadManagerConfig.let { dmCfg ->
                                    if (dmCfg.storageType == AIMDownloadManagerConfig.StorageType.PRIVATE) {
                                        helper.createNewExternalFileEntry(uri, fileName)
                                    } else null
                                }

                                if (newThumbnailFileUri != null) {
                                    helper.logInfo("New Uri for thumbnail created")
                                    downloadImageUri = helper.writeThumbnailWithUri(
                                        request,
                                        bitmapDrawable,
                                        newThumbnailFileUri)
                                } else {
                                    helper.logInfo("New Uri for thumbnail could not be created")
                                }
                            }
                        }
                    }
                }

                // write metadata
                val metadataSaveDestinationUri = helper.getStorageUri(request.context, request.downloadManagerConfig)

                if (metadataSaveDestinationUri != null) {

                    helper.logDebug("addMetadataTo $metadataSaveDestinationUri")



                    // write metadata to file
                    val downloadContent = request.downloadRequest.content
                    // The first field uses getMetadataKey, the same key writeMetadataAtUri stores
                    // under. When no thumbnail was written, downloadImageUri.toString() stores the
                    // text null, not a null value.
                    val metadata = DownloadMetadata(
                        helper.getMetadataKey(downloadContent),
                        downloadContent.downloadTitle,
                        downloadContent.downloadDescription,
                        downloadImageUri.toString(),
                        downloadContent.contentSpecificExtras,
                        downloadContent.downloadFileUri?.toString(),
                        downloadContent.downloadFileUrl
                    )


                    val metadataFileName = helper.getMetadataFileName(request.context)


                    // The same file name serves both storage types; the MediaStore lookup matches
                    // it as a prefix.
                    val existingMetadataContentUri = helper.getMetadataContentUriFromMediaStore(request.context, metadataSaveDestinationUri, request.downloadManagerConfig, metadataFileName)

                    if (existingMetadataContentUri == null) {
                        helper.logInfo("Existing metadata not found")


                        // PRIVATE creates a plain file, which fails if one with that name already
                        // exists; other storage inserts a new timestamped MediaStore entry.
                        val newMetadataFileUri = request.downloadManagerConfig.let { dmCfg ->
                            if (dmCfg.storageType == AIMDownloadManagerConfig.StorageType.PRIVATE) {
                                helper.createNewExternalFileEntry(metadataSaveDestinationUri, helper.getMetadataFileName(request.context))
                            } else {
                                helper.createNewMediaStoreEntry(request.context, metadataSaveDestinationUri, helper.getMetadataFileName(request.context))
                            }
                        }

                        if (newMetadataFileUri != null) {
                            helper.logInfo("Writing new metadata")
                            // allowRetry is false for a just-created entry, so a security error
                            // here is logged rather than retried.
                            success = helper.writeMetadataAtUri(
                                newMetadataFileUri,
                                helper.getMetadataFileName(request.context),
                                request,
                                metadataSaveDestinationUri,
                                metadata,
                                allowRetry = false
                            )
                        } else {
                            helper.logInfo("New metadata file could not be created")
                        }

                    } else {

                        // Overwrite existing metadata list
                        helper.logInfo("Existing metadata found, overwriting...")

                        // allowRetry true lets writeMetadataAtUri fall back to a new MediaStore
                        // entry on Android Q when this existing entry cannot be written.
                        success = helper.writeMetadataAtUri(
                            existingMetadataContentUri,
                            helper.getMetadataFileName(request.context),
                            request,
                            metadataSaveDestinationUri,
                            metadata,
                            allowRetry = true
                        )
                    }
                }

                // The whole block is skipped when the metadata write failed, even if a thumbnail
                // was saved.
                if (success) {
                    // store the thumbnail uri on the content and inform subscribers
                    request.downloadRequest.content.downloadImageUri = downloadImageUri

                    MetadataHelper.fireDownloadEvent(helper, request, helper.getMetadata(request.downloadRequest.content))
                }
            }

            is IdDownloadMetadata -> {

                val downloadContent = request.downloadRequest.content
                // Read by the content's URL key before any removal, so the event can still carry
                // the record.
                val metadata = helper.getMetadata(downloadContent)

                // write metadata
                val metadataSaveDestinationUri = helper.getStorageUri(request.context, request.downloadManagerConfig)

                if (metadataSaveDestinationUri != null) {
                    // We have an existing metadata, remove
                    helper.metadataMap.d()?.get(request.id)?.let { metadata ->

                        val metadataFileName = helper.getMetadataFileName(request.context)

                        val metadataContentUri = helper.getMetadataContentUriFromMediaStore(request.context, metadataSaveDestinationUri, request.downloadManagerConfig, metadataFileName)

                        // A null Uri means no stored metadata file was found, so nothing is
                        // rewritten and no event fires.
                        if (metadataContentUri != null) {
                            success = helper.deleteMetadataAtUri(metadataContentUri, helper.getMetadataFileName(request.context), request, metadataSaveDestinationUri, metadata, allowRetry = true)
                        }
                    }
                }

                if (success) {
                    // We have succeeded, inform subscribers
                    MetadataHelper.fireDownloadEvent(helper, request, metadata)
                }
            }
        }
    }
}
