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
 * @param message the message shown in the dialog; null shows an empty message. It is kept in the arguments, so a
 * dialog that the system recreates shows it again.
 */
class AppDisabledDialogFragment(message: String? = null): l_2() {

    val message: String? get() = arguments?.getString("message")

    init {
        isCancelable = false
        arguments = Bundle().apply { putString("message", message) }
    }

    /**
     * Builds the dialog; its only button finishes the activity's task through [FinishClickListener].
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val titleText = context?.getString(R.string.app_disabled_dialog_title_text) ?: ""
        val message = message ?: ""
        val exitText = context?.getString(R.string.app_disabled_dialog_exit_button_text) ?: ""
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
