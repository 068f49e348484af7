/*
 * Adds a download helper and null-or-empty collection guards as extension functions.
 */
@file:JvmName("ExtensionsKt")

package com.bellavex.model

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.podcasts.PodcastItem
import com.google.android.material.snackbar.Snackbar
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.download.DownloadManager
import com.renvolia.framework.utils.connectivity.NetworkUtils
import download.DownloadState

fun DownloadManager.startDownloadWithEvent(request: DownloadState, activity: Activity?) {
    val downloadOverWifiOnly =
        AppInstance.instance?.preferences?.getBoolean("SettingsWifiOnly", false) ?: false
    // Proceeds when wifi-only is off or the activity reports wifi or ethernet; with wifi-only on
    // and a null activity, nothing starts and no message shows.
    if (!downloadOverWifiOnly || (activity != null && NetworkUtils.isWifiOrEthernet(activity))) {
        // Only podcast items log a download analytics event, built before the download starts.
        if (request.content is PodcastItem) {

            val downloadEvent = Analytics.createEvent(BellaVexAnalytics.Event.DOWNLOAD_CONTENT, null)

            BellaVexAnalytics.addPodcastValuesForEvent(downloadEvent, request.content as PodcastItem)

            Analytics.logEvent(downloadEvent)

        }
        startDownload(
            request = request,
            activity = activity
        )
    } else {
        // A blocked download shows an indefinite snackbar with multiline text that stays until the
        // OK action dismisses it.
        var viewContainer=activity?.findViewById<ViewGroup>(android.R.id.content)

        viewContainer?.let {
            Snackbar.make(it, R.string.connectivity_error, Snackbar.LENGTH_INDEFINITE).apply {
                view.findViewById<TextView>(R.id.snackbar_text)?.setSingleLine(false)
                setAction(R.string.ok) { dismiss() }
                show()
            }
        }
    }
}

/**
 * Runs func only for a non-null, non-empty collection, passing it as the argument; the with
 * variant below passes it as the receiver instead.
 */
fun <E, T : Collection<E>> T?.whenNotNullNorEmpty(func: (T) -> Unit) {
    if (this == null || this.isEmpty()) return
    func(this)
}

fun <E, T : Collection<E>> T?.withNotNullNorEmpty(func: T.() -> Unit) {
    if (this == null || this.isEmpty()) return
    func()
}
