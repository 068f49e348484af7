/*
 * Runs on the Timer's thread and posts SplashBackgroundTask to the image view, so the view changes
 * happen on the UI thread.
 */
package ui.splash

import android.graphics.drawable.Drawable
import com.bellavex.view.activity.intro.IntroActivity
import java.util.TimerTask

class SplashTimerTask(
    val activity: IntroActivity,
    val background: Drawable
) : TimerTask() {

    override fun run() {
        activity.binding.imageView.post(SplashBackgroundTask(activity, background))
    }
}
