package bn

import imageloader.ImageLoader

/** Makes the image loaders for artwork and notification images, each set up alike. */
fun interface ImageRequestOptions {
    fun newInstance(): ImageLoader
}
