package images

import com.bumptech.glide.request.RequestOptions

/** The Glide options the list images are loaded with. */
object ImageRequestOptions {
    @JvmStatic
    fun defaults(): RequestOptions = RequestOptions()
}
