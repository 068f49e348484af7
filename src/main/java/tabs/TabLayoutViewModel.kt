package tabs

import androidx.lifecycle.ViewModel
import app.base.BaseViewModel

/**
 * The view model of a screen of tabs over a pager, with a close button
 */
open class TabLayoutViewModel : BaseViewModel<TabLayoutViewModel.Actions>() {

    /** The screen showing the tabs */
    interface Actions {
        fun bindViewModel(viewModel: ViewModel)

        /** Leaves the screen */
        fun close()
    }

    /** The close button's action */
    fun onClose() {
        listener?.close()
    }
}
