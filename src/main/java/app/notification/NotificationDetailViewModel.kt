package app.notification

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.series.SeriesItem

/**
 * A series' notification settings: the series, whether its news notifications and its episode auto-downloads
 * are on (kept in the app's preferences by the screen).
 */
class NotificationDetailViewModel : BaseViewModel<NotificationDetailViewModel.SeriesListener>() {

    var preferences: SharedPreferences? = null
    val prefs: SharedPreferences? get() = preferences

    val seriesLive = w_2<SeriesItem>()
    val seriesItem: w_2<SeriesItem> get() = seriesLive

    val notificationsLive = w_2<Boolean>()
    val notificationEnabled: w_2<Boolean> get() = notificationsLive

    val autoDownloadLive = w_2<Boolean>()
    val autoDownloadEnabled: w_2<Boolean> get() = autoDownloadLive

    /** The settings screen. */
    interface SeriesListener : BaseViewModel.ViewModelListener<NotificationDetailViewModel> {
        fun attachViewModel(vm: ViewModel?)
        fun close()
    }
}
