package app.fragment

import android.content.Context
import java.lang.ref.WeakReference

/** Holds the application context, set once at start-up by the lifecycle initializer. */
object AppContextHolder {
    @JvmStatic
    var context: WeakReference<Context> = WeakReference(null)
}
