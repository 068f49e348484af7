/*
 * Abstract binding for a list screen that holds an included binding as emptyView, a RecyclerView
 * and the stack view model; subclasses store and bind the model, and super reserves one observer
 * slot.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import stack.StackViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final HomeBaseBinding emptyView;

    public final RecyclerView recyclerView;


    public StackViewModel viewModel;

    public ListScreenBinding(Object bindingComponent, View root, HomeBaseBinding emptyView, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(StackViewModel viewModel);

}
