package settings

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.user.ShuffleUser

/**
 * The profile and settings screen: the user's details, the stored settings shown as switches and
 * the rows that lead on (help, terms, sign out ...), which the [SettingsNavigator] carries out.
 */
class ButtonViewModel : BaseViewModel<ButtonViewModel.SettingsNavigator>() {

    var user: ShuffleUser? = null

    /** Where the settings are stored. */
    var preferences: SharedPreferences? = null

    val name = w_2<String>()
    val email = w_2<String>()
    val deviceInfo = w_2<String>()

    val wifiOnly = w_2<Boolean>()
    val autoDeleteDownloads = w_2<Boolean>()
    val hdStreams = w_2<Boolean>()
    val marketingOptIn = w_2<Boolean>()

    val isPartnerApp = w_2<Boolean>()
    val isNotGuest = w_2<Boolean>()

    /** False for a moment after a row is tapped, so a second tap isn't taken as another. */
    val enabled = w_2(true)

    /** The auto delete switch, as the layout names it. */
    val autoDelete: w_2<Boolean>
        get() = autoDeleteDownloads

    /** The marketing switch, as the layout names it. */
    val marketing: w_2<Boolean>
        get() = marketingOptIn

    private val handler = Handler(Looper.getMainLooper())

    private val enableRows = Runnable { enabled.value = true }

    /** A row was tapped: the rows take no tap until the screen has had time to react. */
    fun onRowClicked() {
        enabled.value = false
        handler.removeCallbacks(enableRows)
        handler.postDelayed(enableRows, ROW_TAP_INTERVAL_MS)
    }

    override fun release() {
        handler.removeCallbacks(enableRows)
        super.release()
    }

    /** Carries out what the settings rows ask for. */
    interface SettingsNavigator : BaseViewModel.Navigator<ButtonViewModel> {
        fun signOut()
        fun signOutAndClearPreferences()
        fun help()
        fun privacy()
        fun terms()
        fun rate()
        fun share()
        fun changeInterests()
        fun changeFavourites()
        fun openNotifications()
        fun showDidomiNotice()
        fun finish()
    }

    private companion object {
        const val ROW_TAP_INTERVAL_MS = 500L
    }
}
