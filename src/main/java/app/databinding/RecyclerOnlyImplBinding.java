/*
 * Concrete RecyclerOnlyBinding whose root view is itself the RecyclerView, found as the only slot
 * mapBindings returns. No expressions are bound, so the dirty flags only mark that a pass is due
 * and executeBindings just clears them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.queue.PublisherSelectionModel;
import com.nornevan.c98fm.R;

public final class RecyclerOnlyImplBinding extends RecyclerOnlyBinding {
  public long mDirtyFlags = -1L;

  public RecyclerOnlyImplBinding(DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the root, so recyclerView and root are the same view here.
    super(bindingComponent, root, (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    recyclerView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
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
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setModel(PublisherSelectionModel playlistsViewModel) {
    // Stores the model without setting dirty bits or requesting a rebind, so this call refreshes
    // nothing in the layout.
    super.model = playlistsViewModel;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
