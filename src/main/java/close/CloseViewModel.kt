package close

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.base.BaseViewModel

/**
 * The view model of a screen or dialog that shows a title, subtitle, description and footer and can be
 * closed by its user.
 */
open class CloseViewModel : BaseViewModel<Any>() {

    @JvmField
    val title = w_2<String>()

    @JvmField
    val subtitle = w_2<String>()

    @JvmField
    val description = w_2<String>()

    @JvmField
    val footer = w_2<String>()

    /** Takes the listening screen and hands it this view model to bind. */
    fun init(listener: Any) {
        this.listener = listener
        (listener as? CloseListener)?.onViewModelChanged(this)
    }

    /** A dialog or screen that binds the view model it is given, and closes on request. */
    interface CloseListener {
        fun onViewModelChanged(viewModel: ViewModel)

        fun onClose() {
            when (this) {
                is DialogFragment -> dismiss()
                is Activity -> finish()
            }
        }
    }

    /** A screen that closes on request. */
    interface Listener {
        fun close()
    }

    /** An activity that binds its close view model. */
    interface CloseCallbacks {
        fun bindViewModel(vm: ViewModel)

        fun finish()
    }
}
