package callback

import android.text.Editable
import android.text.TextWatcher

/** A binding's text watcher: each finished change of the watched text goes to the binding's [Listener]. */
class AddTextWatcher(private val listener: Listener) : TextWatcher {

    /** The binding side, told the text after each change. */
    interface Listener {
        fun afterTextChanged(text: Editable?)
    }

    // Only the finished change is passed on.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        listener.afterTextChanged(s)
    }
}
