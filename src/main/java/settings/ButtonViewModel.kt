package settings

import android.content.SharedPreferences
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.user.ShuffleUser
import logging.Logger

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

    /**
     * The rows that need an account take taps, and the user's details show instead of the sign-in button, for a
     * signed-in user: the layout's name for [isNotGuest].
     */
    val enabled: w_2<Boolean>
        get() = isNotGuest

    /** The auto delete switch, as the layout names it. */
    val autoDelete: w_2<Boolean>
        get() = autoDeleteDownloads

    /** The marketing switch, as the layout names it. */
    val marketing: w_2<Boolean>
        get() = marketingOptIn

    /** A section heading (support, account, contact, data usage) was tapped: it leads nowhere of its own. */
    fun onRowClicked() {
        Logger.log(this, "onRowClicked()")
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
}
