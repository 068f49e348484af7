/*
 * Base binding for a layout with one RecyclerView, holding an ArticleListItemModel that subclasses
 * set through setViewModel; it passes zero observed field slots to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.ArticleListItemModel;

public abstract class GridBinding extends ViewDataBinding {

    public static final int NONE = 0;
    public final RecyclerView recyclerView;
    public ArticleListItemModel viewModel;

    public abstract void setViewModel(ArticleListItemModel viewModel);

    public GridBinding(Object obj, View view, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
    }
}
