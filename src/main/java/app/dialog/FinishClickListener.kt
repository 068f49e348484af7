package app.dialog

import android.content.DialogInterface

/**
 * Finishes the task of the activity hosting [fragment] when the dialog button is clicked.
 *
 * @param fragment the dialog fragment whose button uses this listener.
 * @see AppDisabledDialogFragment
 */
class FinishClickListener(val fragment: AppDisabledDialogFragment): DialogInterface.OnClickListener {
    /**
     * Finishes the hosting activity and all activities below it in the task, if it is attached.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // activity is null once the fragment is detached, and then the click does nothing.
        fragment.activity?.finishAffinity()
    }
}
