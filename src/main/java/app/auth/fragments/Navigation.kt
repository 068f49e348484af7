package app.auth.fragments

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Brings the account screen's navigation up to date when one of its forms is shown. */
object Navigation {

    /** The toolbar's actions are rebuilt for the form shown and the keyboard from the last form is closed */
    fun update(context: Context) {
        val activity = context as? Activity ?: return
        activity.invalidateOptionsMenu()
        val focus = activity.currentFocus ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
