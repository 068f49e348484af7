package startup

import android.content.Context

/**
 * The SDK's background start: holds the application context that its location, work and sync
 * components run on.
 */
class StartupComponent(context: Context) {
    val context: Context = context.applicationContext ?: context
}
