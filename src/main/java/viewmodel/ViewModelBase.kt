package viewmodel

import androidx.lifecycle.ViewModel
import app.base.BaseViewModel
import app.queue.PlaybarVM

/**
 * The view model of a screen with the player bar along its bottom
 */
open class ViewModelBase : BaseViewModel<ViewModelBase.BaseView>() {

    interface BaseView {
        fun bindViewModel(viewModel: ViewModel)
    }

    /** The player bar */
    @JvmField
    val playbar = PlaybarVM()

    /** The player bar, under the name the layouts read */
    @JvmField
    val playbarViewModel: PlaybarVM = playbar
}
