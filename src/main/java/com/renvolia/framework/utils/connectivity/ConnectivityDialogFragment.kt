/*
 * Shows a non-cancelable alert while the device is offline and clears it once a connection
 * returns. Building the dialog registers the fragment with NetworkMonitor, and dismissal removes
 * it again. A regained connection, reported by the monitor or found by the check in onResume,
 * dismisses the dialog when state permits and then calls the retry callback. The companion keeps
 * the last callback so that a recreated instance gets it.
 */
package com.renvolia.framework.utils.connectivity

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.nornevan.c98fm.R
import com.renvolia.framework.base.util.connectivity.NetworkType
import monitor.MonitorCallback as NetworkMonitorCallback

class ConnectivityDialogFragment(private val callback: Callback? = retryCallback) : DialogFragment(), NetworkMonitorCallback {

    private lateinit var title: String
    private lateinit var message: String
    private lateinit var settingsBtnText: String
    private lateinit var exitBtnText: String

    init {
        isCancelable = false
        // A fragment built without arguments takes this stored value as its callback, and passing
        // null clears it.
        retryCallback = callback
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Resuming checks connectivity directly, which covers a connection that came back
            // without a monitor event reaching this fragment.
            if (it.isConnected()) {
                // Calling dismiss after the state is saved would throw, so it is skipped then, but
                // the retry still runs.
                if (activity != null && !isStateSaved) dismiss()
                callback?.onRetry()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each dialog creation registers again, and onDismiss is the only place that unregisters.
        NetworkMonitor.addCallback(this)

        title = context?.getString(R.string.connectivity_dialog_title_text).orEmpty()
        message = context?.getString(R.string.connectivity_dialog_error_text).orEmpty()
        settingsBtnText = context?.getString(R.string.connectivity_dialog_settings_button_text).orEmpty()
        exitBtnText = context?.getString(R.string.connectivity_dialog_exit_button_text).orEmpty()

        return AlertDialog.Builder(
            context,
            R.style.Theme_ConnectivityDialog
        )
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(settingsBtnText, SettingsClickListener(this@ConnectivityDialogFragment))
            .setNegativeButton(exitBtnText, ExitClickListener(this@ConnectivityDialogFragment))
            .create()
    }

    override fun onNetworkConnectionGained(networkType: NetworkType) {
        if (activity != null && !isStateSaved) dismiss()
        callback?.onRetry()
    }

    override fun onNetworkConnectionLost() {
    }

    override fun onDismiss(dialog: DialogInterface) {
        NetworkMonitor.callbacks.remove(this@ConnectivityDialogFragment)
    }

    interface Callback {
        fun onRetry()
    }

    companion object {
        // the retry of the dialog last shown, for the one that the system recreates in its place
        private var retryCallback: Callback? = null
    }
}
