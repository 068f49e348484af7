/*
 * Declares the binding for a layout containing one RecyclerView, bound to a StackItemViewModel
 * through the abstract setViewModel, with three observable local field slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.items.viewmodel.StackItemViewModel;

public abstract class ScrollListBinding2 extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public StackItemViewModel mViewModel;

    public ScrollListBinding2(Object _bindingComponent, View _root
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, 3);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(StackItemViewModel viewModel);
}
