/*
 * Persists per-download metadata as one Java-serialized map. With PRIVATE storage the map goes to
 * a file in the app's external Podcasts directory, and with any other storage type it goes to an
 * audio MediaStore entry; thumbnails are saved as PNGs to a given Uri. Each write or delete first
 * changes the in-memory metadataMap and then rewrites everything held there through
 * writeMetadataToStream, so the stored copy carries every entry and not only the changed one.
 * updateMetadata hands requests to requestChannel, creating the channel and starting
 * MetadataHelperStartMetadataUpdaterClosure on first use. fireDownloadEvent reports finished
 * updates to eventListener.
 */
package com.renvolia.framework.download.metadata

import android.app.RecoverableSecurityException
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.w_2
import com.renvolia.framework.base.download.AIMDownloadEvent
import com.renvolia.framework.base.download.AIMDownloadManagerConfig
import com.renvolia.framework.download.DownloadManagerConfig
import com.renvolia.framework.utils.extensions.md5
import zm.DownloadListener as DownloadEventListener
import downloads.DownloadItem as DownloadableContent
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logError
import logging.logException
import logging.logInfo

class MetadataHelper {

    /**
     * Receives META_DATA_UPDATED events from fireDownloadEvent on the main dispatcher; while it is
     * null those events are dropped.
     */
    var eventListener  : DownloadEventListener?        = null
    /**
     * Null until the first updateMetadata call creates it; later requests are sent to it rather
     * than processed directly.
     */
    var requestChannel : Channel<DownloadMetadata2>? = null

    /**
     * writeMetadataAtUri stores entries under getMetadataKey, while deleteMetadataAtUri removes by
     * the request's id, so a delete only hits when that id equals the stored key.
     */
    val metadataMap = w_2<MutableMap<String, DownloadMetadata>>()


