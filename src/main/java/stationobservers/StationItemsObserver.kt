package stationobservers

import androidx.lifecycle.Observer
import com.bellavex.AppInstance
import com.bellavex.model.stations.StationItem
import com.bellavex.model.stations.StationRepo
import com.bellavex.view.fragment.home.stations.StationsFragment

/**
 * Shows the loaded stations in the stations tab's carousel and selects the station picked at the start (if none
 * is picked yet, the station saved from the last visit, else the first), so that its stream is selected too
 */
class StationItemsObserver(private val fragment: StationsFragment) : Observer<List<StationItem>> {
    override fun onChanged(value: List<StationItem>) {
        fragment.stationAdapter?.let {
            it.stations = value
            it.notifyDataSetChanged()
        }
        if (value.isEmpty()) return
        val selectedId = StationRepo.selectedStation.value?.id
            ?: AppInstance.instance?.preferences?.getInt("SelectedStationID", StationsFragment.DEFAULT_ID)
        val index = value.indexOfFirst { it.id == selectedId }
        fragment.onStationSelected(if (index >= 0) index else 0)
    }
}
