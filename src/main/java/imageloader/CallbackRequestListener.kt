package imageloader

import android.graphics.drawable.Drawable
import bn.ImageCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import k6.e_2
import l6.h_2

class CallbackRequestListener(private val callback: ImageCallback) : e_2<Drawable> {

    override fun e(e: GlideException?,
                   model: Any,
                   t: h_2<Drawable>?,
                  ): Boolean {
        return when (t) {
            null -> true
            else -> when (e) {
                null -> false
                else -> callback.onLoadFailed(e)
            }
        }
    }

    override fun b(resource: Drawable?,
                   model: Any,
                   target: h_2<Drawable>,
                   dataSource: DataSource,
                  ): Boolean {
        callback.onResourceReady(resource)
        return true
    }
}
