package app.animation

import android.view.View
import android.view.animation.Animation

/** Shows [button] as its entry animation starts, and leaves it in place once the animation ends. */
class ButtonAnimationListener(private val button: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        button.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        button.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        button.visibility = View.VISIBLE
    }
}
