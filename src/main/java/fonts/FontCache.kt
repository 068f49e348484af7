package fonts

import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

/** The typefaces loaded so far, by the name the views' tags give them. */
object FontCache {
    val typefaces: MutableMap<String, Typeface> = ConcurrentHashMap()
}
