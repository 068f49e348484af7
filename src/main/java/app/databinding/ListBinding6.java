/*
 * Base binding for a layout with one RecyclerView, holding a ShowListItemModel that subclasses set
 * through setViewModel; it passes zero observed field slots to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.ShowListItemModel;

public abstract class ListBinding6 extends ViewDataBinding {

    public static final int NONE = 0;
    public final RecyclerView recyclerView;
    public ShowListItemModel viewModel;

    public abstract void setViewModel(ShowListItemModel viewModel);

    public ListBinding6(Object obj, View view, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
    }
}
