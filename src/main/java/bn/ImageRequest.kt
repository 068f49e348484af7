package bn

import android.content.Context

/** An image request, with transformations of type [T]; the result goes to the callback. */
interface ImageRequest<T> {
    fun load(context: Context, callback: ImageCallback)
}
