/*
 * Coordinates downloads as a process-wide singleton. startDownload checks storage and records the
 * request as pending and in the queue. It then either starts and binds DownloadService or, once
 * bound, enqueues the request directly or after a storage permission request whose answer arrives
 * in onPermissionResult. Binding comes back through the service's START_DOWNLOAD action, which
 * calls startDownload again with pendingRequest. enqueue hands requests to DownloadQueue in
 * parallel or one at a time. Queue events return through onDownloadEvent and are posted to
 * listeners on the main thread. MetadataHelper's map decides what counts as downloaded, and
 * deleteDownload rewrites it.
 */
package com.renvolia.framework.download

import app.queue.ContentViewModel

import android.Manifest
import android.app.Activity
import android.app.ForegroundServiceStartNotAllowedException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.widget.Toast

import co.ForegroundSession

import app.permission.PermissionCallback
import app.permission.PermissionRequest

import app.media2.PlayableSource

import com.nornevan.c98fm.R
import com.bellavex.model.podcasts.PodcastItem
import com.renvolia.framework.base.download.AIMDownloadEvent
import com.renvolia.framework.base.download.AIMDownloadManagerConfig
import com.renvolia.framework.download.metadata.IdDownloadMetadata
import com.renvolia.framework.download.metadata.MetadataHelper

import kq.PermissionManager

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger

import downloads.DownloadItem as DownloadContent
import zm.DownloadListener
import zm.DownloadManagerRef
import download.DownloadState

