/*
 * Settings button handler: starts the system wireless settings screen through the fragment. The
 * fragment must still be attached, or startActivity throws.
 */
package com.renvolia.framework.utils.connectivity

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

class SettingsClickListener(private val fragment: ConnectivityDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
