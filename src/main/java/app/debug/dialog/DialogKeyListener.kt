/*
 * Gives the debug dialog's back key the same behaviour as its close button: on key release it pops
 * one child screen, or dismisses the dialog when nothing is left to pop.
 */
package app.debug.dialog

import android.content.DialogInterface
import android.view.KeyEvent

internal class DialogKeyListener(private val target: DebugDialogFragment) :
    DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return target.run {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    when (event?.action) {
                        // Only the release is handled and consumed; the press and all other keys
                        // return false, so the dialog's default handling still receives them.
                        KeyEvent.ACTION_UP -> {
                            if (!childFragmentManager.popBackStackImmediate()) {
                                dismiss()
                            }
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                else -> {
                    false
                }
            }
        }
    }
}
