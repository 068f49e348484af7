package app.binding

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.renvolia.framework.mvvvm.view.AIMSeekBar

/**
 * The player screen's binding adapters of ViewExtensionsKt.kt, called on PlayerBindingAdapters.
 */
object PlayerBindingAdapters {

    @JvmStatic
    fun setImageTint(view: ImageView, color: Int) = view.setImageTint(color)

    @JvmStatic
    fun setLayoutBackgroundColor(view: LinearLayout, color: Int) = view.setLayoutBackgroundColor(color)

    @JvmStatic
    fun setSeekBarTint(seekBar: AIMSeekBar, color: Int) = seekBar.setSeekBarTint(color)

    @JvmStatic
    fun setThumbTint(seekBar: AIMSeekBar, color: Int) = seekBar.setThumbTint(color)

    @JvmStatic
    fun loadCover(view: ImageView, url: String?) = view.loadCover(url)

    @JvmStatic
    fun crossfadeBackgroundColor(view: ViewGroup?, color: String?) = view.crossfadeBackgroundColor(color)
}
