package d1

import android.content.res.ColorStateList
import android.widget.SeekBar
import androidx.annotation.ColorInt

/** Binding adapters that colour views. */
object ColorBindingAdapters {
    /** Colours a seek bar's progress. */
    @JvmStatic
    fun setProgressColor(seekBar: SeekBar, @ColorInt color: Int) {
        seekBar.progressTintList = ColorStateList.valueOf(color)
    }
}
