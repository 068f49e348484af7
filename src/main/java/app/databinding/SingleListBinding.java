/*
 * Binds a layout whose root view is itself the RecyclerView, and accepts a SeriesListItemModel
 * under BR.viewModel. setViewModel only stores the model, without dirtying flags or requesting a
 * rebind. executeBindings just clears flags, so the model never changes a view here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.BR;

public final class SingleListBinding extends RecyclerBinding4  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID map, mapBindings fills its single slot only from the tagged root, which is the
     * RecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public SingleListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SingleListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      super(bindingComponent, root
              , (androidx.recyclerview.widget.RecyclerView) bindings[0]
          );
        // The RecyclerView is also the root later passed to setRootTag.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                // A value that is not a SeriesListItemModel throws ClassCastException; other ids
                // return false.
                setViewModel((app.queue.SeriesListItemModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.queue.SeriesListItemModel ViewModel) {
        // Neither marks a dirty bit nor calls notifyPropertyChanged, so no property-change
        // callback fires and no rebind is scheduled.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears flags only, since there are no bound expressions to run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
