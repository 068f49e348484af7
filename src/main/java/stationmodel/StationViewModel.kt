package stationmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AsyncTaskCallback
import app.auth.model2.User2
import app.base.BaseViewModel
import app.browse.adapters.StackRowListener
import com.bellavex.model.BaseItem
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User

/**
 * The onboarding screen where the user chooses the stations to follow
 */
class StationViewModel : BaseViewModel<StationViewModel.StationView>(), StackRowListener {

    interface StationView {
        fun bindViewModel(viewModel: ViewModel)

        fun navigateToChooseInterest()

        /** Leaves the screen without saving (its close icon) */
        fun close()
    }

    @JvmField
    val backVisible = MutableLiveData<Boolean>()

    /** Whether only the user's favourites are listed */
    @JvmField
    val favourites = MutableLiveData<Boolean>()

    /** Whether every interest is chosen */
    @JvmField
    val categories = MutableLiveData<Boolean>()

    /** Whether the market's main station is chosen */
    @JvmField
    val mainStationSelected = MutableLiveData(false)

    @JvmField
    val hasSelection = MutableLiveData(false)

    @JvmField
    val loading = MutableLiveData(false)

    var stations: LiveData<List<StationItem>> = StationRepo.stationItems

    override fun onItemSelected(item: BaseItem) {
        if (item is StationItem) {
            if (item.isMainStation()) mainStationSelected.value = true
            hasSelection.value = StationRepo.countSelected() > 0
        }
    }

    override fun onItemDeselected(item: BaseItem) {
        if (item is StationItem) {
            if (item.isMainStation()) mainStationSelected.value = false
            hasSelection.value = StationRepo.countSelected() > 0
        }
    }

    /**
     * Saves the chosen stations to the user and moves on to choosing interests
     */
    fun submitUser(authUser: User2?) {
        loading.value = true
        val user = authUser as? ShuffleUser
        User.updateStations(user, object : AsyncTaskCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                loading.postValue(false)
                view?.navigateToChooseInterest()
            }
        })
    }
}
