package ag

import android.graphics.Bitmap

/** Receives a bitmap once it has loaded (null when it couldn't be). */
interface BitmapCallback {
    fun onBitmapLoaded(resource: Bitmap?)
}
