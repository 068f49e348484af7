/*
 * Declares an abstract binding that exposes a button, a FrameLayout container and a RecyclerView,
 * plus an ItemViewModel field that subclasses set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import queuemodel.ItemViewModel;
import com.renvolia.framework.mvvvm.view.AimButton;

public abstract class ItemsBinding2 extends ViewDataBinding {
    public final AimButton button;
    public final FrameLayout container;
    public ItemViewModel viewModel;
    public final RecyclerView recyclerView;

    public abstract void setViewModel(ItemViewModel ItemViewModel);

    public ItemsBinding2(Object _bindingComponent, View root, AimButton button, FrameLayout container, RecyclerView recyclerView) {
        // The 0 means this binding observes no local fields.
        super(_bindingComponent, root, 0);
        this.button = button;
        this.container = container;
        this.recyclerView = recyclerView;
    }
}
