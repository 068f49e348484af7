/*
 * Abstract base for a layout built around a RecyclerView, holding a CategoryDetailModel. One local
 * field id is reserved for observation, and subclasses supply setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.CategoryDetailModel;

public abstract class RecyclerItemsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public CategoryDetailModel model;

    public RecyclerItemsBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setModel(CategoryDetailModel model);
}
