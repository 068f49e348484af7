/*
 * Glide listener for an ImageView request. A success is shown with ImageLoader's fade, and a
 * failure schedules a DeferredViewLoadTask that repeats the same loadIntoView call with the saved
 * url, placeholder, tint and size. The task is posted to the context's main looper, so the retry
 * runs on the UI thread whichever thread Glide reports the failure from.
 */
package imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ViewRetryListener(
    private val context: Context?,
    private val imageView: ImageView,
    private val imageLoader: ImageLoader,
    private val placeholderRes: Int?,
    private val tintColor: Int?,
    private val maxWidth: Int?,
    private val maxHeight: Int?,
    private val url: String
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?,
                   model: Any?,
                   target: Target<Drawable>,
                   isFirstResource: Boolean): Boolean {
        // With a null context nothing is retried, and the true result still keeps Glide from
        // applying its own failure handling, so the view is left as it is.
        context?.also {
            // make sure we post task back onto UI thread..
            Handler(it.mainLooper).post(
                DeferredViewLoadTask(
                    it,
                    imageLoader,
                    it,
                    url,
                    placeholderRes,
                    tintColor,
                    imageView,
                    maxWidth,
                    maxHeight
                )
            )
        }
        return true
    }

    override fun onResourceReady(resource: Drawable,
                   model: Any,
                   target: Target<Drawable>,
                   dataSource: DataSource,
                   isFirstResource: Boolean): Boolean {
        ImageLoader.showWithFade(imageLoader, target, resource)
        return true
    }
}
