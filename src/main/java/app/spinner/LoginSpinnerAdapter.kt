package app.spinner

import android.content.Context
import android.widget.ArrayAdapter

/**
 * A sign-up form's drop-down: its last item is the prompt, shown while nothing is chosen (the form selects
 * it first) and left out of the list the user picks from.
 */
class LoginSpinnerAdapter<T>(context: Context, items: List<T>?) :
    ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, items ?: emptyList()) {

    override fun getCount(): Int = maxOf(super.getCount() - 1, 0)
}
