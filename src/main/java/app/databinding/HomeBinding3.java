/*
 * Binds a screen whose root LinearLayout includes a header layout and holds a RecyclerView,
 * forwarding a presenter's feed model into the included header binding. Setters and invalidateAll
 * record work in dirtyFlags under the instance lock and call requestRebind. executeBindings later
 * snapshots and clears those bits, and dispatches to the header only when the view model changed
 * or everything was invalidated. The header's pending state counts toward hasPendingBindings, and
 * lifecycle owners are passed down to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.StationDetailModel;
import com.nornevan.c98fm.R;
import header.HeaderContent;
import home.HomePresenter;

public final class HomeBinding3 extends ListHeaderBinding {

    // Dirty
    public long dirtyFlags = -1;

    // Included layouts and view ids
    public static final ViewDataBinding.IncludedLayouts includedLayouts =
            new ViewDataBinding.IncludedLayouts(3);

    /**
     * Maps the RecyclerView's id to slot 2 of the binding array built by mapBindings.
     */
    public static final SparseIntArray viewIds;

    static {

        String[] layoutNames = {"home_header_layout"};
        int[] layoutIds = {R.layout.home_header_layout};

        // Declares that the view in slot 0, the root, contains one include, home_header_layout,
        // whose binding goes into slot 1.
        includedLayouts.setIncludes(0, layoutNames, new int[]{1}, layoutIds);

        viewIds = new SparseIntArray();
        viewIds.put(R.id.recItems, 2);
    }

    /**
     * Three slots: 0 the root LinearLayout, 1 the included header binding, 2 the RecyclerView.
     */
    public HomeBinding3(DataBindingComponent universe, View view) {
        this(universe, view, ViewDataBinding.mapBindings(universe, view, 3,
                includedLayouts, viewIds));
    }

    private HomeBinding3(DataBindingComponent universe, View view, Object[] bindings) {
        super(universe, view, (MediaRouteBinding) bindings[1], (RecyclerView) bindings[2]);

        ViewDataBinding binding = this.header;

        // Makes this the header's containing binding so the header's rebind requests go through
        // this one; skipped when no header binding exists.
        if (binding != null) setContainedBinding(binding);

        ((LinearLayout) bindings[0]).setTag(null);

        // Tags the root view so the binding can be looked up from it.
        view.setTag(R.id.dataBinding, this);

        // Replaces the initial all-ones dirtyFlags with just the invalidate-all bit and schedules
        // the first pass.
        invalidateAll();
    }

    /*
            Variable setters
         */
    @Override
    public final void setViewModel(HeaderContent viewModel) {

        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 0x2 marks the view model as replaced; executeBindings reacts to it through the
            // 0x6 mask.
            dirtyFlags |= 0x2L;
        }

        // 51 is the same variable id that setVariable routes here.
        notifyPropertyChanged(51);

        requestRebind();
    }

    /*
            Bindings
     */
    @Override
    public final void executeBindings() {

        // To give all expressions same values
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a setter running during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Locals
        HomePresenter viewModel = this.viewModel;

        // Dependencies
        StationDetailModel viewModelFeedPresenter = null;

        // Calculate dependencies
        if (((dirtyFlags & 0x6L) != 0) && (viewModel != null)) {

            // Calculate dependencies
            viewModelFeedPresenter = viewModel.feedPresenter;
        }

        // 0x6 is 0x2 (view model set) or 0x4 (invalidateAll); with a null view model the header
        // receives null. Bit 0x1 from onFieldChange is not in this mask.
        if ((dirtyFlags & 0x6L) != 0) {

            // Dispatch to included binding
            header.setViewModel(viewModelFeedPresenter);

        }

        // Independent Bindings
        executeBindingsOn(header);
    }

    /*
            Others
     */
    @Override
    public final boolean hasPendingBindings() {
        // Pending when this binding has dirty bits or the included header has its own pending
        // work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (header.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        // Overwrites rather than ORs, since 0x4 alone triggers everything executeBindings does.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The header is invalidated too so its own bindings are recomputed on the next pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;

        // Only local field 0 is handled, and its object is cast to the header's binding type;
        // field id 0, a change to all properties, is recorded as bit 0x1.
        if (localFieldId != 0) {
            return false;
        }

        MediaRouteBinding headerBinding = (MediaRouteBinding) object;

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {

        // Passing the owner down lets the included header observe LiveData against the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);

        // Sub bindings
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id so the caller knows the variable is not part of this
        // layout.
        if (variableId == 51) {
            setViewModel((HeaderContent) variable);
            return true;
        }
        return false;
    }
}
