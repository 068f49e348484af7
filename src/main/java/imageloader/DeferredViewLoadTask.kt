/*
 * Runnable that repeats a loadIntoView call with the captured url, placeholder, tint and size on
 * the thread it was posted to.
 */
package imageloader

import android.content.Context
import android.widget.ImageView
import utils.ContextUtils

/**
 * Loads an image into a view again
 */

class DeferredViewLoadTask(private val context: Context,
                           private val imageLoader: ImageLoader,
                           private val appContext: Context,
                           private val url: String?,
                           private val placeholderRes: Int?,
                           private val tintColor: Int?,
                           private val imageView: ImageView,
                           private val maxWidth: Int?,
                           private val maxHeight: Int?
) : Runnable {

    override fun run() {
        // Skips the reload once context is destroyed, leaving the view as it is.
        if (!ContextUtils.isDestroyed(context)) {
            imageLoader.loadIntoView(
                    appContext, url, placeholderRes, tintColor,
                    imageView, maxWidth, maxHeight)
        }
    }
}
