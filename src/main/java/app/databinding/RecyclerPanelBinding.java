/*
 * Declares the list and panel views shared by bindings of a ChooseSpinStationViewModel. Subclasses
 * implement setViewModel, and the base reserves three observable slots for the values they track.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import spinstation.ChooseSpinStationViewModel;

public abstract class RecyclerPanelBinding extends ViewDataBinding {
    public ChooseSpinStationViewModel viewModel;
    public final RecyclerView recyclerView;
    public final LinearLayout panelLayout;

    public RecyclerPanelBinding(Object _bindingComponent, View _root, RecyclerView recyclerView, LinearLayout panelLayout) {
        super(_bindingComponent, _root, 3);
        this.recyclerView = recyclerView;
        this.panelLayout = panelLayout;
    }

    public abstract void setViewModel(ChooseSpinStationViewModel chooseSpinStationViewModel);
}
