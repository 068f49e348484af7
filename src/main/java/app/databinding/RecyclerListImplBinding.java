/*
 * Concrete RecyclerListBinding for a LinearLayout root containing a RecyclerView that is found by
 * view id. No expressions are bound, so the dirty flags only mark that a pass is due and
 * executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

public final class RecyclerListImplBinding extends RecyclerListBinding {
  /**
   * Maps the recItems view id to slot 1, so mapBindings places that RecyclerView in the array even
   * though it has no binding tag.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recItems, 1);
  }

  public RecyclerListImplBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RecyclerListImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[1]);
    final LinearLayout rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // There is nothing to push into views, so clearing the flags is the whole pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The single bit 0x2 stands for a full invalidation.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change ever marks this binding dirty.
    return false;
  }

  @Override
  public void setHandler() {}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