object DownloadManager :
    DownloadManagerRef<DownloadConfig>(),
    ServiceConnection,
    PermissionCallback,
    DownloadListener {

    /**
     * Set by DownloadInitializer. getContext reads it, so every path that needs a context depends
     * on that initializer having run.
     */
    lateinit var contextRef: WeakReference<Context>
    /**
     * Held weakly and replaced on each startDownload. It is used for the permission prompt and
     * passed back in when the service resumes the pending request.
     */
    var activityRef: WeakReference<Activity?>? = null

    /**
     * Assigned by DownloadService.onBind. pushToForeground and removeFromForeground do nothing
     * while it is null.
     */
    var service: DownloadService? = null
    /**
     * Set true by both DownloadService.onBind and onServiceConnected, and false on disconnect. It
     * selects which branch startDownload takes.
     */
    var serviceBound = false
    /**
     * The latest request given to startDownload. It carries the request across the service bind
     * and the permission prompt, and is the request failed when starting the service throws.
     */
    var pendingRequest: DownloadState? = null
    /**
     * Starts as DownloadConfig.DEFAULT. Delegate, storage type and foreground flags are read from
     * it on every startDownload.
     */
    var config: DownloadConfig = DownloadConfig.DEFAULT
        get() = field
        set(value) {
            field = value
        }

    // keep track of active listeners
    val listeners = ArrayList<DownloadListener>()

    // get hold of meta data
    val metadataHelper = MetadataHelper()

    // for keeping track of the queue
    val queue = DownloadQueue(this, metadataHelper)

    /**
     * Add a download listener
     */
    override fun addListener(listener: ContentViewModel) {
        // Duplicates are found by equality, so adding the same listener twice leaves one entry and
        // one event delivery.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * Remove a download listener
     */
    override fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    /**
     * Get content key
     */
    override fun getContentKey(content: DownloadContent): String =
        metadataHelper.getMetadataKey(content)

    /**
     * Check if downloaded, may exist as metadata
     */
    override fun isDownloaded(content: DownloadContent): Boolean {
        val key = metadataHelper.getMetadataKey(content)
        // Only the presence of a metadata entry for the key is checked. A null map value counts as
        // not downloaded.
        return metadataHelper.metadataMap.value?.containsKey(key) == true
    }

    /**
     * Check if in progress
     */
    override fun isInProgress(content: DownloadContent): Boolean =
        queue.requestsByContent[content] != null

    /**
     * Check if same content from two playable sources
     */
    override fun isSameContent(first: PlayableSource?, second: PlayableSource?): Boolean {
        // Returns false unless both sources are DownloadContent. Otherwise it compares metadata
        // keys, so two distinct objects for the same content match.
        if (first == null || second == null || first !is DownloadContent || second !is DownloadContent) return false
        return getContentKey(first) == getContentKey(second)
    }

    /**
     * Find a request
     */
    override fun findRequest(content: DownloadContent): DownloadState? =
        queue.requestsByContent[content]

    /**
     * Get progress for this download content
     */
    override fun getProgress(content: DownloadContent): Float? {
        // Matches by content equality among started requests only. A request waiting in
        // pendingRequests, or an unknown one, falls through to 0f.
        queue.requestsInProgress.forEach { request ->
            if (request.content == content) {
                return request.progress
            }
        }
        return 0f
    }

    /**
     * Apply stored download meta data to a podcast item
     */
    @JvmStatic
    fun applyDownloadMetadata(content: PodcastItem) {
        // get metadata for podcast item
        metadataHelper.metadataMap.value?.get(metadataHelper.getMetadataKey(content))
            ?.also { metadata ->
                // got metadata, update content properties
                content.setDownloadFileUri(
                    metadata.uriForContent?.run {
                        // Stored strings are parsed back into Uris. A missing stored value sets
                        // the item's URI to null.
                        Uri.parse(this)
                    }
                )
                content.setDownloadImageUri(
                    metadata.thumbnailUri?.run {
                        Uri.parse(this)
                    }
                )
            }
    }

    /**
     * Starts downloading the request's content, starting and binding the
     * [DownloadService] first if it is not bound yet.
     * The provided activity is used for requesting storage permission.
     */
    fun startDownload(request: DownloadState, activity: Activity?) {
        // Entry point that may run twice for one request: once from the caller and once from
        // DownloadService.handleIntent after binding.
        Logger.logInfo(this, "startDownload ${request.content}")
        // Content already recorded in requestsByContent, whether running or waiting, makes this
        // call return silently.
        if (isInProgress(request.content)) {
            // bail, already in progress
            return
        }
        // Without mounted external storage, the request is never queued. A toast and a
        // COMPLETE_FAILED event are issued only if a context is available.
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED != state) {
            getContext()?.also { ctx ->
                Toast.makeText(
                    ctx,
                    R.string.cannot_complete_operation_storage_not_mounted,
                    Toast.LENGTH_SHORT
                ).show()
                fireDownloadEvent(
                    AIMDownloadEvent(
                        ctx,
                        request,
                        AIMDownloadEvent.DownloadEventType.COMPLETE_FAILED
                    )
                )
            }
            return
        }
        // The delegate is attached to this manager on every call, not just the first.
        config.delegate?.also { delegate -> delegate.attach(this) }
        // On the re-entry from the service, request equals pendingRequest, so it is not added to
        // the queue a second time.
        if (request != pendingRequest) {
            pendingRequest = request
            queue.addRequest(request)
        }
        // Overwritten even with null. On re-entry this is the same activity read back from the
        // previous reference.
        activityRef = WeakReference(activity)
        // Bound means the service is up, so the request can go straight to enqueue or to the
        // permission step.
        if (serviceBound) {
            // PRIVATE storage type skips WRITE_EXTERNAL_STORAGE and enqueues immediately.
            if (config.storageType == AIMDownloadManagerConfig.StorageType.PRIVATE) {
                // private external storage does not need permissions
                // proceed to enqueue
                enqueue(request)
            } else {
                // With an activity and a lifecycle manager, permission is requested with this
                // object as callback, and enqueue waits for onPermissionResult. With no activity,
                // the request is enqueued at once.
                activity?.also { act ->
                    // request permissions if necessary
                    config.lifecycleManager?.also { delegate ->
                        PermissionManager.request(
                            act,
                            PermissionRequest(
                                delegate,
                                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                request.permissionRationale,
                                this
                            )
                        )
                    }
                } ?: run {
                    // proceed to enqueue
                    enqueue(request)
                }
            }
        } else {
            // Not bound yet, so the service is started and bound. The bind intent's action makes
            // onBind resume pendingRequest.
            val clazz = DownloadService::class.java
            // The action string is the class name plus a suffix. DownloadService.handleIntent
            // checks for the same suffix.
            val action = "${clazz.name}.action.START_DOWNLOAD"
            Logger.logDebug(this, "startService")
            getContext()?.also { ctx ->
                try {
                    var started = false
                    // On API 26+, the service is started as a foreground service when the delegate
                    // asks for it or config.foregroundService is set. Otherwise, and on older
                    // versions, a plain startService is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (config.delegate?.useForegroundService() == true || config.foregroundService) {
                            // check that can be foreground
                            ctx.startForegroundService(Intent(ctx, clazz))
                            started = true
                        }
                    }
                    // This start intent has no action, so onStartCommand's handleIntent ignores
                    // it. Only the bind intent below triggers the download.
                    if (!started) ctx.startService(Intent(ctx, clazz))
                    // BIND_AUTO_CREATE creates the service if needed. Connection callbacks come
                    // back to this object as the ServiceConnection.
                    ctx.bindService(
                        Intent(ctx, clazz).also { it.action = action },
                        this,
                        Context.BIND_AUTO_CREATE
                    )
                } catch (e: Exception) {
                    // On API 31+, starting a foreground service from the background throws
                    // ForegroundServiceStartNotAllowedException. That case is only warned about,
                    // and other exceptions are logged in full.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        e is ForegroundServiceStartNotAllowedException
                    ) {
                        Logger.logWarning(
                            ctx,
                            "Cannot start foreground service whilst app is in the background API 31+"
                        )
                    } else {
                        Logger.logException(ctx, e)
                    }
                    // Whatever the exception, the pending request gets COMPLETE_FAILED. It is then
                    // cleared, so a retry with the same request adds it to the queue again.
                    pendingRequest?.also { pending ->
                        fireDownloadEvent(
                            AIMDownloadEvent(
                                ctx,
                                pending,
                                AIMDownloadEvent.DownloadEventType.COMPLETE_FAILED
                            )
                        )
                    }
                    pendingRequest = null
                }
            }
        }
    }

    /**
     * Needs both a context and a queue config. Without either, the request is neither started nor
     * recorded.
     */
    fun enqueue(request: DownloadState) {
        getContext()?.also { ctx ->
            // add to the queue
            queue.config?.also { cfg ->
                when (cfg.executionMethod) {
                    // PARALLEL starts each request immediately, regardless of how many are already
                    // running.
                    AIMDownloadManagerConfig.ExecutionMethodType.PARALLEL -> {
                        queue.startRequest(ctx, request, cfg)
                    }
                    else -> {
                        // In any other mode, a request starts only when nothing is in progress.
                        // For example, with one download running, a second is added to
                        // pendingRequests instead.
                        if (queue.requestsInProgress.size == 0) {
                            queue.startRequest(ctx, request, cfg)
                        } else {
                            // Queued requests are still recorded in requestsByContent below, so
                            // isInProgress is true for them before they start.
                            queue.pendingRequests.add(queue.PendingRequest(request, cfg))
                        }
                    }
                }
                // track requests
                queue.requestsByContent[request.content] = request
            }
        }
    }

    /** Pushes the service to the foreground */
    fun pushToForeground() {
        // Does nothing unless the service, the queue's foreground session and its notification
        // provider all exist, which DownloadService.onBind sets up.
        // ForegroundSession.isForegroundEnabled must also allow it.
        Logger.logDebug(this, "pushServiceToForeground")
        service?.also { svc ->
            config.also { cfg ->
                queue.foreground?.also { session ->
                    val requestsInProgress = queue.requestsInProgress
                    if (ForegroundSession.isForegroundEnabled(cfg)) {
                        session.notificationProvider?.also { provider ->
                            try {
                                // The notification is built from the current in-progress requests
                                // and the session start time under a fixed id, so repeated calls
                                // replace the same notification.
                                svc.startForeground(
                                    111,
                                    provider.createBuilder(
                                        svc,
                                        requestsInProgress,
                                        session.startTime
                                    ).build()
                                )
                            } catch (e: Exception) {
                                // Same API 31+ background-start case as in startDownload: warned,
                                // not treated as an error.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                                    e is ForegroundServiceStartNotAllowedException
                                ) {
                                    Logger.logWarning(
                                        provider,
                                        "Cannot start foreground service whilst app is in the background API 31+"
                                    )
                                } else {
                                    Logger.logException(provider, e)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Refreshes foreground notification if needed */
    override fun refreshForeground() {
        // Before the service is bound there is no foreground session to refresh, so the call is
        // skipped.
        if (serviceBound) pushToForeground()
    }

    /** Removes the service from the foreground */
    override fun removeFromForeground() {
        Logger.logDebug(this, "removeServiceFromForeground")
        // Passing true also removes the foreground notification.
        service?.stopForeground(true)
    }

    /**
     * Cancel the active download
     */
    override fun cancel(request: DownloadState) {
        Logger.logDebug(this, "cancel ${request.content}")
        // The queue owns cancellation. The same path is reached from the service's CANCEL_DOWNLOAD
        // action by request id.
        queue.cancelRequest(request)
    }

    /**
     * Delete a completed download
     */
    override fun deleteDownload(request: DownloadState) {
        // Does nothing without a context or a stored metadata entry for the content.
        getContext()?.also { ctx ->
            queue.also { q ->
                var deleted = false
                val mHelper = q.metadataHelper
                val content = request.content
                // deleted stays false when there is no content URI, its path is null, or the file
                // is missing. That only changes which message is logged.
                mHelper.getMetadata(content)?.also { metadata ->
                    metadata.uriForContent?.also { uri ->
                        val filePath = Uri.parse(uri).path
                        Logger.logDebug(q, "Attempting to delete download at $filePath")
                        filePath?.also {
                            File(it).also { file ->
                                if (file.exists()) {
                                    deleted = file.delete()
                                } else {
                                    Logger.logDebug(q, "Could not delete download, file does not exist")
                                }
                            }
                        } ?: run {
                            Logger.logDebug(q, "Could not delete download, file does not exist")
                        }
                    }
                    if (!deleted) {
                        Logger.logWarning(q, "Problem deleting download")
                    } else {
                        Logger.logDebug(q, "Download deleted")
                    }
                    // update metadata
                    q.config?.also { cfg ->
                        val key = mHelper.getMetadataKey(content)
                        mHelper.metadataMap.value?.get(key)?.also { entry ->
                            content.setDownloadImageUri(null)
                            content.setDownloadFileUri(null)
                            entry.thumbnailUri?.also { iUri ->
                                Uri.parse(iUri).path?.also { iPath ->
                                    File(iPath).also { iFile ->
                                        if (iFile.exists()) iFile.delete()
                                    }
                                }
                            }

                            // Writes an IdDownloadMetadata under the same key so MetadataHelper's
                            // stored state reflects the deletion.
                            mHelper.updateMetadata(
                                IdDownloadMetadata(
                                    ctx.applicationContext,
                                    cfg,
                                    request,
                                    key
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Download queue event callback
     */
    override fun onDownloadEvent(evt: AIMDownloadEvent) = fireDownloadEvent(evt)
    /**
     * Called from any thread. Each listener gets its own coroutine on the main dispatcher, so this
     * returns before any listener runs.
     */
    fun fireDownloadEvent(event: AIMDownloadEvent) {
        Logger.logInfo(this, "fireDownloadEvent $event")
        for (listener in listeners) {
            CoroutineScope(Dispatchers.Main).launch {
                listener.onDownloadEvent(event)
            }
        }
    }

    /**
     * Get context
     */
    fun getContext(): Context? = contextRef.get()

    /**
     * Permission request result callback
     */
    override fun onPermissionResult(granted: Boolean) {
        // go into enqueue if granted
        Logger.logInfo(this, "onPermissionRequestComplete granted : $granted")
        // Only a grant enqueues the pending request. A denial leaves it set, with no event fired.
        if (granted) pendingRequest?.also { enqueue(it) }
    }

    /**
     * Service connect callback
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Logger.logDebug(this, "onServiceConnected")
        // Only the bound flag is set here. The service reference itself is assigned in
        // DownloadService.onBind.
        serviceBound = true
    }

    /**
     * Service disconnect callback
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.logDebug(this, "onServiceDisconnected")
        // After a disconnect, the next startDownload starts and binds the service again.
        serviceBound = false
    }
}
