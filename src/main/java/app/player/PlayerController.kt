package app.player

import app.base.BaseViewModel

/**
 * A view model that a fragment controls: the fragment creates it, sets itself as its navigator, binds it
 * to its layout and lets it go when the fragment is destroyed.
 */
abstract class PlayerController : BaseViewModel<Any>() {

    /** Whether the fragment has bound this view model to its layout */
    var bound = false
        private set

    fun onBound() {
        bound = true
    }

    override fun release() {
        bound = false
        super.release()
    }
}
