package bn

import android.graphics.drawable.Drawable

/** Told when an image request has its image, or has failed (true when the failure was handled). */
interface ImageCallback {
    fun onResourceReady(drawable: Drawable?)
    fun onLoadFailed(e: Exception): Boolean
}
