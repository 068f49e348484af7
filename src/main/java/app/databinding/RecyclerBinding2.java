/*
 * Binds a linear layout holding a RecyclerView and nothing else. No variables are accepted,
 * bindItems does nothing, and executeBindings only clears the dirty bit. That bit exists so
 * hasPendingBindings reports a pass after construction or invalidateAll; the list's contents are
 * never set by this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

public final class RecyclerBinding2 extends AbstractRecyclerBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView is found by id and placed in slot 1; the root layout is slot 0.
    sViewsWithIds.put(R.id.recItems, 1);
  }

  public long mDirtyFlags;

  public RecyclerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RecyclerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView)bindings[1]);
    this.mDirtyFlags = -1L;
    ((LinearLayout)bindings[0]).setTag((Object)null);
    this.setRootTag(root);

    this.invalidateAll();
  }

  public final boolean hasPendingBindings() {
    synchronized(this) {
      if(this.mDirtyFlags != 0L) {
        return true;
      }
    }

    return false;
  }

  public final void invalidateAll() {
    synchronized(this) {
      // Bit 2 is the only dirty bit; executeBindings resets it to 0.
      this.mDirtyFlags = 2L;
    }

    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void bindItems() {}

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so setVariable never stores anything.
        return false;
    }
}
