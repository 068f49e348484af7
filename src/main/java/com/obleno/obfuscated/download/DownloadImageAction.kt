/*
 * Downloads an image through the system DownloadManager and, when that download completes, opens
 * it in a viewer activity, reporting progress to a weakly held listener. start() registers a
 * completion receiver on the application context, enqueues the request and stores its id. The
 * receiver matches broadcasts against that id, reports DOWNLOADED or FAILED, then unregisters
 * itself and reports finished. setListener has to be called before start() for the STARTED status
 * to reach anyone.
 */
package com.obleno.obfuscated.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.ad.core.AdSDK
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionStatus
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.DownloadImageParams
import java.lang.ref.WeakReference

class DownloadImageAction(private val actionTypeData: ActionTypeData) : Action {
    /**
     * Held weakly, so a listener that has been collected gets no callbacks; every call site goes
     * through ?.get()? and skips it.
     */
    private var listenerRef: WeakReference<Action.ActionListener>? = null
    private lateinit var downloadManager: DownloadManager
    /**
     * Null until enqueue returns; the receiver compares broadcast ids against it to pick out this
     * download.
     */
    private var downloadId: Long? = null


    /**
     * ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download, not only this one, hence
     * the id checks below.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val completedId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) ?: -1
            // A broadcast for another download returns here without unregistering, so the receiver
            // keeps waiting for its own id; a broadcast missing the extra reads as -1 and is
            // skipped the same way once an id is stored.
            if (downloadId != null && downloadId != completedId) return
            try {
                // Check if the broadcast message is for our enqueued download.
                val referenceId = intent?.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID,
                        -1
                ) ?: -1

                downloadId?.let { downloadId ->
                    if (downloadId == referenceId) {
                        downloadManager.let {
                            // getUriForDownloadedFile returns null when the download did not
                            // succeed, which is reported as FAILED.
                            val uri = it.getUriForDownloadedFile(referenceId)
                            if (uri == null) {
                                listenerRef?.get()?.onStatusChanged(this@DownloadImageAction, ActionStatus.FAILED, null)
                            } else {
                                listenerRef?.get()?.onStatusChanged(this@DownloadImageAction, ActionStatus.DOWNLOADED, null)
                                val newIntent = Intent()
                                // NEW_TASK is needed because startActivity is called from a
                                // receiver context rather than an activity; the read grant lets
                                // the viewer open the content URI.
                                newIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                                newIntent.action = Intent.ACTION_VIEW
                                newIntent.setDataAndType(uri, "image/*");
                                context?.startActivity(newIntent)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                println("exception download image $e")
            } finally {
                // The finally block runs after success, failure or an exception alike, so the
                // receiver is removed and onFinished is sent once a broadcast gets past the id
                // check.
                context?.unregisterReceiver(this)
                listenerRef?.get()?.onFinished(this@DownloadImageAction)
            }
        }
    }

    /**
     * Sends ERROR followed by onFinished, the terminal pair used for every failure path in
     * start().
     */
    private fun reportError() {
        listenerRef?.get()?.onStatusChanged(this, ActionStatus.ERROR, null)
        listenerRef?.get()?.onFinished(this)
    }

    override fun start() {
        try {

            val params = actionTypeData.params
            val downloadData = params as? DownloadImageParams

            val context = AdSDK.applicationContext

            if (context == null) {
                reportError()
                return
            }

            // Registered before enqueue so that a completion broadcast arriving quickly cannot be
            // missed.
            context.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

            downloadData?.let {

                val uri = Uri.parse(it.imageUrl)
                // Example: an imageUrl whose path ends in cat.png gives cat.png_imageFile; a URL
                // with no path segment gives _imageFile.
                val fileName = "${uri.lastPathSegment ?: ""}_imageFile"

                val service = Context.DOWNLOAD_SERVICE
                downloadManager = context.getSystemService(service) as DownloadManager
                val request = DownloadManager.Request(uri)
                        .apply {
                            allowScanningByMediaScanner()
                            setVisibleInDownloadsUi(true)
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                            setTitle(it.imageTitle)
                            setDescription(it.imageDescription)
                        }
                downloadId = downloadManager.enqueue(request)
                // STARTED is sent only after enqueue returns; an exception from parsing, the
                // system service or enqueue goes to reportError instead.
                listenerRef?.get()?.onStatusChanged(this, ActionStatus.STARTED, null)
            } ?: reportError()
        } catch (e: Exception) {
            reportError()
        }
    }

    override fun getActionTypeData(): ActionTypeData = actionTypeData

    override fun setListener(listener: WeakReference<Action.ActionListener>?) {
        listenerRef = listener
    }

}
