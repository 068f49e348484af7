package adsupport

import android.content.Context
import java.lang.ref.WeakReference

/** The Obleno ad support started with the app (androidx.startup): keeps the application context. */
object ObleNoManager {

    var context: WeakReference<Context>? = null
        private set

    fun attach(context: Context) {
        this.context = WeakReference(context.applicationContext)
    }
}
