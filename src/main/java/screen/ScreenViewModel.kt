package screen

import android.app.Activity
import app.base.BaseViewModel
import app.callback.CallbackHolder

/**
 * The view model of one screen of the account flow (sign up, log in, password, e-mail verification ...).
 * The screen's activity creates it, sets itself as the [listener] and calls [init]; the screen's main button
 * calls [onPrimaryAction].
 */
abstract class ScreenViewModel : CallbackHolder<BaseViewModel.Listener>() {

    /** Told when the screen has started, so it can place its ads; null for a screen without ads */
    var adsListener: AdsListener? = null

    interface AdsListener {
        fun onScreenStarted(screen: ScreenViewModel)
    }

    /** The screen as its view model drives it: shows its content, opens the next screen, closes. */
    interface Navigator : BaseViewModel.Listener {
        fun showContent()
        fun open(screen: Class<out Activity>)
        fun finish()
    }

    /** Whether [init] has run */
    var initialised = false
        private set

    /**
     * Prepares the screen once its listener is set
     */
    open fun init() {
        initialised = true
        adsListener?.onScreenStarted(this)
    }

    /** The screen's main action (its primary button) */
    abstract fun onPrimaryAction()
}
