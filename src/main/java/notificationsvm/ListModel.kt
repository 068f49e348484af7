package notificationsvm

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.base.BaseViewModel

/**
 * The notifications settings screen: whether news and updates are notified (kept in the app's preferences),
 * above the list of followed series.
 */
class ListModel : BaseViewModel<ListModel.NewsListener>() {

    var preferences: SharedPreferences? = null
    val prefs: SharedPreferences? get() = preferences

    val newsAndUpdates = w_2<Boolean>()
    val newsEnabled: w_2<Boolean> get() = newsAndUpdates

    /** The settings screen. */
    interface NewsListener : BaseViewModel.ViewModelListener<ListModel> {
        fun attachViewModel(vm: ViewModel?)
        fun close()
    }
}
