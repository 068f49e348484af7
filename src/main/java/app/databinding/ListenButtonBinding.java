/*
 * Declares the container layout shared by bindings of a LinearListViewModel. Subclasses implement
 * setViewModel, and two observable slots are reserved in the base.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.list.LinearListViewModel;

public abstract class ListenButtonBinding extends ViewDataBinding {
    public LinearListViewModel viewModel;
    public final LinearLayout containerLayout;

    public ListenButtonBinding(Object _bindingComponent, View _root, LinearLayout containerLayout) {
        super(_bindingComponent, _root, 2);
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(LinearListViewModel linearListViewModel);
}
