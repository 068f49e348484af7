package presenter

import androidx.databinding.BaseObservable

/**
 * Base of the presenters: an observable model for a layout binding, with the view it drives.
 */
open class BasePresenter<T> : BaseObservable() {

    /** The view this presenter drives; dropped on [release]. */
    @JvmField
    var view: T? = null

    /** Whether work the view waits on (a sign-in) is in progress; bound layouts show it. */
    var isLoading: Boolean = false
        set(value) {
            field = value
            notifyChange()
        }

    /** Has the view show [message] as an error. */
    open fun showError(message: String?) {
        (view as? PresenterView<*>)?.showError(message)
    }

    /** Lets go of the view. */
    open fun release() {
        view = null
    }

    interface PresenterView<P> {
        fun showError(message: String?)
        fun onLoginComplete()
        fun onLoginCompleteWhileNavigating()
    }
}
