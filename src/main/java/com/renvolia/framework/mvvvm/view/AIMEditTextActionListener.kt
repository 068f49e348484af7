/*
 * Turns the keyboard's Go, Send and Done actions, or a hardware Enter key press, into a call to
 * the done listener of the AIMEditText it was built for.
 */
package com.renvolia.framework.mvvvm.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class AIMEditTextActionListener(private val editText: AIMEditText) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // Enter counts only on ACTION_DOWN, so the matching up event does not fire onDone a second
        // time.
        if (actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_SEND ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            event != null &&
            event.keyCode == KeyEvent.KEYCODE_ENTER &&
            event.action == KeyEvent.ACTION_DOWN
        ) {
            editText.onDoneButtonListener?.onDone()
            handled = true
        }
        // Returns true for a matched action even when no done listener is set, so the action is
        // consumed either way.
        return handled
    }
}
