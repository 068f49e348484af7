/*
 * Binds a layout made of a root and one recycler view, with no variables and nothing to compute.
 * The constructor maps two slots, tags the root with this binding and schedules one pass;
 * executeBindings only clears the flags, so after that pass hasPendingBindings returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

public final class RecyclerBinding6 extends RecyclerBinding5  {
    
    
    public static final SparseIntArray viewIdIndex;

    
    static {
        viewIdIndex = new SparseIntArray();
        // Slot 0 is the root; the recycler view is found by id into slot 1, which the base binding
        // receives.
        viewIdIndex.put(R.id.recItems, 1);
    }

    

    public long dirtyFlags = -1L;

    public RecyclerBinding6(
            DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2 , null, viewIdIndex));
    }

    private RecyclerBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        // кэшированные ссылки на дочерние вью

        ((LinearLayout) bindings[0]).setTag(null);
        // связываем корневую вью с биндингом
        root.setTag(R.id.dataBinding, this);

        
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localField, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void refresh() {}

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable belongs to this layout, so every id is refused.
        return false;
    }
}
