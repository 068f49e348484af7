package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import header.HeaderContent;

/**
 * Base for a header-plus-recycler binding holding HeaderContent. It observes one local field.
 */
public abstract class ListHeaderBinding extends ViewDataBinding {

    public final MediaRouteBinding header;
    public final RecyclerView recyclerView;
    public HeaderContent viewModel;

    public ListHeaderBinding(Object bindingComponent, View root,
        MediaRouteBinding header, RecyclerView recyclerView) {
        super(bindingComponent, root, 1);
        this.header = header;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(HeaderContent viewModel);
}
