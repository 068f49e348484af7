package stationobservers

import androidx.lifecycle.Observer
import com.bellavex.AppInstance
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.view.fragment.home.stations.StationsFragment

/**
 * Shows the loaded stations in the stations tab's carousel and, if none is selected yet, selects the station
 * saved from the last visit (else the first)
 */
class StationItemsObserver(private val fragment: StationsFragment) : Observer<List<StationItem>> {
    override fun onChanged(value: List<StationItem>) {
        fragment.stationAdapter?.let {
            it.stations = value
            it.notifyDataSetChanged()
        }
        if (value.isEmpty() || StationRepo.selectedStation.value != null) return
        val savedId = AppInstance.instance?.preferences?.getInt("SelectedStationID", StationsFragment.DEFAULT_ID)
        val index = value.indexOfFirst { it.id == savedId }
        fragment.onStationSelected(if (index >= 0) index else 0)
    }
}
