package helpinfo

import androidx.lifecycle.w_2
import app.base.BaseViewModel

/** The help info screen: the title and the text of one help topic. */
class HelpInfoViewModel : BaseViewModel<HelpInfoViewModel.HelpInfoView>() {

    interface HelpInfoView : BaseViewModel.ViewModelListener<HelpInfoViewModel>

    val titleText = w_2<String>()

    val copyText = w_2<String>()
}
