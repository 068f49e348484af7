package imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import k6.e_2
import l6.h_2

class ViewRetryListener(
    private val context: Context?,
    private val imageView: ImageView,
    private val imageLoader: ImageLoader,
    private val placeholderRes: Int?,
    private val tintColor: Int?,
    private val maxWidth: Int?,
    private val maxHeight: Int?,
    private val url: String
) : e_2<Drawable> {

    override fun e(e: GlideException?,
                   model: Any,
                   target: h_2<Drawable>): Boolean {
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

    override fun b(resource: Drawable?,
                   model: Any,
                   target: h_2<Drawable>,
                   dataSource: DataSource
    ): Boolean {
        ImageLoader.showWithFade(imageLoader, target, resource)
        return true
    }
}
