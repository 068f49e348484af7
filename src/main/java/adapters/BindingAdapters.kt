package adapters

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.InverseBindingListener
import com.bumptech.glide.Glide
import java.util.WeakHashMap

/**
 * The binding adapters the generated bindings call: text (one and two way), compound drawables and images.
 */
object BindingAdapters {

    /** The watcher each view was given by [setTextWatcher], so a new one replaces it. */
    private val watchers = WeakHashMap<TextView, TextWatcher>()

    /** Sets the text unless the view already shows it (keeps the cursor and avoids two-way loops). */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val old = view.text
        if (text === old || (text == null && old.isEmpty())) return
        if (text != null && text.toString() == old.toString()) return
        view.text = text
    }

    @JvmStatic
    fun setTitle(view: TextView, title: CharSequence?) = setText(view, title)

    @JvmStatic
    fun setTextToEditTextView(view: TextView, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun getText(view: TextView): String = view.text?.toString() ?: ""

    @JvmStatic
    fun getTextString(view: TextView): String = getText(view)

    @JvmStatic
    fun getTextFromEditTextView(view: TextView): String = getText(view)

    /**
     * Watches the view's text: [onTextChanged] sees each change, then [textAttrChanged] tells the
     * binding to read the text back into its view model. Replaces any watcher set before.
     */
    @JvmStatic
    fun setTextWatcher(view: TextView, onTextChanged: TextWatcher?, textAttrChanged: InverseBindingListener?) {
        val watcher = if (onTextChanged == null && textAttrChanged == null) null else object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                onTextChanged?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                onTextChanged?.afterTextChanged(s)
                textAttrChanged?.onChange()
            }
        }
        val old = if (watcher == null) watchers.remove(view) else watchers.put(view, watcher)
        if (old != null) view.removeTextChangedListener(old)
        if (watcher != null) view.addTextChangedListener(watcher)
    }

    @JvmStatic
    fun bindTextWatcher(view: TextView, onTextChanged: TextWatcher?, textAttrChanged: InverseBindingListener?) =
        setTextWatcher(view, onTextChanged, textAttrChanged)

    @JvmStatic
    fun handleTextChange(view: TextView, onTextChanged: TextWatcher?, textAttrChanged: InverseBindingListener?) =
        setTextWatcher(view, onTextChanged, textAttrChanged)

    /** Shows [drawable] at the start of the view's text, keeping its other compound drawables. */
    @JvmStatic
    fun setDrawable(view: TextView, drawable: Drawable?) {
        val current = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2], current[3])
    }

    /** Loads the image at [url] straight into the view (no placeholder); clears it when there is none. */
    @JvmStatic
    fun loadImageDirect(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(null)
        } else {
            Glide.with(view).load(url).into(view)
        }
    }
}
