package app.base

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models. A view model holds the view that shows it (an activity, a fragment,
 * a list holder) as its [listener], and calls back on it for what the view model can't do itself
 * (navigate, show a dialog, close).
 */
open class BaseViewModel<T> : ViewModel() {

    /** The view listening to this view model; dropped when the view model is cleared. */
    @JvmField
    var listener: T? = null

    /** The listening view, under the name the views use. */
    var view: T?
        get() = listener
        set(value) {
            listener = value
        }

    /** The listening view when it navigates for the view model. */
    var navigator: T?
        get() = listener
        set(value) {
            listener = value
        }

    /** The listening view when it takes the view model's callbacks. */
    var callback: T?
        get() = listener
        set(value) {
            listener = value
        }

    /** Lets go of the view, when the view stops showing this view model (a list row recycled). */
    open fun release() {
        listener = null
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }

    /** A view that shows a view model of type [VM]. */
    interface ViewModelListener<VM> {
        /**
         * Binds the view model to the view's layout. Views whose layout takes no view model
         * leave this as it is.
         */
        fun bindViewModel(viewModel: ViewModel) {
        }
    }

    /** A view that navigates on behalf of a view model of type [VM]. */
    interface Navigator<VM> : ViewModelListener<VM>

    /** A view that takes the callbacks of a view model of type [VM]. */
    interface Callback<VM> : ViewModelListener<VM>

    /** A screen listening to its view model. */
    interface Listener : ViewModelListener<Any?>
}
