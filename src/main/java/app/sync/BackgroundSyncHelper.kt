package app.sync

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

/** View helpers of the consent notice: a short sideways shake and a redraw of an image. */
object BackgroundSyncHelper {

    /** Shakes [view] sideways by [offset] px, [count] times back and forth, each move [durationMs] long. */
    @JvmStatic
    fun startAnimation(view: View, durationMs: Long, count: Int, offset: Int) {
        val shake = TranslateAnimation(0f, offset.toFloat(), 0f, 0f)
        shake.duration = durationMs
        shake.repeatCount = count
        shake.repeatMode = Animation.REVERSE
        view.startAnimation(shake)
    }

    /** Redraws [image] with its current drawable. */
    @JvmStatic
    fun refresh(image: ImageView) {
        image.drawable?.invalidateSelf()
        image.invalidate()
    }
}
