/*
 * Concrete binding for a root LinearLayout holding a RecyclerView, with nothing to observe:
 * setVariable rejects every id, onFieldChange always returns false, and executeBindings only
 * resets dirtyFlags to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

public final class RecyclerScreenBinding extends RecyclerListBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // recItems carries an id but no expression, so this entry places it in binding slot 1 for
        // the RecyclerView field.
        sViewsWithIds.put(R.id.recItems, 1);
    }

    public long dirtyFlags;

    public RecyclerScreenBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    // bindings holds the layout's views by binding index
    private RecyclerScreenBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (RecyclerView) bindings[1]);
        // Set to -1 first; the constructor's invalidateAll then replaces it with 2 and requests a
        // rebind.
        this.dirtyFlags = -1;
        // Slot 0 is the root LinearLayout, kept only long enough to clear its mapBindings tag.
        LinearLayout container = (LinearLayout) bindings[0];
        container.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final void onBindData() {
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object valueObject, int id) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
