/*
 * Binds a relative layout that holds a heading and a body text view, with no variables.
 * executeBindings only clears the dirty flags, and setVariable rejects every id. The dirty bit
 * exists so that hasPendingBindings reports one pass after construction or after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class HeadingBodyBinding3 extends PlainBaseBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings finds these views by id and puts them in slots 1 and 2; the root layout takes
    // slot 0.
    sViewsWithIds.put(R.id.txtHeading, 1);
    sViewsWithIds.put(R.id.txtBody,2);
  }

  public long mDirtyFlags;

  public HeadingBodyBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private HeadingBodyBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    this.mDirtyFlags = -1L;
    AimTextView txtBody = (AimTextView)bindings[2];
    AimTextView txtHeading = (AimTextView)bindings[1];
    ((RelativeLayout)bindings[0]).setTag((Object)null);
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
      // Bit 2 is the only dirty bit. Any nonzero value keeps hasPendingBindings true until
      // executeBindings clears it.
      this.mDirtyFlags = 2L;
    }

    super.requestRebind();
  }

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
        return false;
    }
}
