package fonts

import android.content.Context
import android.graphics.Typeface
import logging.Logger

/** Loads the app's fonts from its assets into [FontCache]. */
object FontManager {

    // [name] is the font file's path in the assets; a font already loaded is kept.
    fun loadFont(context: Context, name: String): Typeface? {
        FontCache.typefaces[name]?.let { return it }
        return try {
            Typeface.createFromAsset(context.assets, name).also { FontCache.typefaces[name] = it }
        } catch (e: RuntimeException) {
            Logger.warning(this, e, "Could not load font $name")
            null
        }
    }
}
