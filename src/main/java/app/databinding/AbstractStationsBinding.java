/*
 * Base for a stations screen binding holding an included tabs pager binding and the stations
 * RecyclerView, with a StationsViewModel variable.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import stations.StationsViewModel;

public abstract class AbstractStationsBinding extends ViewDataBinding {

    public final TabsPagerBinding pagerBinding;
    public final RecyclerView stationsList;
    public StationsViewModel viewModel;

    public abstract void setViewModel(StationsViewModel viewModel);

    public AbstractStationsBinding(Object bindingComponent, View root, TabsPagerBinding pagerBinding, RecyclerView stationsList) {
        // Two observable local fields; StationsFragmentBinding uses slot 0 for the stations
        // LiveData and slot 1 for the pager binding.
        super(bindingComponent, root, 2);
        this.pagerBinding = pagerBinding;
        this.stationsList = stationsList;
    }
}
