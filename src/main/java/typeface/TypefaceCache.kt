package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * The app's fonts by name, each loaded once: a font resource of that name, else the asset file of that path
 * (e.g. "fonts/Brand-Bold.ttf"). [init] gives it the context to load them with.
 */
object TypefaceCache {

    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmField
    val fonts: MutableMap<String, Typeface> = object : HashMap<String, Typeface>() {
        override fun get(key: String): Typeface? = super.get(key) ?: load(key)?.also { put(key, it) }
    }

    private fun load(name: String): Typeface? {
        val context = appContext ?: return null
        val resourceName = name.substringAfterLast('/').substringBeforeLast('.').lowercase().replace('-', '_')
        val fontId = context.resources.getIdentifier(resourceName, "font", context.packageName)
        return try {
            if (fontId != 0) ResourcesCompat.getFont(context, fontId)
            else Typeface.createFromAsset(context.assets, name)
        } catch (e: RuntimeException) {
            // No such font
            null
        }
    }
}
