/*
 * Declares the binding for a LinearLayout root holding a RecyclerView, bound to a StationViewModel
 * that subclasses store in mViewModel through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import stationmodel.StationViewModel;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final LinearLayout rootLayout;
    public StationViewModel mViewModel;

    public RecyclerLayoutBinding(Object _bindingComponent, View _root
        , RecyclerView recyclerView, LinearLayout rootLayout) {
        // Three observable local field slots are allocated in ViewDataBinding for this layout.
        super(_bindingComponent, _root, 3);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(StationViewModel viewModel);
}
