package media

import android.content.Context
import java.lang.ref.WeakReference

/** The ExoPlayer audio module's hold on the application context, set when the module starts. */
object ExoMedia {
    var contextReference: WeakReference<Context> = WeakReference(null)
}
