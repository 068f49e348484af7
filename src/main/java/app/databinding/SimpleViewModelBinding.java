package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import simple.SimpleViewModel;

public abstract class SimpleViewModelBinding extends ViewDataBinding {
    public SimpleViewModel model;

    public SimpleViewModelBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 2);
    }

    public abstract void setModel(SimpleViewModel model);
}
