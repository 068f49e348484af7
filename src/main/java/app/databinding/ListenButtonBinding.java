package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import lists.LinearListViewModel;

public abstract class ListenButtonBinding extends ViewDataBinding {
    public LinearListViewModel viewModel;
    public final LinearLayout containerLayout;

    public ListenButtonBinding(Object _bindingComponent, View _root, LinearLayout containerLayout) {
        super(2, _root, _bindingComponent);
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(LinearListViewModel linearListViewModel);
}
