package debugmenu

import androidx.lifecycle.ViewModel
import com.renvolia.framework.debug.Debug
import settings.AppSettings

/**
 * The debug dialog's home page: its buttons send the logs by email (with or without a screenshot of the
 * current screen), as [config] says, or hand over to the page through [viewCallback].
 */
class DebugViewModel : ViewModel() {

    /** The page, told when its own button is tapped. */
    interface Callback {
        fun onCaptureRequested()
    }

    /** The debug tools' settings: who gets the logs, and the log file's name. */
    var config: AppSettings? = Debug.settings

    /** The page listening to this view model. */
    var viewCallback: Callback? = null

    override fun onCleared() {
        viewCallback = null
        super.onCleared()
    }
}
