package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.queue.StationDetailModel;

public abstract class HomeBaseBinding extends ViewDataBinding {
    public final HeaderBinding headerBinding;
    public StationDetailModel viewModel;

    public HomeBaseBinding(Object _bindingComponent, View _root, HeaderBinding headerBinding) {
        super(3, _root, _bindingComponent);
        this.headerBinding = headerBinding;
    }

    public abstract void setViewModel(StationDetailModel viewModel);
}
