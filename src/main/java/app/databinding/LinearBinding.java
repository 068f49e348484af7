/*
 * Declares the binding for a layout whose views sit in one LinearLayout container, bound to a
 * LinearListViewModel supplied through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.list.LinearListViewModel;

public abstract class LinearBinding extends ViewDataBinding {
    public final LinearLayout container;
    public LinearListViewModel mViewModel;

    public LinearBinding(Object _bindingComponent, View _root
        , LinearLayout container) {
        super(_bindingComponent, _root, 2);
        this.container = container;
    }

    public abstract void setViewModel(LinearListViewModel viewModel);
}
