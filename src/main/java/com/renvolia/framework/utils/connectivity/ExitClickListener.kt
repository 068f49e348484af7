/*
 * Exit button handler: finishes the fragment's activity and its task affinity. It does nothing if
 * the fragment is detached.
 */
package com.renvolia.framework.utils.connectivity

import android.content.DialogInterface

class ExitClickListener(private val fragment: ConnectivityDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.activity?.finishAffinity()
    }
}
