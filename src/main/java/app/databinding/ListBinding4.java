/*
 * Abstract base for a screen made of a single recycler with a header view model. It declares no
 * observable slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import header.HeaderViewModel;

public abstract class ListBinding4 extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public HeaderViewModel viewModel;
    public static final int defaultValue = 0;

    public ListBinding4(Object bindingComponent, View root,
        RecyclerView recyclerView) {
        // Zero slots means the concrete binding cannot register any observable fields.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations decide whether setting the model triggers a rebind.
     */
    public abstract void setViewModel(HeaderViewModel viewModel);
}
