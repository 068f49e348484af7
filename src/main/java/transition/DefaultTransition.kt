package transition

import androidx.transition.Fade

/** The app's screen transition: the screen fades in and out. */
class DefaultTransition : Fade(IN or OUT)
