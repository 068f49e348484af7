/*
 * Glide listener that passes a loaded drawable or a load error straight to an ImageCallback, and
 * is used for the last attempt, where no further retry follows.
 */
package imageloader

import android.graphics.drawable.Drawable
import bn.ImageCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CallbackRequestListener(private val callback: ImageCallback) : RequestListener<Drawable> {

    /**
     * When an exception is present, the callback's own result decides whether Glide's default
     * failure handling is skipped; without one, false lets Glide handle the failure.
     */
    override fun onLoadFailed(e: GlideException?,
                   model: Any?,
                   t: Target<Drawable>,
                   isFirstResource: Boolean): Boolean {
        return when (t) {
            null -> true
            else -> when (e) {
                null -> false
                else -> callback.onLoadFailed(e)
            }
        }
    }

    override fun onResourceReady(resource: Drawable,
                   model: Any,
                   target: Target<Drawable>,
                   dataSource: DataSource,
                   isFirstResource: Boolean): Boolean {
        callback.onResourceReady(resource)
        return true
    }
}
