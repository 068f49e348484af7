/*
 * Wraps one station, fixed at construction, with a live title that starts unset, for a station
 * row.
 */
package app.queue;

import androidx.lifecycle.MutableLiveData;

import com.bellavex.model.stations.StationItem;

import app.base.BaseViewModel;

public final class StationItemModel extends BaseViewModel<Object> {

    public final StationItem station;
    public final MutableLiveData<String> title;

    public StationItemModel(StationItem station) {
        super();
        this.station = station;
        this.title = new MutableLiveData<>();
    }

}
