package screen

import app.base.BaseViewModel

/**
 * The view model of one screen of the account flow (sign up, log in, password, e-mail verification ...).
 * The screen's activity creates it, sets itself as the [listener] and calls [init]; the screen's main button
 * calls [onPrimaryAction].
 */
abstract class ScreenViewModel : BaseViewModel<BaseViewModel.Listener>() {

    /** Told when the screen has started, so it can place its ads; null for a screen without ads */
    var adsListener: AdsListener? = null

    interface AdsListener {
        fun onScreenStarted(screen: ScreenViewModel)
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