    /**
     * Picks the parent location shared by the metadata file and thumbnails. PRIVATE maps to the
     * app-specific Podcasts directory as a file Uri, and the result is null when
     * getExternalFilesDir returns null. Every other storage type maps to a MediaStore collection:
     * audio on the primary volume from Android Q, and the generic external files table below it.
     */
    fun getStorageUri(context: Context, managerConfig: DownloadManagerConfig) : Uri? {
        var metadataDestinationUri : Uri? = null
        if (managerConfig.storageType == AIMDownloadManagerConfig.StorageType.PRIVATE) {
            context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)?.let { metadataDestinationUri = Uri.fromFile(it) }
        } else {
            metadataDestinationUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Files.getContentUri("external")
            }
        }

        return metadataDestinationUri
    }


    /**
     * For package pkg this yields pkg.downloadmanager.metadata; MediaStore entries get an extra
     * timestamp suffix from createNewMediaStoreEntry.
     */
    fun getMetadataFileName(context: Context): String { return context.packageName + ".downloadmanager.metadata" }

    /**
     * The MD5 of the download URL is deterministic, so writing metadata again for the same URL
     * replaces the earlier entry instead of adding a second one.
     */
    fun getMetadataKey(content: DownloadableContent): String { return md5(content.downloadFileUrl) }

    /**
     * Returns the Uri of an existing metadata file, or null when parentUri is null or nothing is
     * found. For PRIVATE storage it only checks that the file exists on disk; otherwise it queries
     * MediaStore.
     */
    fun getMetadataContentUriFromMediaStore(context: Context, parentUri: Uri?, managerConfig: DownloadManagerConfig, fileName: String) : Uri? {

        if (parentUri == null) return null

        var metadataContentUri : Uri? = null

        if (managerConfig.storageType == AIMDownloadManagerConfig.StorageType.PRIVATE) {

            val fileUri = Uri.withAppendedPath(parentUri, fileName)
            fileUri.path?.let {
                if (File(it).exists()) {
                    metadataContentUri = fileUri
                }
            }

        } else {

            logDebug("getMetadataContentUriFromMediaStore")

            val contentResolver = context.contentResolver

            // also match names that carry a timestamp suffix
            val whereClause = "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?"
            // The prefix match finds names such as <fileName>.<millis> made by
            // createNewMediaStoreEntry, and descending DATE_ADDED order puts the newest one first.
            val whereArgs = arrayOf("$fileName%")
            val sortOrderMediaStore = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
            val cursor = contentResolver?.query(parentUri, arrayOf(MediaStore.MediaColumns._ID), whereClause, whereArgs, sortOrderMediaStore)

            val rows = cursor?.count ?: 0
            logDebug("rows : $rows")

            // Only the first, newest row is used; older matching entries are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                if (columnIndex >= 0) {
                    val id = cursor.getInt(columnIndex)
                    cursor.close()
                    // Appending the row id to the collection Uri gives the content Uri of that
                    // single entry.
                    metadataContentUri = Uri.withAppendedPath(parentUri, id.toString())
                }
            } else cursor?.close()
        }

        return metadataContentUri
    }


    /**
     * Returns null when the file already exists, because createNewFile reports false then;
     * createNewFile can also throw IOException when the directory is missing.
     */
    fun createNewExternalFileEntry(parentUri: Uri, fileName: String?) : Uri? {
        logDebug("createNewExternalFileEntry")

        return Uri.withAppendedPath(parentUri, fileName)?.let { uri ->
            uri.path?.let {
                return if (File(it).createNewFile()) uri else null
            } ?: null
        }
    }

    fun createNewMediaStoreEntry(context: Context, parentUri: Uri, fileName: String) : Uri? {
        logDebug("createNewMediaStoreEntry")

        val tempFileName = "$fileName.${System.currentTimeMillis()}"     // timestamp suffix keeps each entry name distinct
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, tempFileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
            put(MediaStore.MediaColumns.DISPLAY_NAME, tempFileName)
        }

        return context.contentResolver?.insert(parentUri, values)
    }


    /**
     * Reads only the in-memory map; it never loads the stored file.
     */
    fun getMetadata(content: DownloadableContent): DownloadMetadata? {
        return metadataMap.d()?.get(getMetadataKey(content))
    }



    /**
     * Puts metadata into the in-memory map under the content's key, then serializes the whole map
     * to metadataUri. The map changes before the stream is checked, so a null stream still leaves
     * the new entry in memory while the method returns false.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun writeMetadataAtUri(metadataUri: Uri, fileName: String, bitmapMetadata: BitmapDownloadMetadata, parentUri: Uri, metadata: DownloadMetadata, allowRetry: Boolean) : Boolean {
        val context = bitmapMetadata.context
        var success = false

        logDebug("writeMetadataAtUri\n$metadata\nUri($metadataUri)")

        try {
            val outputStream = context.contentResolver.openOutputStream(metadataUri)

            val key = getMetadataKey(bitmapMetadata.downloadRequest.content)
            val meteData = metadataMap.d() ?: Collections.synchronizedMap(LinkedHashMap<String, DownloadMetadata>())
            meteData[key] = metadata
            metadataMap.i(meteData)

            outputStream?.let {
                writeMetadataToStream(it)
                success = true
            } ?: throw(IOException("File descriptor can't be null"))
        } catch (exception: Exception) {

            val storageType = bitmapMetadata.downloadManagerConfig.storageType
            // On Android Q and later, a RecoverableSecurityException on PUBLIC storage leads to a
            // new MediaStore entry. The write is tried there once with allowRetry false, which
            // stops any further recursion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exception is RecoverableSecurityException && storageType == AIMDownloadManagerConfig.StorageType.PUBLIC && allowRetry) {
                // Android Q

                createNewMediaStoreEntry(context, parentUri, fileName)?.let { newUri ->
                    writeMetadataAtUri(newUri, fileName, bitmapMetadata, parentUri, metadata, false)
                }

            } else {

                logException(exception)
            }
        }
        return success
    }


    /**
     * Writes a HashMap copy of the current map, or an empty map when none is held, so the stored
     * object is a plain HashMap. DownloadMetadata values must be Serializable; a
     * NotSerializableException is an IOException and is only logged here.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun writeMetadataToStream(stream: OutputStream) {
        try {
            val oos = ObjectOutputStream(stream)
            oos.writeObject(HashMap(metadataMap.d()?.toMap() ?: emptyMap()))
            // Closing the ObjectOutputStream flushes its buffered object data.
            oos.close()
            stream.flush()
            stream.close()

        } catch (ioException: IOException) {
            logError(ioException, "Metadata write failed:")
        }
    }


    /**
     * Encodes the bitmap as PNG. PNG is lossless, so the quality value 100 has no effect. Returns
     * savedImgUri after the write, or null when opening or writing throws.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun writeThumbnailWithUri(bitmapMetadata: BitmapDownloadMetadata, bitmapDrawable: BitmapDrawable, savedImgUri: Uri) : Uri? {
        logDebug("writeThumbnailWithUri Uri($savedImgUri)")

        try {
            val outputStream = bitmapMetadata.context.contentResolver.openOutputStream(savedImgUri)
            if (outputStream != null) {
                try {
                    bitmapDrawable.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.close()
                } catch (ioException: IOException) {
                    logError(ioException, "Thumbnail write failed:")
                    return null
                }
            }
        } catch (exception: Exception) {
            logException(exception)
            return null
        }

        return savedImgUri
    }

    /**
     * Removes the entry under idMetadata.id from the in-memory map and rewrites what remains to
     * metadataUri, so the stored map loses that one entry. Failure handling and the single retry
     * on a new MediaStore entry work as in writeMetadataAtUri.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun deleteMetadataAtUri(metadataUri: Uri, fileName: String, idMetadata: IdDownloadMetadata, parentUri: Uri, metadata: DownloadMetadata, allowRetry: Boolean) : Boolean {
        val context = idMetadata.context
        var success = false

        logDebug("deleteMetadataAtUri\n$metadata\nUri($metadataUri)")

        try {
            val outputStream = context.contentResolver.openOutputStream(metadataUri)

            val meteData = metadataMap.d() ?: Collections.synchronizedMap(LinkedHashMap<String, DownloadMetadata>())
            meteData.remove(idMetadata.id)
            metadataMap.i(meteData)

            outputStream?.let {
                writeMetadataToStream(it)
                success = true
            } ?: throw(IOException("File descriptor can't be null"))
        } catch (exception: Exception) {
            val storageType = idMetadata.downloadManagerConfig.storageType
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exception is RecoverableSecurityException && storageType == AIMDownloadManagerConfig.StorageType.PUBLIC && allowRetry) {
                // Android Q

                createNewMediaStoreEntry(context, parentUri, fileName)?.let { newUri ->
                    deleteMetadataAtUri(newUri, fileName, idMetadata, parentUri, metadata, false)
                }
            } else {
                logException(exception)
            }
        }
        return success
    }


    /**
     * Returns at once, because the send runs in a new coroutine on Dispatchers.Default. A request
     * sent while the channel is closed for send is dropped.
     */
    fun updateMetadata(request: DownloadMetadata2) {

        logDebug("updateMetadata")
        CoroutineScope(Dispatchers.Default).launch {
            requestChannel?.let {
                if (!it.isClosedForSend) {
                    it.send(request)
                }
            } ?: run {
                // Channel() with no capacity is a rendezvous channel, so the send below suspends
                // until a receiver takes the request.
                requestChannel = Channel()
                CoroutineScope(Dispatchers.Default).launch(block = MetadataHelperStartMetadataUpdaterClosure(this@MetadataHelper))
                requestChannel?.send(request)
            }
        }
    }

    companion object {

        /**
         * Sets progress back to 0 before building the event, then calls the listener on
         * Dispatchers.Main. metaData may be null when the map holds no entry for the content.
         */
        fun fireDownloadEvent(instance: MetadataHelper, request: DownloadMetadata2, metaData: DownloadMetadata?) {

            request.downloadRequest.progress = 0f  // reset progress
            val event = AIMDownloadEvent(instance,  request.downloadRequest,  AIMDownloadEvent.DownloadEventType.META_DATA_UPDATED,  metaData)

            CoroutineScope(Dispatchers.Main).launch { instance.eventListener?.onDownloadEvent(event) }
        }


    }

}
