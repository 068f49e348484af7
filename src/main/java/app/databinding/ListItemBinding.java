/*
 * Binds a layout whose root view is itself the recycler. It has nothing to push into views, so a
 * binding pass only clears its dirty flags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import header.HeaderViewModel;
import com.nornevan.c98fm.R;

public final class ListItemBinding extends ListBinding4 {

    public long mDirtyFlags = -1L;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // With one slot, index 0 of the mapped array is the root view, which is cast to
        // RecyclerView.
        super(bindingComponent, root, (RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);

        this.recyclerView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No values are bound, so the pass only resets the flags that invalidateAll set.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void setViewModel(final HeaderViewModel viewModel) {
        // Only stores the model; no flag is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so the model can be set only through setViewModel.
        return false;
    }
}
