package appcontext

import android.content.Context
import java.lang.ref.WeakReference
import logger.Logger
import logger.Logger as Settings

/**
 * The framework's hold on the application: its context (set by the initializers at start-up, weakly held),
 * the core settings and the installed logger.
 */
object ContextHolder {

    @JvmStatic
    var context: WeakReference<Context> = WeakReference(null)

    @JvmStatic
    var settings: Settings? = null

    @JvmStatic
    var logger: Logger? = null
}
