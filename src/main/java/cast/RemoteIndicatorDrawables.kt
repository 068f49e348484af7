package cast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** The cast button's remote indicator, tinted in the app's red. */
object RemoteIndicatorDrawables {

    private val RED = Color.parseColor("#E30613")

    /** The media router's remote indicator drawable, tinted red; null if it cannot be loaded. */
    fun create(context: Context): Drawable? {
        val indicator = ContextCompat.getDrawable(context, androidx.mediarouter.R.drawable.mr_button_dark) ?: return null
        val tinted = DrawableCompat.wrap(indicator.mutate())
        DrawableCompat.setTint(tinted, RED)
        return tinted
    }
}
