package spinstation

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.browse.adapters.StackRowListener
import com.bellavex.model.BaseItem
import com.bellavex.model.stations.StationItem

/**
 * Choosing the station to spin: the stations offered, the one chosen (kept in the preferences), and going on
 * to log in once a station is chosen.
 */
class ChooseSpinStationViewModel : BaseViewModel<ChooseSpinStationViewModel.ChooseSpinStationListener>(),
    StackRowListener {

    /** The screen that shows the stations. */
    interface ChooseSpinStationListener : BaseViewModel.ViewModelListener<ChooseSpinStationViewModel> {
        fun bindViewModel(viewModel: ChooseSpinStationViewModel)
        fun launchLogin()
        fun refreshFavourites()
    }

    /** A screen that the chooser can close. */
    interface Callback {
        fun close()
    }

    val backVisible = MutableLiveData<Boolean>(false)
    val loading = MutableLiveData<Boolean>(false)
    val loggingIn = MutableLiveData<Boolean>(false)

    /** Whether a station has been chosen, so the user can go on. */
    @JvmField
    val isLast = MutableLiveData<Boolean>(false)

    var stations: LiveData<List<StationItem>> = MutableLiveData()
    var preferences: SharedPreferences? = null

    override fun onItemSelected(item: BaseItem) {
        if (item !is StationItem) return
        stations.value?.forEach { if (it != item) it.selected.value = false }
        preferences?.edit()?.putString(PREF_SPIN_STATION, item.id.toString())?.apply()
        isLast.value = true
        view?.refreshFavourites()
    }

    override fun onItemDeselected(item: BaseItem) {
        if (item !is StationItem) return
        if (preferences?.getString(PREF_SPIN_STATION, null) == item.id.toString()) {
            preferences?.edit()?.remove(PREF_SPIN_STATION)?.apply()
        }
        isLast.value = stations.value?.any { it.selected.value == true } == true
        view?.refreshFavourites()
    }

    /** Goes on to log in with the chosen station. */
    fun onContinue() {
        if (loggingIn.value == true) return
        loggingIn.value = true
        view?.launchLogin()
    }

    companion object {
        const val PREF_SPIN_STATION = "SpinStation"
    }
}
