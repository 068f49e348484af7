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
import com.bumptech.glide.j_2
import com.bumptech.glide.k_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvolia.framework.utils.androidauto.MediaUris
import com.renvolia.framework.utils.connectivity.NetworkUtils
import java.io.File
import l6.h_2
import logging.Logger

/**
 * Image loader
 */

@Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class ImageLoader : ImageRequest<b6.e_2> {

    var imageUrl: String? = null

    var fallbackUrl: String? = null

    var placeholderRes: Int? = null

    var maxWidth: Int? = null
    var maxHeight: Int? = null

    private class TargetRequestListener(private val context: Context,
                                        private val imageLoader: ImageLoader, private val callback: ImageCallback) : k6.e_2<Drawable> {

        override fun e(e: GlideException?,
                       model: Any,
                       t: h_2<Drawable>,
                       ): Boolean {
            // retry with the fallback url on the UI thread
            Handler(context.mainLooper).post(DeferredLoadTask(
                    context,
                    imageLoader,
                    context,
                    callback))

            return true
        }

        override fun b(resource: Drawable?,
                       model: Any,
                       target: h_2<Drawable>,
                       dataSource: DataSource): Boolean {
            callback.onResourceReady(resource)
            return true
        }
    }

    private class PlaceholderRequestListener(
            private val placeholderRes: Int?,
            private val imageLoader: ImageLoader,
            private val tintColor: Int?,
            private val imageView: ImageView
    ) : k6.e_2<Drawable> {

        override fun e(e: GlideException?,
                       model: Any,
                       target: h_2<Drawable>): Boolean {

            // show placeholder
            if (placeholderRes != null && placeholderRes > 0) imageLoader.applyPlaceholder(placeholderRes, tintColor, imageView)

            return true
        }

        override fun b(resource: Drawable?,
                       model: Any,
                       target: h_2<Drawable>,
                       dataSource: DataSource): Boolean {

            // show image
            showWithFade(imageLoader, target, resource)

            return true
        }
    }

    private class SizedTarget(w: Int, h: Int): l6.c_2<Drawable>(w, h) {

        override fun n(resource: Drawable, transition: m6.d_2<in Drawable>?) {
            // the request listener handles the result
        }

        override fun k(placeholder: Drawable?) {
            // nothing to release
        }
    }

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
            drawable.mutate().colorFilter =
                    PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun getArtworkUri(context: Context, uri: String?): Uri? {
        val options = k6.f_2()
                .f(u5.f_2.c)

        if (placeholderRes != null && placeholderRes!! > 0) {
            options.g(placeholderRes!!)
        }

        return try {
            val requestManager = Glide.with(context)
            synchronized(requestManager) {
                synchronized(requestManager) {
                    requestManager.k = requestManager.k.a(options)
                }
            }

            // download the image to a file of the requested size
            val builder = j_2<File>(requestManager.a, requestManager, File::class.java, requestManager.c)
                .B(k_2.n)
                .H(uri)
            val future = k6.d_2<File>(maxWidth ?: 0, maxHeight ?: 0)
            builder.F(future, future, builder, o6.e_2.b)

            val file = future.get()
            MediaUris.getContentUri(context, file)
        } catch (e: Exception) {
            Logger.error(this, e, "Failed to load image $uri")
            null
        }
    }

    fun withPlaceholder(res: Int): ImageLoader {
        placeholderRes = res
        return this
    }

    fun withMaxHeight(): ImageLoader {
        maxHeight = 512
        return this
    }

    fun withMaxWidth(): ImageLoader {
        maxWidth = 512
        return this
    }

    companion object {

        fun showWithFade(imageLoader: ImageLoader, target: h_2<Drawable>,
                         drawable: Drawable?) {
            val transition = m6.b_2(500, false)
            target.n(drawable, transition)
        }

        fun loadView(
            context: Context,
            url: String?,
            transform: b6.e_2?,
            listener: k6.e_2<Drawable>?,
            view: ImageView,
            width: Int?,
            height: Int?): Boolean {
            val w = width ?: -1
            val h = height ?: -1

            // if we have a url to load a UI image from
            return if (url != null && URLUtil.isValidUrl(url)) {

                var options = k6.f_2()
                        .f(u5.f_2.d)

                if (w >= 0 && h >= 0) options = options.k(w, h)

                transform?.also { options = options.x(it, true) }

                // only load from the cache when offline
                options = options.i(!NetworkUtils.isConnected(context))

                if (!view.adjustViewBounds) {
                    view.drawable?.also { drawable ->
                        // use a copy of the current bitmap as the placeholder
                        options = options.m(run {
                            val d = run { if (drawable is TransitionDrawable) drawable.getDrawable(1) else drawable }
                            val b = (d as? BitmapDrawable)?.bitmap
                            b?.run { BitmapDrawable(view.context.resources, copy(config, isMutable)) }
                        })
                    }
                }

                // clear any image currently on the view
                Glide.with(context).c(k_2.b_2(view))
                view.setImageResource(android.R.color.transparent)

                Glide.with(context)
                    .d(url)
                    .B(options)
                    .G(listener)
                    .E(view)

                true
            } else false
        }

        fun loadIntoTarget(
            context: Context?,
            url: String?,
            transform: b6.e_2?,
            listener: k6.e_2<Drawable>,
            width: Int?,
            height: Int?): Boolean {

            var w = width ?: -1
            var h = height ?: -1
            if (null == context) return false

            // if we have a url to load a UI image from
            return if (url != null && URLUtil.isValidUrl(url)) {

                var options = k6.f_2()
                    .f(u5.f_2.d)

                // negative sizes load the original size
                if (h < 0) h = Int.MIN_VALUE
                if (w < 0) w = Int.MIN_VALUE

                transform?.also { options = options.x(it, true) }

                // only load from the cache when offline
                options = options.i(!NetworkUtils.isConnected(context))

                val builder: j_2<Drawable> = Glide.with(context)
                    .d(url)
                    .B(options)
                    .G(listener)
                builder.F(SizedTarget(w, h), null, builder, o6.e_2.a)

                true
            } else false
        }
    }
}
