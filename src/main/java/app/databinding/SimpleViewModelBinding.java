package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import helpinfo.HelpInfoViewModel;

public abstract class SimpleViewModelBinding extends ViewDataBinding {
    public HelpInfoViewModel model;

    public SimpleViewModelBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 2);
    }

    public abstract void setModel(HelpInfoViewModel model);
}
