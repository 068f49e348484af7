package home

import androidx.lifecycle.ViewModel
import app.base.BaseViewModel

/** The offline dialog: offers the network settings or another try. */
class ActionViewModel : BaseViewModel<ActionViewModel.ActionListener>() {

    interface ActionListener {
        fun bindViewModel(viewModel: ViewModel?)
        fun openWifiSettings()
        fun onRetry()
    }
}
