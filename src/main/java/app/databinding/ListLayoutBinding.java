package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ListViewModel;

public abstract class ListLayoutBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public ListViewModel viewModel;

    public ListLayoutBinding(Object bindingComponent, View root,
        RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(ListViewModel viewModel);
}
