/*
 * Concrete TwoTextBinding for a RelativeLayout root with heading and body AimTextViews. The text
 * views carry no binding tags and are found by view id through sViewsWithIds. Nothing is bound, so
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.nornevan.c98fm.R;
import com.renvolia.framework.mvvvm.view.AimTextView;

public final class TwoTextImplBinding extends TwoTextBinding {
  /**
   * Built by getSparseIntArray during class initialisation: txtHeading maps to slot 1 and txtBody
   * to slot 2, with the root at slot 0.
   */
  public static final SparseIntArray sViewsWithIds = TwoTextImplBinding.getSparseIntArray();

  public long mDirtyFlags = -1L;

  public TwoTextImplBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    final Object[] bindings =
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
    final AimTextView txtBody = (AimTextView) bindings[2];
    final AimTextView txtHeading = (AimTextView) bindings[1];
    final RelativeLayout rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  private static SparseIntArray getSparseIntArray() {
    final SparseIntArray sparseIntArray = new SparseIntArray();
    sparseIntArray.put(R.id.txtHeading, 1);
    sparseIntArray.put(R.id.txtBody, 2);
    return sparseIntArray;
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The single bit 0x2 stands for a full invalidation; executeBindings clears it to end the
      // pass.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change marks this binding dirty.
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
