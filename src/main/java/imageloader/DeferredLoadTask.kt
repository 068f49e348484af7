/*
 * Runnable posted to the main looper that, unless context has been destroyed, loads the loader's
 * fallbackUrl with its size caps and hands the outcome to target through a
 * CallbackRequestListener, so this second attempt is not retried.
 */
package imageloader

import android.content.Context
import bn.ImageCallback
import utils.ContextUtils

/**
 * Loads the fallback image for a callback
 */

class DeferredLoadTask(private val context: Context,
                       private val imageLoader: ImageLoader,
                       private val appContext: Context,
                       private val target: ImageCallback) : Runnable {

    override fun run() {
        if (!ContextUtils.isDestroyed(context)) {
            ImageLoader.loadIntoTarget(
                    appContext, imageLoader.fallbackUrl, null, CallbackRequestListener(target),
                    imageLoader.maxWidth, imageLoader.maxHeight)
        }
    }
}
