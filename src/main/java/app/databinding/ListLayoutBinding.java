/*
 * Abstract base for a categories screen with one recycler and the categories view model. It
 * declares no observable slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CategoriesViewModel;

public abstract class ListLayoutBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public CategoriesViewModel viewModel;

    public ListLayoutBinding(Object bindingComponent, View root,
        RecyclerView recyclerView) {
        // Zero slots means concrete bindings observe no fields.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the model and may use it in click handling.
     */
    public abstract void setViewModel(CategoriesViewModel viewModel);
}
