package com.bellavex.model

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Watches the snackbar that says a download waits for Wi-Fi: once shown, a tap on it dismisses it; once
 * dismissed, the callback lets go of it.
 */
class DownloadSnackbarCallback(private val snackbar: Snackbar) : BaseTransientBottomBar.BaseCallback<Snackbar>() {

    override fun onShown(transientBottomBar: Snackbar) {
        transientBottomBar.view.setOnClickListener { transientBottomBar.dismiss() }
    }

    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        transientBottomBar.view.setOnClickListener(null)
        snackbar.removeCallback(this)
    }
}
