/*
 * Sets the given drawable as the intro image view's background and sizes the view to
 * splash_animation_size on both sides. If the drawable is an AnimationDrawable that is not already
 * running, it starts the animation.
 */
package ui.splash

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import com.nornevan.c98fm.R
import com.bellavex.view.activity.intro.IntroActivity

class SplashBackgroundTask(
    val activity: IntroActivity,
    val background: Drawable
) : Runnable {

    override fun run() {
        activity.binding.imageView.background = background
        val params = activity.binding.imageView.layoutParams
        params.height = activity.resources.getDimensionPixelSize(R.dimen.splash_animation_size)
        params.width =
            activity.resources.getDimensionPixelSize(R.dimen.splash_animation_size)
        // Assigning layoutParams again makes the view apply the new height and width.
        activity.binding.imageView.layoutParams = params

        val animationDrawable = activity.binding.imageView.background as? AnimationDrawable
        // A drawable that is not an AnimationDrawable gives null here and stays still; a running
        // animation is not restarted.
        if (animationDrawable?.isRunning == false) {
            animationDrawable.start()
        }
    }
}
