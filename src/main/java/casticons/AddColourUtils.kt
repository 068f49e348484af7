package casticons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.nornevan.c98fm.R

/**
 * Colours the cast (Chromecast) route button's icon with the app's primary colour.
 */
object AddColourUtils {

    /** The media router's cast icon tinted in the app's colour, or null when the icon isn't in the resources. */
    @JvmStatic
    fun getChromecastIcon(context: Context): Drawable? {
        val iconId = context.resources.getIdentifier("mr_button_dark", "drawable", context.packageName)
        if (iconId == 0) return null
        val icon = ContextCompat.getDrawable(context, iconId)?.mutate() ?: return null
        val tinted = DrawableCompat.wrap(icon)
        DrawableCompat.setTint(tinted, ContextCompat.getColor(context, R.color.primary))
        return tinted
    }
}
