package helpinfo

import androidx.lifecycle.w_2
import app.base.BaseViewModel
import titlebar.TitleBarViewModel

/** The help info screen: the title and the text of one help topic, shown in its title bar. */
class HelpInfoViewModel : TitleBarViewModel<HelpInfoViewModel.HelpInfoView>() {

    interface HelpInfoView : BaseViewModel.ViewModelListener<HelpInfoViewModel>, TitleBarViewModel.Actions

    val titleText: w_2<String> get() = title

    val copyText: w_2<String> get() = subtitle
}
