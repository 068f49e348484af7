package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.l_2
import com.nornevan.c98fm.R

/**
 * Non-cancelable dialog fragment that tells the user the app is disabled,
 * built with an [android.app.AlertDialog].
 *
 * @param message the message shown in the dialog; null shows an empty message.
 */
class AppDisabledDialogFragment(val message: String?): l_2() {

    init {
        // Set in init so the fragment is already non-cancelable when it is shown; the only way to
        // dismiss it is the button.
        isCancelable = false
    }

    /**
     * Builds the dialog; its only button finishes the activity's task through [FinishClickListener].
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // With no attached context the title falls back to empty text, though requireContext()
        // below needs a context.
        val titleText = context?.getString(R.string.app_disabled_dialog_title_text) ?: ""
        val message = message ?: ""
        val exitText = context?.getString(R.string.app_disabled_dialog_exit_button_text) ?: ""
        // The listener keeps the fragment, not the activity, so it finds the host activity when
        // clicked.
        val finishClickListener = FinishClickListener(this)

        return AlertDialog.Builder(requireContext())
                .setTitle(titleText)
                .setMessage(message)
                // prevent to close a dialog
                .setCancelable(false)
                .setNeutralButton(exitText, finishClickListener)
                .create()
    }
}
