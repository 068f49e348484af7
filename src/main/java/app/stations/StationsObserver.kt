/*
 * Receives the station list. Unless selectMain is set, it marks every main station as selected and
 * flags this in the view model. It then gives the row adapter only the stations typed "primary"
 * and redraws all rows.
 */
package app.stations

import androidx.lifecycle.Observer
import app.browse.adapters.StackRowAdapter
import com.bellavex.model.stations.StationItem
import com.bellavex.view.activity.choosestation.ChooseStationActivity

class StationsObserver(private val selectMain: Boolean, private val activity: ChooseStationActivity, private  val adapter: StackRowAdapter): Observer<Any> {
    override fun onChanged(t: Any) {
        // Unchecked cast: a value that is not a list throws ClassCastException here.
        val stationItems = t as List<StationItem>
        if (!selectMain) for (i in stationItems) if (i.isMainStation()) {
            i.selected.value = true
            activity.viewModel.mainStationSelected.value = true
        }

        val primaryStations = ArrayList<StationItem>()
        stationItems.forEach { if ( it.type == "primary") primaryStations.add(it) }
        adapter.items = primaryStations
        adapter.notifyDataSetChanged()
    }
}
