/*
 * Abstract base for a search screen that holds a search view, a results recycler and the search
 * view model. It declares no observable slots.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import browse.SearchViewModel;

public abstract class SearchListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public SearchViewModel viewModel;

    public SearchListBinding(Object bindingComponent, View root,
        RecyclerView recyclerView, SearchView searchView) {
        // Zero slots means concrete bindings observe no fields.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

    /**
     * Implementations store the search model for use by this screen.
     */
    public abstract void setViewModel(SearchViewModel viewModel);
}
