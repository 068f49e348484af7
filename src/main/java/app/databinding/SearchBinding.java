/*
 * Binds a search screen made of a SearchView, a RecyclerView and a clickable frame whose clicks
 * close the search through the view model's listener. The only view work is attaching the click
 * listener, done on the pass after invalidateAll. Setting the view model marks a bit that
 * executeBindings clears without acting on, because the click handler reads the view model only
 * when a click happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewModel;
import browse.SearchViewModel;
import com.nornevan.c98fm.R;
import listeners.ClickListener;

public final class SearchBinding
        extends SearchListBinding
        implements ClickListener.ClickHandler {

    // Views
    public final FrameLayout searchClick;

    // Listeners
    public final ClickListener clickListener;

    // Dirty
    public long dirtyFlags = -1;

    // View ids
    public static final SparseIntArray sIdsMap =
            new SparseIntArray();

    static {
        // The search view goes to slot 2 and the list to slot 3 of the binding array; slots 0 and
        // 1 come from view tags.
        sIdsMap.put(R.id.vieSearch, 2);
        sIdsMap.put(R.id.recItems, 3);
    }

    public SearchBinding(DataBindingComponent universe, View view) {
        this(universe, view, ViewDataBinding.mapBindings(universe, view, 4, null,
                sIdsMap));
    }

    /**
     * Slot 0 is the root LinearLayout and slot 1 the clickable frame.
     */
    private SearchBinding(DataBindingComponent universe, View view, Object[] bindings) {

        super(universe, view, (RecyclerView) bindings[3], (SearchView) bindings[2]);

        ((LinearLayout) bindings[0]).setTag(null);

        searchClick = (FrameLayout) bindings[1];
        searchClick.setTag(null);

        // Tags the root view so the binding can be looked up from it.
        view.setTag(R.id.dataBinding, this);

        clickListener = new ClickListener(this, 1);

        invalidateAll();
    }

    /*
           Property setters
         */
    @Override
    public final void setViewModel(SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is cleared by the next executeBindings without changing any view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    /*
           Click handler
    */
    @Override
    public final void onClick(int id) {

        // Local
        BaseViewModel viewModel = this.viewModel;

        // The view model's listener is cast to SearchView2; a null view model or listener makes
        // the click do nothing.
        if ((viewModel != null)) {

            // Fetch dependencies
            SearchViewModel.SearchView2 callback = ((SearchViewModel.SearchView2) viewModel.listener);

            if (callback != null) callback.onClose();

        }
    }

    /*
                Bindings
         */
    @Override
    public final void executeBindings() {

        // To give all expressions same values
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Listeners
        if ((dirtyFlags & 0x2L) != 0) {
            // Only bit 0x2, set by invalidateAll, attaches the listener.
            this.searchClick.setOnClickListener(clickListener);
        }
    }

    /*
        Other
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so every change report is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 51 is the one setViewModel announces.
        if (variableId == 51) {
            setViewModel((SearchViewModel) variable);
            return true;
        }
        return false;
    }
}
