/*
 * Base binding for the stations screen: two nested bindings, a banner container and a header, plus
 * two recycler views, bound to a StationsViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import stations.StationsViewModel;
import com.bellavex.view.view.StationsRecyclerView;

public abstract class StationsBinding extends ViewDataBinding {
    public final HomeBaseBinding bannerContainer;
    public final RecyclerView btnStation;
    public final StationsRecyclerView recStation;
    public final HeaderBinding header;
    public StationsViewModel mViewModel;

    public StationsBinding(Object bindingComponent, View root
            , HomeBaseBinding bannerContainer, StationsRecyclerView recStation
            , RecyclerView btnStation, HeaderBinding header) {
        // Four observed local fields are reserved. recStation comes before btnStation in the
        // parameters.
        super(bindingComponent, root, 4);
        this.bannerContainer = bannerContainer;
        this.recStation = recStation;
        this.btnStation = btnStation;
        this.header = header;
    }

    public abstract void setViewModel(StationsViewModel viewModel);
}
