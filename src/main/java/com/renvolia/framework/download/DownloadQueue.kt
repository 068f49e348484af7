package com.renvolia.framework.download

import android.content.Context
import android.net.Uri
import android.os.Environment
import co.ForegroundSession
import com.renvolia.framework.base.download.AIMDownloadEvent
import com.renvolia.framework.base.download.AIMDownloadManagerConfig
import com.renvolia.framework.download.android.DownloadProviderAndroid
import com.renvolia.framework.download.metadata.BitmapDownloadMetadata
import com.renvolia.framework.download.metadata.MetadataHelper
import download.DownloadState
import downloads.DownloadItem
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import zm.DownloadListener
import zm.DownloadManagerRef

/**
 * Runs the download requests: fetches each file into the configured storage, keeps the requests waiting,
 * running and done, tells the listener about progress, completion and failure, and writes the download's
 * metadata once the file is in place.
 */
class DownloadQueue(private val listener: DownloadListener, val metadataHelper: MetadataHelper) {

    /** A request that waits for the running one to finish (serial execution). */
    inner class PendingRequest(val request: DownloadState, val config: DownloadConfig)

    val requestsByContent: MutableMap<DownloadItem, DownloadState> = ConcurrentHashMap()
    val requestsById: MutableMap<Int, DownloadState> = ConcurrentHashMap()
    val requestsInProgress: MutableList<DownloadState> = CopyOnWriteArrayList()
    val pendingRequests: MutableList<PendingRequest> = CopyOnWriteArrayList()

    /** The configuration in use; the manager's when none was set here. */
    var config: DownloadConfig? = null
        get() = field ?: DownloadManager.config

    var foreground: ForegroundSession? = null
    var serviceRef: WeakReference<DownloadService>? = null

    private val retried = ConcurrentHashMap.newKeySet<Int>()

    init {
        (listener as? DownloadManagerRef<*>)?.requestQueue = this
        metadataHelper.eventListener = listener
    }

    /** Keeps the request so that it can be found by its id. */
    fun addRequest(request: DownloadState) {
        requestsById[request.id] = request
    }

    /** Starts fetching the request's file in the background. */
    fun startRequest(context: Context, request: DownloadState, config: DownloadConfig) {
        val appContext = context.applicationContext
        request.cancelled = false
        request.progress = 0f
        addRequest(request)
        requestsByContent[request.content] = request
        if (!requestsInProgress.contains(request)) requestsInProgress.add(request)
        (listener as? DownloadManagerRef<*>)?.refreshForeground()

        val provider = config.downloadProvider ?: DownloadProviderAndroid()
        CoroutineScope(Dispatchers.IO).launch {
            val url = request.content.downloadFileUrl
            val destination = destinationFor(appContext, config, request.content, url)
            var lastReported = -1
            val result = try {
                provider.download(url, destination, { request.cancelled }) { percent ->
                    request.progress = percent
                    val step = percent.toInt()
                    if (step != lastReported) {
                        lastReported = step
                        fire(request, AIMDownloadEvent.DownloadEventType.PROGRESS)
                        (listener as? DownloadManagerRef<*>)?.refreshForeground()
                    }
                }
            } catch (e: Exception) {
                Logger.logException(this@DownloadQueue, e)
                null
            }
            when (result) {
                true -> completed(appContext, request, config, destination)
                false -> destination.delete()
                null -> failed(appContext, request, config, destination)
            }
        }
    }

    /** Stops a waiting or running request and forgets it. */
    fun cancelRequest(request: DownloadState) {
        request.cancelled = true
        pendingRequests.removeAll { it.request == request }
        finished(request)
        fire(request, AIMDownloadEvent.DownloadEventType.COMPLETE_CANCELLED)
        startNextPending()
    }

    /** Stops every waiting and running request. */
    fun cancelAll() {
        val all = LinkedHashSet<DownloadState>()
        pendingRequests.forEach { all.add(it.request) }
        all.addAll(requestsInProgress)
        pendingRequests.clear()
        all.forEach { cancelRequest(it) }
    }

    private fun completed(context: Context, request: DownloadState, config: DownloadConfig, file: File) {
        request.progress = 100f
        request.content.setDownloadFileUri(Uri.fromFile(file))
        finished(request)
        val event = fire(request, AIMDownloadEvent.DownloadEventType.COMPLETE_SUCCESS)
        // write the metadata, with the image when image options are set
        if (config.imageOptions != null) {
            CoroutineScope(Dispatchers.Main).launch(
                block = DownloadHelperUpdateMetadataWithImageClosure(event, config, context, this)
            )
        } else {
            metadataHelper.updateMetadata(BitmapDownloadMetadata(context, config, request, null))
        }
        startNextPending()
    }

    private fun failed(context: Context, request: DownloadState, config: DownloadConfig, file: File) {
        file.delete()
        if (config.autoRetryFailedDownloads && retried.add(request.id) && !request.cancelled) {
            Logger.logInfo(this, "Retrying failed download ${request.content.downloadFileUrl}")
            startRequest(context, request, config)
            return
        }
        finished(request)
        fire(request, AIMDownloadEvent.DownloadEventType.COMPLETE_FAILED)
        startNextPending()
    }

    private fun finished(request: DownloadState) {
        requestsInProgress.remove(request)
        requestsByContent.remove(request.content)
        requestsById.remove(request.id)
        val manager = listener as? DownloadManagerRef<*>
        if (requestsInProgress.isEmpty()) manager?.removeFromForeground() else manager?.refreshForeground()
    }

    private fun startNextPending() {
        if (requestsInProgress.isNotEmpty() || pendingRequests.isEmpty()) return
        val next = pendingRequests.removeAt(0)
        DownloadManager.getContext()?.also { startRequest(it, next.request, next.config) }
    }

    private fun fire(request: DownloadState, type: AIMDownloadEvent.DownloadEventType): AIMDownloadEvent {
        val event = AIMDownloadEvent(this, request, type)
        listener.onDownloadEvent(event)
        return event
    }

    /** Where the content's file goes: the app's own podcast folder, or the shared one. */
    private fun destinationFor(context: Context, config: DownloadConfig, content: DownloadItem, url: String): File {
        val dir = if (config.storageType == AIMDownloadManagerConfig.StorageType.PRIVATE) {
            context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS) ?: File(context.filesDir, "podcasts")
        } else {
            @Suppress("DEPRECATION")
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS)
        }
        dir.mkdirs()
        val extension = Uri.parse(url).lastPathSegment?.substringAfterLast('.', "")
            ?.takeIf { it.isNotEmpty() && it.length <= 5 }?.let { ".$it" } ?: ""
        return File(dir, metadataHelper.getMetadataKey(content) + extension)
    }
}
