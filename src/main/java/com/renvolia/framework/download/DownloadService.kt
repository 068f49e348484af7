/*
 * Hosts downloads in an Android service that registers itself with the DownloadManager singleton
 * when bound. onBind stores the service on the manager and the queue, opens a ForegroundSession
 * stamped with the bind time, and adds a notification provider when the queue has a config. It
 * then may promote itself to the foreground, marks the manager bound and handles the bind intent.
 * onBind and onStartCommand both route intents to handleIntent, which resumes the pending download
 * on START_DOWNLOAD or cancels a request by id on CANCEL_DOWNLOAD.
 */
package com.renvolia.framework.download

import app.media.CodecHelper

import api.MultiHandler

import android.app.Service
import android.content.Intent
import android.os.IBinder

import co.NotificationProvider
import co.ForegroundSession

import java.lang.ref.WeakReference

import kotlin.text.startsWith

import logging.Logger

/**
 * Service to encapsulate downloads
 */
class DownloadService : Service() {

    /**
     * Null until onBind runs, so handleIntent ignores both actions before the first bind.
     */
    var manager: DownloadManager? = null

    /** On bind callback. */
    override fun onBind(intent: Intent?): IBinder? {
        Logger.logDebug(this, "onServiceBound()")
        val downloadManager = DownloadManager
        downloadManager.service = this
        val currentTime = System.currentTimeMillis()
        downloadManager.queue.apply {
            serviceRef = WeakReference(this@DownloadService)
            // A new session is created on every bind, so startTime is the latest bind time.
            foreground = ForegroundSession(currentTime)
            config?.also { cfg ->
                foreground?.apply {
                    service = this@DownloadService
                    notificationProvider = NotificationProvider(MultiHandler(this@DownloadService, cfg.delegate))
                }
            }
        }
        // Same condition as in DownloadManager.startDownload. It must hold here for the
        // notification to be shown at bind time.
        if (downloadManager.config.delegate?.useForegroundService() == true || downloadManager.config.foregroundService) {
            // check that can be foreground, dependent on config
            downloadManager.pushToForeground()
        }
        // Set before handleIntent so the resumed startDownload takes the bound branch instead of
        // starting the service again.
        downloadManager.serviceBound = true
        manager = downloadManager
        handleIntent(intent)
        return downloadManager
    }

    /** On start callback. */
    override fun onStartCommand(intent: Intent?, i1: Int, i2: Int): Int {
        Logger.logDebug(this, "onStartCommand()")
        super.onStartCommand(intent, i1, i2)
        handleIntent(intent)
        // START_NOT_STICKY tells the system not to recreate the service after it is killed unless
        // a new start arrives.
        return START_NOT_STICKY
    }

    /**
     * Handles the intent from onBind or onStartCommand
     */
    fun handleIntent(intent: Intent?) {
        // Intents without an action, such as the plain start intents DownloadManager sends, are
        // ignored.
        if (intent == null) return
        val action = intent.action
        Logger.logDebug(this, "action: $action")
        action?.also { act ->
            if (CodecHelper.isNameWithSuffix(
                    DownloadService::class.java,
                    ".action.START_DOWNLOAD",
                    act
                )
            ) {
                // download content
                manager?.also { dm ->
                    dm.pendingRequest?.also { request ->
                        dm.startDownload(request, dm.activityRef?.get())
                    }
                }
            } else if (act.startsWith("${DownloadService::class.java.name}.action.CANCEL_DOWNLOAD")) {
                // cancel an active download
                val id = intent.extras?.getInt("request_id")
                manager?.also { dm ->
                    id?.also { requestId ->
                        Logger.logDebug(dm, "cancel $requestId")
                        // The lookup is by id in requestsById. An id with no matching request does
                        // nothing.
                        DownloadManager.queue.also { q ->
                            q.requestsById[requestId]?.also {
                                q.cancelRequest(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
