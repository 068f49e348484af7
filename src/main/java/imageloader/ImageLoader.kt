/*
 * Builds Glide requests whose images go either to an ImageCallback or into an ImageView, using the
 * URL, fallback, placeholder and size caps kept in mutable fields set by the with methods. load
 * sends imageUrl to an off-screen SizedTarget; if Glide then fails, TargetRequestListener posts a
 * DeferredLoadTask that tries fallbackUrl, and an invalid imageUrl goes to the fallback at once.
 * loadIntoView sends failures to PlaceholderRequestListener, which draws the tinted placeholder,
 * and successes to a fade. getArtworkUri blocks the calling thread until Glide has downloaded the
 * file.
 */
package imageloader

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Handler
import android.webkit.URLUtil
import android.widget.ImageView
import bn.ImageCallback
import bn.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.RequestBuilder
import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvolia.framework.utils.androidauto.albumArtUri
import com.renvolia.framework.utils.connectivity.NetworkUtils
import java.io.File
import com.bumptech.glide.request.target.Target
import logging.Logger

/**
 * Image loader
 */

@Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class ImageLoader : ImageRequest<Transformation<Bitmap>> {

    /**
     * Primary URL for load; a null or invalid value sends load straight to fallbackUrl.
     */
    var imageUrl: String? = null

    /**
     * Second choice for load, also read by DeferredLoadTask when the first request fails.
     */
    var fallbackUrl: String? = null

    /**
     * Read only by getArtworkUri; values of zero or below are ignored.
     */
    var placeholderRes: Int? = null

    /**
     * Size caps in pixels. Null means original size in load, and is passed as 0 in getArtworkUri.
     */
    var maxWidth: Int? = null
    var maxHeight: Int? = null

    /**
     * Listener for the first attempt in load. A success goes straight to the callback; a failure
     * is not reported but turned into a fallback attempt on the main looper.
     */
    private class TargetRequestListener(private val context: Context,
                                        private val imageLoader: ImageLoader, private val callback: ImageCallback) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?,
                       model: Any?,
                       t: Target<Drawable>,
                       isFirstResource: Boolean): Boolean {
            // retry with the fallback url on the UI thread
            Handler(context.mainLooper).post(DeferredLoadTask(
                    context,
                    imageLoader,
                    context,
                    callback))

            // True stops Glide's own failure handling, so only the fallback result reaches the
            // callback.
            return true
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

    private class PlaceholderRequestListener(
            private val placeholderRes: Int?,
            private val imageLoader: ImageLoader,
            private val tintColor: Int?,
            private val imageView: ImageView
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(e: GlideException?,
                       model: Any?,
                       target: Target<Drawable>,
                       isFirstResource: Boolean): Boolean {

            // show placeholder
            if (placeholderRes != null && placeholderRes > 0) imageLoader.applyPlaceholder(placeholderRes, tintColor, imageView)

            return true
        }

        /**
         * Returning true after delivering the drawable through showWithFade keeps Glide from also
         * setting it on the target without the fade.
         */
        override fun onResourceReady(resource: Drawable,
                       model: Any,
                       target: Target<Drawable>,
                       dataSource: DataSource,
                       isFirstResource: Boolean): Boolean {

            // show image
            showWithFade(imageLoader, target, resource)

            return true
        }
    }

    /**
     * Off-screen target of a fixed size that only makes Glide run the request; results reach
     * callers through the request listener, since its own callbacks do nothing.
     */
    private class SizedTarget(w: Int, h: Int): CustomTarget<Drawable>(w, h) {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // the request listener handles the result
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // nothing to release
        }
    }

    /**
     * The fallback is tried here only when imageUrl is null or not a valid URL, because
     * loadIntoTarget returns false only then for a non-null context; a failure after the request
     * starts goes through TargetRequestListener instead.
     */
    override fun load(
        context: Context,
        callback: ImageCallback
    ) {
        // attempt to load main URL
        if (!loadIntoTarget(
            context, imageUrl, null, TargetRequestListener(context, this, callback), maxWidth, maxHeight))
            // attempt to load fallback url
            loadIntoTarget(
                context, fallbackUrl, null, CallbackRequestListener(callback), maxWidth, maxHeight)
    }

    /**
     * There is no fallback URL here. An invalid url shows the placeholder at once without touching
     * Glide, and a failed request shows it through PlaceholderRequestListener; with placeholderRes
     * 0 or null, an invalid url leaves the view as it was.
     */
    fun loadIntoView(
        context: Context,
        url: String?,
        placeholderRes: Int?,
        uiColor: Int?,
        view: ImageView,
        width: Int?,
        height: Int?
    ) {
        if (!loadView(
                context, url, null, PlaceholderRequestListener(
                    placeholderRes, this, uiColor, view
                ), view, width, height)
                // show placeholder
                && placeholderRes != null && placeholderRes > 0) applyPlaceholder(placeholderRes, uiColor, view)
    }

    /**
     * If setting the resource throws NotFoundException, the trace is printed and the tint step is
     * skipped.
     */
    fun applyPlaceholder(placeholderRes: Int, uiColor: Int?, view: ImageView?) {
        if (null == view) return

        try {
            view.setImageResource(placeholderRes)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            return
        }

        val drawable = view.drawable

        uiColor?.also {
            // mutate() keeps the tint on this view's drawable instead of on state it may share
            // with other drawables from the same resource; SRC_ATOP colours only the image's
            // opaque pixels.
            drawable.mutate().colorFilter =
                    PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Blocks on future.get() until Glide has the file, then turns it into a Uri with albumArtUri;
     * any exception is logged and null is returned.
     */
    fun getArtworkUri(context: Context, uri: String?): Uri? {
        val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)

        if (placeholderRes != null && placeholderRes!! > 0) {
            options.placeholder(placeholderRes!!)
        }

        return try {
            val requestManager = Glide.with(context)
            synchronized(requestManager) {
                synchronized(requestManager) {
                    // The options become defaults for every later request made through this
                    // request manager, not only for this download.
                    requestManager.applyDefaultRequestOptions(options)
                }
            }

            // download the image to a file of the requested size
            val builder = requestManager.downloadOnly()
                .load(uri)
            // Example: after withMaxWidth and withMaxHeight this asks for 512 by 512; with
            // neither, both sizes are 0.
            val future = builder.submit(maxWidth ?: 0, maxHeight ?: 0)

            val file = future.get()
            albumArtUri(context, file)
        } catch (e: Exception) {
            Logger.error(this, e, "Failed to load image $uri")
            null
        }
    }

    fun withPlaceholder(res: Int): ImageLoader {
        placeholderRes = res
        return this
    }

    /**
     * Always sets the fixed cap of 512 pixels; the same holds for withMaxWidth below.
     */
    fun withMaxHeight(): ImageLoader {
        maxHeight = 512
        return this
    }

    fun withMaxWidth(): ImageLoader {
        maxWidth = 512
        return this
    }

    companion object {

        fun showWithFade(imageLoader: ImageLoader, target: Target<Drawable>,
                         drawable: Drawable?) {
            val transition = DrawableCrossFadeTransition(500, false)
            drawable?.let { target.onResourceReady(it, transition) }
        }

        /**
         * Returns false without touching the view when url is null or fails URLUtil.isValidUrl.
         * Otherwise it clears the view, starts a Glide request into it and returns true before the
         * image has loaded.
         */
        fun loadView(
            context: Context,
            url: String?,
            transform: Transformation<Bitmap>?,
            listener: RequestListener<Drawable>?,
            view: ImageView,
            width: Int?,
            height: Int?): Boolean {
            val w = width ?: -1
            val h = height ?: -1

            // if we have a url to load a UI image from
            return if (url != null && URLUtil.isValidUrl(url)) {

                var options = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                // The override applies only when both sizes are given: 200 with a null height
                // becomes 200 and -1, so no override is set.
                if (w >= 0 && h >= 0) options = options.override(w, h)

                transform?.also { options = options.transform(it) }

                // only load from the cache when offline
                options = options.onlyRetrieveFromCache(!NetworkUtils.isConnected(context))

                // With adjustViewBounds off, the old bitmap becomes the placeholder, so the view
                // keeps showing it while the new image loads instead of going blank after the
                // clear below.
                if (!view.adjustViewBounds) {
                    view.drawable?.also { drawable ->
                        // use a copy of the current bitmap as the placeholder
                        options = options.placeholder(run {
                            // After a fade, the view holds a TransitionDrawable whose layer 1 is
                            // the image that faded in, so that layer is the one copied.
                            val d = run { if (drawable is TransitionDrawable) drawable.getDrawable(1) else drawable }
                            val b = (d as? BitmapDrawable)?.bitmap
                            // Drawables that are not bitmaps give a null placeholder. The copy
                            // keeps the source config, with ARGB_8888 when it is null, so the
                            // placeholder does not depend on the original bitmap, which Glide may
                            // reuse after the clear.
                            b?.run { BitmapDrawable(view.context.resources, copy(config ?: Bitmap.Config.ARGB_8888, isMutable)) }
                        })
                    }
                }

                // clear any image currently on the view
                Glide.with(context).clear(view)
                view.setImageResource(android.R.color.transparent)

                Glide.with(context)
                    .load(url)
                    .apply(options)
                    .listener(listener)
                    .into(view)

                true
            } else false
        }

        /**
         * Same checks as loadView, but it also returns false for a null context, and it delivers
         * the drawable only through listener, because SizedTarget ignores it. Example: a null
         * width becomes -1 and then Int.MIN_VALUE, Glide's size-original marker.
         */
        fun loadIntoTarget(
            context: Context?,
            url: String?,
            transform: Transformation<Bitmap>?,
            listener: RequestListener<Drawable>,
            width: Int?,
            height: Int?): Boolean {

            var w = width ?: -1
            var h = height ?: -1
            if (null == context) return false

            // if we have a url to load a UI image from
            return if (url != null && URLUtil.isValidUrl(url)) {

                var options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                // negative sizes load the original size
                if (h < 0) h = Int.MIN_VALUE
                if (w < 0) w = Int.MIN_VALUE

                transform?.also { options = options.transform(it) }

                // only load from the cache when offline
                options = options.onlyRetrieveFromCache(!NetworkUtils.isConnected(context))

                val builder: RequestBuilder<Drawable> = Glide.with(context)
                    .load(url)
                    .apply(options)
                    .listener(listener)
                builder.into(SizedTarget(w, h))

                // True only means a request was started, not that it succeeded.
                true
            } else false
        }
    }
}
