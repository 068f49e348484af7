package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import simple.SimpleViewModel;

public abstract class SimpleViewModelBinding extends ViewDataBinding {
    public SimpleViewModel model;

    public SimpleViewModelBinding(Object _bindingComponent, View _root) {
        super(2, _root, _bindingComponent);
    }

    public abstract void setModel(SimpleViewModel model);
}
