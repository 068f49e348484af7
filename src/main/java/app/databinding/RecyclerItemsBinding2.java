/*
 * Binding for a layout whose LinearLayout root holds a recycler view, found by its recItems id and
 * passed to the superclass. It binds no variables and observes nothing, so a rebind only clears
 * the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.bellavex.view.view.VerticalRecyclerView;

public final class RecyclerItemsBinding2 extends RecyclerBinding {
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings clears it;
     * invalidateAll only ever sets 0x2.
     */
    public long mDirtyFlags = -1;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recItems, 1);
    }

    public RecyclerItemsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private RecyclerItemsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is filled through sViewsWithIds; slot 0 is the root, whose binding tag is cleared
        // after mapping.
        super(bindingComponent, root, (VerticalRecyclerView) bindings[1]);
        LinearLayout recyclerItems = (LinearLayout) bindings[0];
        recyclerItems.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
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
        super.requestRebind();
    }

    @Override
    public final void setHandler() {}

    @Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
	public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so a caller setting any variable gets false.
        return false;
    }
}
